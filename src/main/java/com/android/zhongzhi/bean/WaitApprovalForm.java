/*
 * One form in a list of forms waiting for approval, with fastjson JSONField names mapping
 * upper-case keys to the fields. It repeats the application fields of SelfApplyForHome and adds
 * the applicant's name, English name and photo.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WaitApprovalForm implements Serializable {
	@JSONField(name = "ID")
	public String id;
	/**
	 * 姓名
	 */
	@JSONField(name = "PER_NAME")
	public String perName;
	/**
	 * 英文名
	 */
	@JSONField(name = "PER_EN_NAME")
	public String perEnName;
	/**
	 * 头像
	 */
	@JSONField(name = "PHOTO_IMG")
	public String photoImg;
	@JSONField(name = "TYPE")
	public String type;
	@JSONField(name = "APPLY_TIME")
	public String applyTime;
	@JSONField(name = "NEWCLASS_NAME")
	public String newClassName;
	/**
	 * The keys spell DESTORY, and the annotation text must stay as it is for the payload to bind.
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

}
