/*
 * Salary composition request for one month, actId defaulting to "6".
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class GetSalaryCompositionReq extends BaseRequest {

    public String actId = "6";
    public String month;
}
