/*
 * Carries a remark string and two lists: dataList of WageQueryListEntity and dataList1 of
 * WageQueryDetailEntity, the latter element type also used by SalarySummaryResp.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.WageQueryDetailEntity;
import com.android.zhongzhi.bean.WageQueryListEntity;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class WageQueryResp extends BaseResponse {
    public String remark;
    public List<WageQueryListEntity> dataList;
    public List<WageQueryDetailEntity> dataList1;
}
