/*
 * Confirmation request carrying a single resultId string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SelfConfirmReq extends BaseRequest {

    public String resultId;
}
