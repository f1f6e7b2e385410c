/*
 * Password reset request with account, cusId, userNewPwd and checkCode strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class ResetPwdReq extends BaseRequest {

    public String account;

    public String cusId;
    public String userNewPwd;
    public String checkCode;

}
