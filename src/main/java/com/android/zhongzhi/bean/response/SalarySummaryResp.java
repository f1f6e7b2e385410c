/*
 * Extends BaseResponse with a list of WageQueryDetailEntity, the same element type used in
 * WageQueryResp.dataList1.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.WageQueryDetailEntity;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class SalarySummaryResp extends BaseResponse {

    public List<WageQueryDetailEntity> dataList;
}
