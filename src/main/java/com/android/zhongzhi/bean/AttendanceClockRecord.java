package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * Fields bind to upper-case keys by name; CLOCK_TYPE is text, not an int.
 */
public class AttendanceClockRecord implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String CLOCK_TIME; // 打卡时间
	
	// 针对于"外勤打卡"
			/**
			 * 0  正常打卡</br>
			 * 1  外勤打卡
			 * */
	public String CLOCK_TYPE; // 打卡类型
	
	public String CLOCK_TYPE_NAME; // 打卡类型名称
	
	public String ATND_DATE; // 日期
	
	public String PER_ID; // 人员ID
}
