/*
 * String constants naming fields of the server's JSON responses: success flag, status code,
 * message and data.
 */
package com.android.zhongzhi.util;

public class NetJsonConstant {

	/** 
	 * 成功标志位
	 */
	public static final String JSON_RESP_SUCCESS = "success";
	
	public static final String JSON_RESP_STATUS_CODE = "statusCode";
	
	public static final String JSON_RESP_MSG = "msg";
	
	public static final String JSON_RESP_DATA = "data";
}
