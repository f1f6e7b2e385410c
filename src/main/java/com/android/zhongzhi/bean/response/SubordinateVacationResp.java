/*
 * Paged result: BaseResponse plus a list of SubordinateVacation, an int total and a String
 * totalPage.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SubordinateVacation;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class SubordinateVacationResp extends BaseResponse {
    public List<SubordinateVacation> dataList;
    public int total;
    public String totalPage;
}
