/*
 * Request holding a codeNumber, checkCode and userId, all as strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class AcountModifyReq extends BaseRequest {

    public String codeNumber;
    public String checkCode;
    public String userId;

}
