package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * @ClassName: PersonInfo
 * @Description: 人员信息
 */
public class PersonInfo implements Serializable {
	/**
	 * The serialVersionUID is pinned at 1, so serialized copies stay readable across compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 同事员工ID */
	public String perId;

	/** 同事员工中文名 */
	public String perName;

	/** 同事员工英文名 */
	public String perEnName;

	/** 同事员工部门 */
	public String deptName;

	/** 同事头像 */
	public String perPhoto;

	/** 首字母 */
	public String alphabet;
}
