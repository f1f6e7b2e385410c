/*
 * Tax calculation request sending yfje with the isdisabled and jstype codes.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class CalculateIncomeTaxReq extends BaseRequest {

    /**
     * actId defaults to "8" for every instance.
     */
    public String actId = "8";

    /**
     * 是否残疾 参数 0/1/2
     */
    public int isdisabled;

    public int jstype ;

    /**
     * 税前收入
     */
    public double yfje;

}
