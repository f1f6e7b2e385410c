/*
 * One approval-history step: approver name, opinion code with its display text, remark and
 * approval time.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class AprvHis implements Serializable {

    /**
     * approveOpinionTxt : 待审批
     * approvalRemark :
     * approveTime :
     * approveOpinion : W
     */

    public String approveOpinionTxt;
    public String approverName;
    public String approvalRemark;
    public String approveTime;
    public String approveOpinion;
}
