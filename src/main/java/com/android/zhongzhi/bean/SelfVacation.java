/*
 * Serializable balance for one leave type, with amounts kept as doubles so fractional values can
 * be held.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class SelfVacation implements Serializable{
	public String leaveId;
	public String leaveName;
	public double restAmount;
	public double totalAmount;
	public double usedAmount;
	public String leaveUnit;
	public String leaveUnitTxt;
	public String leaveAttr;

}
