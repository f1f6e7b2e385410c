/*
 * Registration request with identity, customer number, phone, SMS code and password twice; actId
 * defaults to "1". It shares its fields with YunRegisterReq but adds actId and verificationCode.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class RegisterReq extends BaseRequest {

    public String actId = "1";
    /**
     * 姓名
     */
    public String name;
    /**
     * 身份证件类型枚举
     */
    public String idType;
    /**
     * 证件号码
     */
    public String idNo;
    /**
     * 客户号
     */
    public String cusNo;
    /**
     * 手机号码
     */
    public String phone;
    /**
     * 手机验证码
     */
    public String verificationCode;
    /**
     *  密码
     */
    public String pwd;
    /**
     *  确认密码
     */
    public String pwdConfirm;
}
