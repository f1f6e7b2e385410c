/*
 * Request with only an actId, which defaults to "2".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class IdTypeReq extends BaseRequest {

    public String actId = "2";

}
