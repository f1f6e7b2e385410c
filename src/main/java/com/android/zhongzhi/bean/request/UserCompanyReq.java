/*
 * Request carrying a single u string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class UserCompanyReq extends BaseRequest {


    public String u;
}
