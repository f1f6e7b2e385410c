/*
 * Deduction item query filtered by c002Type, deductionType, setId, year and month, with actId
 * fixed at "11".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class DeductionItemsListReq extends BaseRequest {

    public String c002Type;
    public String deductionType;
    public String setId;
    public String year;
    public String month;
    public String actId = "11";

}
