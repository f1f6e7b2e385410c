/*
 * Extends BaseResponse with one VersionInfoResult as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.VersionInfoResult;
import com.android.zhongzhi.net.BaseResponse;

public class GetVersionInfoResp extends BaseResponse {
    public VersionInfoResult data;
}
