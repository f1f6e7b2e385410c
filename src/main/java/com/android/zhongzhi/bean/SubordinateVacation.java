/*
 * Leave balance for one leave type, shaped like SelfVacation but adding perId and perName to say
 * which person it belongs to.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class SubordinateVacation implements Serializable {
	public String leaveId;
	public String leaveName;
	public double restAmount;
	public double totalAmount;
	public double usedAmount;
	public String leaveUnit;
	public String leaveUnitTxt;
	public String leaveAttr;
	public String perId;
	public String perName;

}
