/*
 * Serializable data-dictionary entry mapped from upper-case JSON keys. The IS_SUB key fills the
 * boolean hasNext, which marks items that have a second level.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CodeItem implements Serializable {

	/**
	 * 数据字典项id
	 */
	@JSONField(name = "CODE_ITEM_ID")
	public String itemId;

	/**
	 * 数据字典项名称
	 */
	@JSONField(name = "CODE_ITEM_NAME")
	public String itemName;
	/**
	 * 数据字典项英文名
	 */
	@JSONField(name = "CODE_ITEM_EN_NAME")
	public String itemEnName;

	/**
	 * 是否有二级数据字典项
	 */
	@JSONField(name = "IS_SUB")
	public boolean hasNext;
}
