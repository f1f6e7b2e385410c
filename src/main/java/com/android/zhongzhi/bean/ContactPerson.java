/*
 * Serializable contact-list entry with id, name, English name, photo and department name.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class ContactPerson implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String enName;
	public String photo;

	public String deptName;
}
