/*
 * Wraps a list of VerifyType entries, a class from this same package.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class GetVerifyTypeResp extends BaseResponse {
    public List<VerifyType> data;
}
