/*
 * Extends BaseResponse with a list of TaxpayerInfoWithLabel entries held in dataList.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.TaxpayerInfoWithLabel;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class TaxpayerInfoResponse extends BaseResponse {
    public List<TaxpayerInfoWithLabel> dataList;
}
