/*
 * Wraps a list of ActInfo clock-in records behind a getter and setter, and renders itself as JSON
 * through JsonUtil.object2json4NotNull for toString.
 */
package com.android.zhongzhi.bean;

import com.android.zhongzhi.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class Signer implements Serializable{
	// 考勤打卡信息
	private List<ActInfo> actInforList;

	public List<ActInfo> getActInforList() {
		return actInforList;
	}

	public void setActInforList(List<ActInfo> actInforList) {
		this.actInforList = actInforList;
	}
	@Override
	public String toString() {
		return JsonUtil.object2json4NotNull(this);
	}

}
