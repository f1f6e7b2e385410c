/*
 * Extends BaseResponse with one UploadImageResult as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.net.BaseResponse;

public class UploadImageResp extends BaseResponse {
    public UploadImageResult data;
}
