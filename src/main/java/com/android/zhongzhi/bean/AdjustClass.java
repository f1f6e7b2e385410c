/*
 * Serializable shift entry pairing a class id with its display name.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class AdjustClass implements Serializable{

	public String classId; // id

	/**
	 * 班次的中文名称
	 * */
	public String cName;
	
}
