/*
 * Extends BaseResponse with total and month strings, keyed status and reason objects, and a
 * taxManReason list of strings.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class TaxDeductionStatusAndAmountResponse extends BaseResponse {
    public String total;        //总共需要上传的记录数
    public String month;        //  计税月份
    public TaxDeductionAllItemStatus status;
    public TaxDeductionAllItemReason reason;
    public List<String> taxManReason;
}
