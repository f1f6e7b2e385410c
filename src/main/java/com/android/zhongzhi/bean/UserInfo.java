package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息实体类，包括姓名、公司、菜单还有服务信息
 */
public class UserInfo implements Serializable{
	//姓名
	public String name;
	//手机号
	public String phone;
	//身份证号
	public String idCard;
	//邮箱
	public String email;
	//账号ID
	public String cusId;
	//公司
	public String company;
	//拥有的菜单信息
	public List<MenuInfo> menu_info;
	//拥有的服务信息
	public ArrayList<ServicesInfo> service_info;
	//安全码是否启用 true 启用 false 未启用
	@JSONField(name = "isSecurityCode")
	public boolean isSecurityCode;
	//安全码是否在有效期内: 0 在有效期内, 1 已过期 ; 2 未启用
	public String entryStatus;
}
