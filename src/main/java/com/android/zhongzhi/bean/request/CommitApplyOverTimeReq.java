/*
 * Overtime submission: time range, hours as a float, typeId and isAllowMeal flag string, plus
 * formId, sendCopyPer, reason and attachment.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class CommitApplyOverTimeReq extends BaseRequest {

    public String formId;
    public String sendCopyPer;
    public String reason;
    public String startTime;
    public String endTime;
    public float hours;
    public String typeId;
    public String attachment;
    public String isAllowMeal;

}
