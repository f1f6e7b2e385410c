/*
 * Login request with uid, p, u and deviceType, all strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class PwdLoginReq extends BaseRequest {


    public String uid;
    public String p;
    public String u;
    public String deviceType;

}
