/*
 * Serializable detail of one application form. It keeps leave, shift-change and cancellation
 * fields side by side, plus attachment, approval-history and copy-recipient lists.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyDetail implements Serializable {

    public String applyTime;
    public String endTime;
    public String workday;
    public String remark;
    public String compensation;
    /**
     * leaveAmount is a float, while restAmount and workday are kept as text.
     */
    public float leaveAmount;
    /**
     * Nested form of the same type, so one detail can carry a second form's values, and that form
     * can hold another oldForm in turn.
     */
    public ApplyDetail oldForm;
    public String type;
    public String perId;
    public String message;
    public String restAmount;
    public String destoryId;
    public String oldClass;
    public String oldClassName;
    public String marriageDate;
    public String isAllowMeal;
    public String newClassName;
    public String compensationTxt;
    //请假人姓名
    public String perName;
    public String startTime;
    //审批状态 0:审批中 1:审批通过 2:审批不通过 3:撤回
    public String status;
    public String leaveId;
    public String formId;
    public String leaveName;
    public String leaveUnit;
    public String leaveUnitName;
    public String isAllowMealTxt;
    //调班对象ID
    public String newClass;
    //调班申请时返回被调班人员信息
    public String preparePerId;
    public String preparePerName;
    public String preparePerPhoto;
    //申请人头像
    public String perPhoto;
    /**
     * Attachment ids are plain strings here, apart from the fuller AttachInfo entries in
     * attachInfoList.
     */
    public List<String> attachIdList;
    public List<AttachInfo> attachInfoList;
    public List<AprvHis> aprvHisList;
    public List<SendCopy> sendCopyList;
    public String myAprvStatus;
}
