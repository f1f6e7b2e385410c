/*
 * Serializable attendance detail for one date, carrying status, original, complaint and confirmed
 * results, names, a reason, and a list of SelfAttendanceResult entries.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class SelfResultDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String atndMonth;
	public String atndDate;
	public String status;
	public String statusName;
	public String originalResult;
	public String complaintResult;
	public String confirmResult;
	public String perName;
	public String perEnName;
	public String reason;
	public List<SelfAttendanceResult> resultList;
}
