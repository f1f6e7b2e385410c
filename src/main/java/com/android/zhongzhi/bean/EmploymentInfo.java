package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * Fields bind to upper-case keys by name, so renaming them breaks parsing.
 */
public class EmploymentInfo implements Serializable {

	/**区域ID*/
	public String AREAID;

	public String BRANCH_ID;

	public String CUS_ID;

	// 公司id
	public String ID;

	// 税号
	public String NSRSBH;

	// 公司名称
	public String QYMC;

	// 申报密码
	public String SBMM;

	// 税密密码
	public String SMMM;

	// 税密账号
	public String SMZH;

	public String VER;

	/**行政区划*/
	public String XZQH;
	
	public boolean isCheck;// 自定义字段，用于选中

}
