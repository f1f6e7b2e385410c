/*
 * Leave submission: leaveId, preparePer, time range, leaveAmount as a float beside restAmount as a
 * string, marriageDate, plus sendCopyPer, reason and attachment.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class CommitApplyVacationReq extends BaseRequest {

    public String formId;
    public String leaveId;
    public String preparePer;
    public String startTime;
    public String endTime;
    public float leaveAmount;
    public String restAmount;
    public String sendCopyPer;
    public String reason;
    public String marriageDate;
    public String attachment;
}
