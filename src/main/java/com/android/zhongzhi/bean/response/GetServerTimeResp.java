/*
 * Extends BaseResponse with one GetServerTimeResponseData as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.GetServerTimeResponseData;
import com.android.zhongzhi.net.BaseResponse;

public class GetServerTimeResp extends BaseResponse {
    public GetServerTimeResponseData data;

}
