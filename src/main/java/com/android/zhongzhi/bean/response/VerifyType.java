/*
 * Serializable holder of three strings, codeType, codeNumber and codeName, with a fixed
 * serialVersionUID.
 */
package com.android.zhongzhi.bean.response;

import java.io.Serializable;

//验证方式
public class VerifyType implements Serializable {

    public static final long serialVersionUID = 1L;

    public String codeType;
    public String codeNumber;
    public String codeName;

}
