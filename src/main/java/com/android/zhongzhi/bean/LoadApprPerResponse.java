/*
 * Serializable wrapper carrying a success flag, a message and a list of LoadApprPer entries in
 * data, which is null until filled.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 加载审批人
 */

public class LoadApprPerResponse implements Serializable {
	private static final long serialVersionUID = 1L;
   public List<LoadApprPer> data;
    public boolean success;
    public String msg;
}
