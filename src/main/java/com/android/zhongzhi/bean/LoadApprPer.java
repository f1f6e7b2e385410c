/*
 * Serializable record whose public fields carry the upper-case JSON key names directly, plus an
 * int SORT and a perList of ApprPerUserInfo entries.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class LoadApprPer implements Serializable{
	public String ID;
	public String LEVEL_NAME;
	public String APPR_PER_NAME;
	public String APPR_PER_ID;
	public String PROCESS_ID;
	public String CONDITION_ID;
	public String APPR_TYPE;
	public String SUPER_ID;
	public int SORT;
	public List<ApprPerUserInfo> perList;
}
