/*
 * Extends BaseResponse with one SubordinateAndLeave object as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SubordinateAndLeave;
import com.android.zhongzhi.net.BaseResponse;

public class SubordinateAndLeaveResp extends BaseResponse {
    public SubordinateAndLeave data;
}
