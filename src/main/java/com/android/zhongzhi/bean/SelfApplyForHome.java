/*
 * Holds one of the user's own application records parsed from JSON, with fastjson's JSONField
 * annotations binding upper-case keys to the camel-case fields.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 我的申请实体类,使用注解JSONField将接口返回的字段映射到对应的对象变量
 */
public class SelfApplyForHome implements Serializable {
	@JSONField(name = "ID")
	public String id;
	@JSONField(name = "TYPE")
	public String type;
	@JSONField(name = "APPLY_TIME")
	public String applyTime;
	@JSONField(name = "NEWCLASS_NAME")
	public String newClassName;
	/**
	 * The JSON keys spell DESTORY while the fields spell destroy, so the annotation text, not the
	 * field name, must match the payload.
	 */
	@JSONField(name = "DESTORY_LEAVE_UNIT_NAME")
	public String destroyLeaveUnitName;
	@JSONField(name = "DESTORY_LEAVE_NAME")
	public String destroyLeaveName;
	@JSONField(name = "DESTORY_AMOUNT")
	public String destroyAmount;
	@JSONField(name = "LEAVE_UNIT_NAME")
	public String leaveUnitName;
	@JSONField(name = "LEAVE_NAME")
	public String leaveName;
	@JSONField(name = "LEAVE_AMOUNT")
	public String leaveAmount;
	@JSONField(name = "OLDCLASS_NAME")
	public String oldClassName;

	/**
	 * This field has no annotation, so fastjson binds it by the field name aprvList itself.
	 */
	public List<AprvItem> aprvList;
}
