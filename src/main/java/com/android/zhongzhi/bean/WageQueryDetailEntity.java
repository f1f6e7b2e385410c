/*
 * Payroll sheet detail: the sheet type, its title and the WageItemList lines it contains.
 */
package com.android.zhongzhi.bean;

import java.util.List;

/**
 * 工资表详情项目信息
 */
public class WageQueryDetailEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * 工资表类型,与集合类型WageQueryListEntity一致
	 */
	public String type;
	/**
	 * 工资表名称
	 */
	public String title;
	/***
	 * 工资详情项目列表
	 */
	public List<WageItemList> itemList;
}
