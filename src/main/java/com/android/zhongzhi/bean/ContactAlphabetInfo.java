/*
 * BaseResponse subclass grouping the ContactPerson entries filed under one alphabet value.
 */
package com.android.zhongzhi.bean;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

//获取联系人列表
public class ContactAlphabetInfo extends BaseResponse {

	public String alphabet;
	
	public List<ContactPerson> persons;
}
