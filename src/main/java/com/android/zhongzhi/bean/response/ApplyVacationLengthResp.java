/*
 * Adds a float total to BaseResponse, which reads 0 when never set.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

public class ApplyVacationLengthResp extends BaseResponse {
    public float total;
}
