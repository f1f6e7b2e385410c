/*
 * Submission naming the form to cancel by destoryFormId, alongside reason, sendCopyPer and
 * attachment.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class CommitApplyOffLeaveReq extends BaseRequest {

    public String formId;
    public String destoryFormId;
    public String reason;
    public String sendCopyPer;
    public String attachment;


}
