/*
 * Edit request for deduction items, actId "12", carrying data plus c002Type, fileUnitId, setId,
 * unitId and update_status.
 */
package com.android.zhongzhi.bean.request;

import com.android.zhongzhi.net.BaseRequest;

public class EditDeductionItemsReq extends BaseRequest {

    public String actId = "12";
    public String c002Type;
    public String data;
    public String fileUnitId;
    public String setId;
    public String unitId;
    public boolean update_status ;

}
