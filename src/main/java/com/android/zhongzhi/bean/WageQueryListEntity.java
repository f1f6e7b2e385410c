/*
 * One payroll sheet in a list: upper-case SUBID and TITLE fields used as they stand, the payee's
 * name and id card, gross pay, and the item lines.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工资列表信息
 */
public class WageQueryListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 工资集合id
	 */
	public String SUBID;
	/**
	 * 工资集合名称，例如：劳务人员工资表
	 */
	public String TITLE;
	/***
	 * 纳税人姓名
	 */
	public String name;
	/**
	 * 纳税人ID
	 */
	public String idcard;
	/***
	 * 应发工资，例如：3000
	 */
	public String yinfajine;
	/***
	 * 工资相关详情项目信息列表
	 */
	public List<WageItemList> itemList;
}
