/*
 * Salary summary request over a start and end time range, actId "10".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SalarySummaryReq extends BaseRequest {

    public String actId = "10";
    public String endTime;
    public String startTime;
}
