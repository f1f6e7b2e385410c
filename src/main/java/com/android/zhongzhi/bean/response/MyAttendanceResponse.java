/*
 * Extends BaseResponse with a list of AttendanceInfo entries as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.AttendanceInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class MyAttendanceResponse extends BaseResponse {
    public List<AttendanceInfo> data;
}
