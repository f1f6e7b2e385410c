/*
 * Tax info submission with setId, nationality and data, actId defaulting to "5".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SubmitTaxInfoReq extends BaseRequest {

    public String actId = "5";
    public String setId;
    public String nationality;
    public String data;

}
