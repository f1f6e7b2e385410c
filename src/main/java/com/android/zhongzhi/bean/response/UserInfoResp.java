/*
 * Extends BaseResponse with one UserInfo as its data field.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.net.BaseResponse;

public class UserInfoResp extends BaseResponse {
    public UserInfo data;
}
