/*
 * Extends BaseResponse with a single AvailableOffLeaveResult as its data field, null until
 * assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.AvailableOffLeaveResult;
import com.android.zhongzhi.net.BaseResponse;

public class ApplyAvailableOffLeaveResp extends BaseResponse {
    public AvailableOffLeaveResult data;
}
