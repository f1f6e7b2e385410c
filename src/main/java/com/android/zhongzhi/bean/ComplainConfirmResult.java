/*
 * One complaint confirmation line: a result text with its resultNumber kept as a string.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

public class ComplainConfirmResult implements Serializable {

	public String result; // eg:提交打卡时间错误

	public String resultNumber; // eg:1
}
