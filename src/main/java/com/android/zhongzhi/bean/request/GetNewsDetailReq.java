/*
 * News detail request identifying the item by its infoId string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetNewsDetailReq extends BaseRequest {
    public String infoId;
}
