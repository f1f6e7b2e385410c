/*
 * Sign request with addrName, attachmentId, clockDate, clockTime, phoneId, reason and
 * visitingCustomer, all strings; unlike SignInOutRequest it has no type or punchMode.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class OuterSignRequest extends BaseRequest {

    public String addrName;
    public String attachmentId;
    public String clockDate;
    public String clockTime;
    public String phoneId;
    public String reason;
    public String visitingCustomer;

}
