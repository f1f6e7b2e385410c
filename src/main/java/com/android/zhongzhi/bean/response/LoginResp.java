/*
 * Extends BaseResponse with one LoginResult as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.LoginResult;
import com.android.zhongzhi.net.BaseResponse;

public class LoginResp extends BaseResponse {

    public LoginResult data;
}
