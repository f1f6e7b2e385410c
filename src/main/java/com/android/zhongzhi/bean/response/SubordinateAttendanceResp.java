/*
 * Paged result: BaseResponse plus a list of SubordinateAttendanceInfo, an int total that defaults
 * to 0, and a String totalPage.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SubordinateAttendanceInfo;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class SubordinateAttendanceResp extends BaseResponse {
    public List<SubordinateAttendanceInfo> dataList;
    public int total;
    public String totalPage;
}
