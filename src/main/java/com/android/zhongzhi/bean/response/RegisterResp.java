/*
 * Wraps a RegisterResultResp, whose only field is the cusId string.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.net.BaseResponse;

public class RegisterResp extends BaseResponse {

    public RegisterResultResp data;
}
