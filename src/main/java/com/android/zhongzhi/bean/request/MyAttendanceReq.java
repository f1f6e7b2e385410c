/*
 * Attendance request for one month, given as a string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class MyAttendanceReq extends BaseRequest {

    public String month;
}
