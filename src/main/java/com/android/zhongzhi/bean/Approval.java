/*
 * Holds one approval step of an expense claim as seven strings: the agree flag, the approval
 * option, the approver's name and type, the time, and the role's name and id. Every value is
 * stored exactly as given, with no parsing or checks, so agree and approveTime carry whatever
 * format the reply uses.
 */
package com.android.zhongzhi.bean;

/**
 * One approval record of an expense claim, filled field by field from the finance reply.
 */
public class Approval {
    /**
     * A String, not a boolean, so whatever code the reply sends is stored as is.
     */
    private String agree;
    private String approveOption;
    private String approverName;
    private String approverType;
    private String approveTime;
    private String roleName;
    private String roleId;

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setApproveOption(String approveOption) {
        this.approveOption = approveOption;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
