/*
 * Serializable holder of three system strings, name, user id and system id, each exposed through a
 * plain getter and setter named with underscores.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class UserData implements Serializable {
	
	/**
	 * A fixed version keeps serialized instances compatible while the fields keep their shape.
	 */
	private static final long serialVersionUID = 1L;
	private String sys_name;
	private String sys_user_id;
	private String sys_id;
	
	public String getSys_name() {
		return sys_name;
	}
	public void setSys_name(String sys_name) {
		this.sys_name = sys_name;
	}
	public String getSys_user_id() {
		return sys_user_id;
	}
	public void setSys_user_id(String sys_user_id) {
		this.sys_user_id = sys_user_id;
	}
	public String getSys_id() {
		return sys_id;
	}
	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}
}
