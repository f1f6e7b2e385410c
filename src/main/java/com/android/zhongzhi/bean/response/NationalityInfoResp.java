/*
 * Adds two strings, hasInfo and nationality, directly to BaseResponse, with no data wrapper.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

public class NationalityInfoResp extends BaseResponse {

    public String hasInfo;
    public String nationality;
}
