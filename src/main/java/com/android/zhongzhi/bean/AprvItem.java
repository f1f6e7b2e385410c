/*
 * Serializable approval-flow entry holding only an approver name and an approval time.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

//审批流程
public class AprvItem implements Serializable {
	
	public String aprvName; // 审批人姓名
	
	public String aprvTime; // 审批时间
}
