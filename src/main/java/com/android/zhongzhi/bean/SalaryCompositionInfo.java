/*
 * Serializable name/value pair in which value stays text and doubleValue is a float that stays 0
 * until set.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class SalaryCompositionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	
	public String value;
	
	public float doubleValue = 0;
}
