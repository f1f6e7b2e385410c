/*
 * BaseResponse subclass whose data field carries the shift-adjustment result.
 */
package com.android.zhongzhi.bean;

import com.android.zhongzhi.net.BaseResponse;

public class AdjustClassResp extends BaseResponse {

	public AdjustClassResult data;

}
