/*
 * Contact detail request by contactId; actId defaults to "2", the same value IdTypeReq uses.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetContactDetailReq extends BaseRequest {

    public String actId = "2";
    public String contactId;

}
