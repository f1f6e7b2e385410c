/*
 * Complaint on one result by atndResultId, with data and reason strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SelfComplainAttendanceReq extends BaseRequest {

    public String atndResultId;
    public String data;
    public String reason;

}
