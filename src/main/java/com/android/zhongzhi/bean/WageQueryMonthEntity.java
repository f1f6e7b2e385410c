/*
 * One payroll month: the numeric month, a year-month string, a display description and a selection
 * flag.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 工资月份信息
 */
public class WageQueryMonthEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/***
	 * 月份，例如：1-12
	 */
	public int month;
	/***
	 * 年月份描述，例如：201806
	 */
	public String monthNum;
	public String monthDesc;
	/***
	 * 月份是否选中
	 */
	public boolean isSelected;
}
