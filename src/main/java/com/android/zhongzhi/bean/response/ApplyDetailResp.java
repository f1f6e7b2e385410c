/*
 * Extends BaseResponse with one ApplyDetail held in its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.net.BaseResponse;

public class ApplyDetailResp extends BaseResponse {

    public ApplyDetail data;
}
