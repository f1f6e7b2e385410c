/*
 * Login request with uid, u and checkout, all strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SmsLoginReq extends BaseRequest {


    public String uid;
    public String u;
    public String checkout;



}
