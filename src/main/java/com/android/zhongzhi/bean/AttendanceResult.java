/*
 * Serializable attendance statistic: result code, attribute, name and number, with a unit code and
 * its display name.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class AttendanceResult implements Serializable{

	public String result;
	public String resultAttr;
	public String resultName;
	public String resultNumber;
	public String unit; // 单位，eg:次
	public String unitName; // 单位显示名称 eg:小时
	
}
