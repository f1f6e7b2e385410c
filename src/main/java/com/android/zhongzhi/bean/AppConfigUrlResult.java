package com.android.zhongzhi.bean;

/**
 * Named link entry with a remark; unlike most beans here, not Serializable.
 */
public class AppConfigUrlResult {
	
	//名称
	public String name;
	
	//链接
	public String url;
	
	//备注
	public String remark;
}
