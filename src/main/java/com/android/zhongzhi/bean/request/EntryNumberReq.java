/*
 * Request that sends a single cusCode string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class EntryNumberReq extends BaseRequest {

    public String cusCode;

}
