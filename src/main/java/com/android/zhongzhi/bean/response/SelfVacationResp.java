/*
 * Paged result: BaseResponse plus a list of SelfVacation, an int total and a String totalPage.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SelfVacation;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class SelfVacationResp extends BaseResponse {
    public List<SelfVacation> dataList;
    public int total;
    public String totalPage;
}
