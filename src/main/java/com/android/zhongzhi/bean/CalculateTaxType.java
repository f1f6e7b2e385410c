package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * type is an int code from 0 to 3; typeDesc holds its label.
 */
public class CalculateTaxType implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**0  人工录入 1 工资单计算 2 综合所得系统 3 综合所得计算*/
	public int type;
	
	/**类型描述*/
	public String typeDesc;
}
