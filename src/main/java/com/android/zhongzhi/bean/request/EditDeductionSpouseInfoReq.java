/*
 * Edit request with actId "19", a data string and an update_status flag.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class EditDeductionSpouseInfoReq extends BaseRequest {

    public String actId = "19";

    public String data;
    public boolean update_status ;

}
