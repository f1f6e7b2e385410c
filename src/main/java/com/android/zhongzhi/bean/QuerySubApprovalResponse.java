/*
 * Serializable wrapper with a success flag, a message and a single SubApprovalInfo payload in
 * data.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 获取下个审批人list
 */

public class QuerySubApprovalResponse implements Serializable {
	private static final long serialVersionUID = 1L;
    public boolean success;
    public String msg;
    public SubApprovalInfo data;
}
