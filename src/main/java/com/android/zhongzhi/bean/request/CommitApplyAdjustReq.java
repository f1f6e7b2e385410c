/*
 * Adjust application submission: formId, sendCopyPer, reason, classId, attachment and workday, all
 * strings.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class CommitApplyAdjustReq extends BaseRequest {

    public String formId;
    public String sendCopyPer;
    public String reason;
    public String classId;
    public String attachment;
    public String workday;


}
