/*
 * Complaint confirmation data: the application reason plus its ComplainConfirmResult lines.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class ConfirmResultData implements Serializable {

	public String reason; // 申请原因

	public List<ComplainConfirmResult> resultList;
}
