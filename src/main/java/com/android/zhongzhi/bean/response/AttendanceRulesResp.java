/*
 * Extends BaseResponse with a list of AttendanceRule entries, null until assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.AttendanceRule;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class AttendanceRulesResp extends BaseResponse {
    public List<AttendanceRule> data;
}
