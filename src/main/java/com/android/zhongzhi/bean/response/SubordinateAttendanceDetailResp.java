/*
 * Extends BaseResponse with one SubordinateAttendanceDetail as its data field, null until
 * assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SubordinateAttendanceDetail;
import com.android.zhongzhi.net.BaseResponse;

public class SubordinateAttendanceDetailResp extends BaseResponse {

    public SubordinateAttendanceDetail data;
}
