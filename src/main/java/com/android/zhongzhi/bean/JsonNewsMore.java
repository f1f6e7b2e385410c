/*
 * Serializable response bean with msg and success plus five lists: a dataList of NewsMore and four
 * separate Search lists. One response can therefore return results grouped into those four lists.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class JsonNewsMore implements Serializable {
	private String msg;
	private boolean success;
	
	private List<NewsMore> dataList;
	/**
	 * The four Search lists share one element type, so an item's group is known only from the list
	 * it sits in; each list is null until set.
	 */
	private List<Search> newList;
	private List<Search> lawList;
	private List<Search> hrtalkList;
	private List<Search> actList;
	
	public List<NewsMore> getDataList() {
		return dataList;
	}

	public void setDataList(List<NewsMore> dataList) {
		this.dataList = dataList;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Search> getNewList() {
		return newList;
	}

	public void setNewList(List<Search> newList) {
		this.newList = newList;
	}

	public List<Search> getLawList() {
		return lawList;
	}

	public void setLawList(List<Search> lawList) {
		this.lawList = lawList;
	}

	public List<Search> getHrtalkList() {
		return hrtalkList;
	}

	public void setHrtalkList(List<Search> hrtalkList) {
		this.hrtalkList = hrtalkList;
	}

	public List<Search> getActList() {
		return actList;
	}

	public void setActList(List<Search> actList) {
		this.actList = actList;
	}

}
