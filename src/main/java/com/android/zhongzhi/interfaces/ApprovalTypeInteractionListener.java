package com.android.zhongzhi.interfaces;

/**
 * Choice made in the select-approver dialog: keep the default approver or stop the approval chain.
 */
public interface ApprovalTypeInteractionListener {

    void onDefaultApprovor();

    void onStopApproval();
}
