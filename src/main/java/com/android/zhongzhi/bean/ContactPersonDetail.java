/*
 * Serializable full profile of one contact: name, English name, photo, gender, department, phone,
 * position, email and office phones.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class ContactPersonDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String enName;
	public String photo;
	public String gender;
	public String deptName;
	public String phone;
	public String position;

	/**
	 * 邮箱
	 * */
	public String email;

	/**
	 * 办公室电话，多个号码以英文分号隔开
	 * */
	public String officePhone;
}
