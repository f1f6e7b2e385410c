/*
 * Serializable holder for one attendance result entry, the element type of SelfResultDetail's
 * resultList.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class SelfAttendanceResult implements Serializable{
	private static final long serialVersionUID = 1L;
	public String unit;
	public String result;
	public String unitName;
	public String resultName;
	public String resultNumber;
	public String resultAttr;

}
