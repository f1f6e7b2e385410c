/*
 * Contact list request filtered by keyword, with actId fixed at "3".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetContactListReq extends BaseRequest {

    public String actId = "3";
    public String keyword;

}
