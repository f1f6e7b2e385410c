/*
 * Extends BaseResponse with a list of AppConfigUrlResult entries, which stays null until assigned.
 */
package com.android.zhongzhi.bean.response;

import com.android.zhongzhi.bean.AppConfigUrlResult;
import com.android.zhongzhi.net.BaseResponse;

import java.util.List;

public class AppConfigUrlResp extends BaseResponse {
    public List<AppConfigUrlResult> data;
}
