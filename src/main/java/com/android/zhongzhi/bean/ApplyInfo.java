/*
 * Serializable summary row for one submitted application, with its status, leave type, amount and
 * shift names; the sample above shows typical values.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class ApplyInfo implements Serializable {
    /**
     * startTime : 2019-04-27 12:47:25
     * endTime : 1905-13-08 14:00:00
     * message : 对接
     * workday : 1.00
     * status : 0
     * leaveId : 12
     * statusTxt : 审批中
     * leaveAmount : 1.0
     * leaveName : 事假
     * id : 20190426124706000055
     */

    public String startTime;
    public String endTime;
    public String message;
    public String workday;
    public String status;
    public String leaveId;
    public String statusTxt;
    public String oldClassName;
    public String newClassName;
    /**
     * Unlike the text fields, leaveAmount is a float, e.g. 1.0 in the sample.
     */
    public float leaveAmount;
    public String leaveName;
    public String id;
    public String destroyName;
    public String leaveUnitTxt;
}
