/*
 * Extends BaseResponse with a list of DeductionBankCard entries, named dataList rather than data.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.DeductionBankCard;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class DeductionBankCardResp extends BaseResponse {
    public List<DeductionBankCard> dataList;
}
