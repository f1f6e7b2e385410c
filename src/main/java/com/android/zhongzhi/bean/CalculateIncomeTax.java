package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * All amounts and the rate are text; shuilv is a percentage like "10".
 */
public class CalculateIncomeTax implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String qze; // 全额
	
	/**应预缴金额*/
	public String ysje;
	
	/**实发金额*/
	public String shifa;
	
	// 注意是期间税率
	/**税率, 单位为%，eg:3,10,15*/
	public String shuilv;
	
	/**税金*/
	public String shuijin;
}
