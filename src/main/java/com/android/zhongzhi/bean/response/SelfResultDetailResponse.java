/*
 * Extends BaseResponse with one SelfResultDetail as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.SelfResultDetail;
import com.android.zhongzhi.net.BaseResponse;

public class SelfResultDetailResponse extends BaseResponse {
    public SelfResultDetail data;
}
