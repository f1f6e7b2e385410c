/*
 * One payroll line item, holding its name and value plus separate personal and employer portions,
 * all as strings.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 工资表项目信息
 */
public class WageItemList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 项目名称
	 */
	public String name;
	/**
	 * 项目值，例如：3000
	 */
	public String value;
	/***
	 * 项目内容， 例如：应发工资
	 */
	public String money;
	/***
	 * 个人部分
	 */
	public String selfMoney;
	/***
	 * 单位部分
	 */
	public String unitMoney;
}
