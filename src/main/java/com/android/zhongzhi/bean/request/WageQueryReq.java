/*
 * Wage query for a month and paySubId, with an int ifList and actId "9".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class WageQueryReq extends BaseRequest {

    public String actId = "9";

    public String month;
    public String paySubId;
    public int  ifList;
}
