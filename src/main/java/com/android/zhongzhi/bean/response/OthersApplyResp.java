/*
 * Extends BaseResponse with one OthersApplyRecord as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.OthersApplyRecord;
import com.android.zhongzhi.net.BaseResponse;

public class OthersApplyResp extends BaseResponse {
    public OthersApplyRecord data;
}
