/*
 * Holder for one string, cusId; unlike its sibling classes it does not extend BaseResponse.
 */
package com.android.zhongzhi.bean.response;

public class RegisterResultResp {
    public String cusId;
}
