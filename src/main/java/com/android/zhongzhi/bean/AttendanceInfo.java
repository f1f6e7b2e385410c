/*
 * Serializable attendance record for one date, with status, exception flag and clock records. It
 * also carries the details of a related application: applicant, shift, complaint, reason and
 * handling time.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String atndDate;
	public String id;
	public String statusName;
	public String status;
	public String isException;
	public List<AttendanceClockRecord> clockRecord;
	
	// 申请记录
	public String resultDesc;
	public String perName; // 申请人
	public String perEnName; // 申请人英文名
	public String className; // 班次
	public String complaintInfo; // 申诉
	public String reason;
	public String dealTime; // 处理时间
	
	/**
	 * 考勤月份，年月，格式“yyyyMM”
	 * */
	public String atndMonth;
}
