/*
 * Check code request carrying codeNumber, hasAccount, msgClass and userId, all as strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SendCheckCodeReq extends BaseRequest {

    public String codeNumber;
    public String hasAccount;
    /**
     * 01.注册 02.忘记密码  03.绑定/修改手机
     */
    public String msgClass;
    /**
     * 手机号码
     */
    public String userId;
}
