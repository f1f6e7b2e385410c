/*
 * Extends BaseResponse with one QueryNextApprovalPer as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.QueryNextApprovalPer;
import com.android.zhongzhi.net.BaseResponse;

public class QueryNextApprovalPerResp extends BaseResponse {
    public QueryNextApprovalPer data;
}
