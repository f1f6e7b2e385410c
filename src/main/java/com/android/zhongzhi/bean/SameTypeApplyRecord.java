package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * @ClassName: SameTypeApplyRecord
 * @Description: 同类型申请记录信息
 */
public class SameTypeApplyRecord implements Serializable {

    /** 开始时间 */
    public String startTime;

    /** 结束时间 */
    public String endTime;

    /** 审批状态展示值 */
    public String statusTxt;

    /** 销毁标识 */
    public String destoryFlage;

    /** 请假流水ID */
    public String id;

    /** 申请人姓名 */
    public String perName;

    /** 申请类型 */
    public String leaveName;

    /** 请假时长 */
    public String leaveAmount;

    /** 单位展示值 小时 天 */
    public String leaveUnitTxt;

    /** 审批状态 */
    public String status;

}
