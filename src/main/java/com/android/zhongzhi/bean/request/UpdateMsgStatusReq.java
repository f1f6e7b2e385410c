/*
 * Status update request with msgType as an int, unlike GetMessageListReq's string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class UpdateMsgStatusReq extends BaseRequest {

    public int msgType;
}
