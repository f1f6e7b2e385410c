package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * @ClassName: OthersApply
 * @Description: 他人申请记录信息
 */
public class OthersApply implements Serializable {

    /**
     * 员工姓名
     */
    public String perName;

    /** 员工英文名 */
    public String perEnName;

    /** 部门 */
    public String dept;

    /** 请假/调休/加班 */
    public String leaveName;

    /** 请假时长 */
    public double leaveAmount;

    /** 单位 */
    public String leaveUnit;

    /** 单位展示值 小时 天 */
    public String leaveUnitTxt;

    /** 单位英文展示值 */
    public String leaveUnitEnTxt;

    /** 开始时间 */
    public String startTime;

    /** 结束时间 */
    public String endTime;

    /** 表单ID */
    public String formId;

    /** 审批状态 */
    public String status;

    /** 审批状态展示值 */
    public String statusTxt;

    /** 请假流水ID */
    public String id;
}
