/*
 * Extends BaseResponse with a list of VacationType entries, null until assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.VacationType;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class VacationTypeForApplyResp extends BaseResponse {
    public List<VacationType> data;
}
