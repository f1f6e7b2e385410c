/*
 * One approval step: a string next-step flag and its list of ApprovalUserInfo approvers.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class SubApprovalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否下一个审批步骤
	public String isNext;
	// 审批流程列表
	public List<ApprovalUserInfo> perList;
}
