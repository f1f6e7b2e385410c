/*
 * Serializable summary of one subordinate's attendance on a date: status, original and confirmed
 * results, reason, handling time, names and complaint text, all kept as strings.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 下属考勤信息文件
 */
public class SubordinateAttendanceInfo implements Serializable {
    public String id;
    public String atndMonth;
    public String atndDate;
    public String status;
    public String statusName;
    public String originalResult;
    public String confirmResult;
    public String reason;
    public String dealTime;
    public String perName;
    public String perEnName;

    public String complaintInfo;
}
