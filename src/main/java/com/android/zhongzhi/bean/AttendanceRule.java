/*
 * Serializable attendance rule for a customer, with its name, unit and expected monthly
 * person-days.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class AttendanceRule implements Serializable {

	public String cusId;
	public String expectAmount; // 月度预期人天数
	public String id;
	public String ruleName; // 规则名称
	public String unitName; // 单位
}
