/*
 * Verification request with checkCode, codeNumber and userId strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class VerifyCheckCodeReq extends BaseRequest {

    public String checkCode;
    public String codeNumber;
    public String userId;
}
