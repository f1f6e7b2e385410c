/*
 * Edit request with actId "27", a data string and an update_status flag.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class EditDeductionBankCardInfoReq extends BaseRequest {

    public String actId = "27";

    public String data;
    public boolean update_status ;
}
