package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * @desc 待审批 实体类
 */
public class ApprovalInfo implements Serializable {
    /**
     * startTime : 2019-04-27 12:47:25
     * endTime : 1905-13-08 14:00:00
     * myAprvStatusTxt : 待审批
     * message : 对接
     * workday : 1.00
     * myAprvStatus : W
     * status : 0
     * leaveId : 12
     * statusTxt : 审批中
     * leaveAmount : 1.0
     * leaveName : 事假
     * id : 20190426124706000055
     */

    public String startTime;
    public String endTime;
    public String myAprvStatusTxt;
    public String message;
    public String workday;
    /**
     * myAprvStatus carries a code such as "W"; myAprvStatusTxt carries its display text.
     */
    public String myAprvStatus;
    //申请者id
    public String perId;
    public String status;
    public String leaveId;
    //申请者姓名
    public String perName;
    public String statusTxt;
    /**
     * leaveAmount is a float, while workday stays text like "1.00".
     */
    public float leaveAmount;
    public String leaveName;
    public String id;
    public String destroyName;
    public String oldClassName;
    public String newClassName;

    public String leaveUnitTxt;
}
