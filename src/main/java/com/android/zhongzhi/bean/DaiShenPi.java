/*
 * Mutable holder for one cost-approval entry: who applied and when, cost type, assist project,
 * amounts, voucher flag, role, count and approval outcome. Every field is a package-private String
 * with a plain getter and setter, so other classes in this package can also read or write the
 * fields directly. It does not implement Serializable.
 */
package com.android.zhongzhi.bean;

public class DaiShenPi {
	String sourceType;
	String roleName;
	String costTypeName;
	String assistProjectName;
	String assistProject;
	/**
	 * totalMoney, payMoney and count are text, so any sum or comparison has to parse them first
	 * and handle empty or non-numeric values.
	 */
	String totalMoney;
	String createPerName;
	String createDate;
	String costId;
	String payMoney;
	/**
	 * hasVoucher and agree are raw strings, not booleans, so callers must compare them as text.
	 */
	String hasVoucher;
	String applierName;
	String applierDate;
	String applierId;
	String roleId;
	String count;
	String approveTime;
	String agree;
	String approverName;
	/**
	 * Each accessor copies its value in or out unchanged, with no trimming, formatting or null
	 * checks.
	 */
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getApproveTime() {
		return approveTime;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	public String getApproverName() {
		return approverName;
	}
	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}
	public String getAgree() {
		return agree;
	}
	public void setAgree(String agree) {
		this.agree = agree;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCostTypeName() {
		return costTypeName;
	}
	public void setCostTypeName(String costTypeName) {
		this.costTypeName = costTypeName;
	}
	public String getApplierDate() {
		return applierDate;
	}
	public void setApplierDate(String applierDate) {
		this.applierDate = applierDate;
	}
	public String getApplierId() {
		return applierId;
	}
	public void setApplierId(String applierId) {
		this.applierId = applierId;
	}
	public String getApplierName() {
		return applierName;
	}
	public void setApplierName(String applierName) {
		this.applierName = applierName;
	}
	public String getAssistProject() {
		return assistProject;
	}
	public void setAssistProject(String assistProject) {
		this.assistProject = assistProject;
	}
	public String getAssistProjectName() {
		return assistProjectName;
	}
	public void setAssistProjectName(String assistProjectName) {
		this.assistProjectName = assistProjectName;
	}
	public String getCostId() {
		return costId;
	}
	public void setCostId(String costId) {
		this.costId = costId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreatePerName() {
		return createPerName;
	}
	public void setCreatePerName(String createPerName) {
		this.createPerName = createPerName;
	}
	public String getHasVoucher() {
		return hasVoucher;
	}
	public void setHasVoucher(String hasVoucher) {
		this.hasVoucher = hasVoucher;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
