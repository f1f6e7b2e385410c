/*
 * Submission request whose whole payload sits in one data string.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class SubmitEntryInfoReq extends BaseRequest {

    public String data;


}
