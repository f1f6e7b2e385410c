/*
 * Carousel request with a single num field held as a string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetNewsCarouselMapReq extends BaseRequest {
    public String num;
}
