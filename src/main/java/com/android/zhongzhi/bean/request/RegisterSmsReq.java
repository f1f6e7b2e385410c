/*
 * Request with email and phone strings, actId defaulting to "3".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class RegisterSmsReq extends BaseRequest {

    public String actId = "3";
    public String email;
    public String phone;

}
