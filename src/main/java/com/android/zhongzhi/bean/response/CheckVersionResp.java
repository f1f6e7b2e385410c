/*
 * Extends BaseResponse with one CheckVersionResult as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.CheckVersionResult;
import com.android.zhongzhi.net.BaseResponse;

public class CheckVersionResp extends BaseResponse {

    public CheckVersionResult data;
}
