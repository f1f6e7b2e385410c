/*
 * Registration request with name, ID type and number, customer number, phone and a password
 * entered twice; unlike RegisterReq it has no actId or verificationCode field.
 */
package com.android.zhongzhi.bean.entry;

import com.android.zhongzhi.net.BaseRequest;

public class YunRegisterReq extends BaseRequest {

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
     *  密码
     */
    public String pwd;
    /**
     *  确认密码
     */
    public String pwdConfirm;


}
