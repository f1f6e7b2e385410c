/*
 * Deletes a deduction entry by setId and unitId; actId defaults to "17".
 */
package com.android.zhongzhi.bean.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.zhongzhi.net.BaseRequest;

public class DeleteDeductionItemsReq extends BaseRequest {

    public String actId = "17";

    /**
     * Serialized under the key SetId, with a capital S.
     */
    @JSONField(name = "SetId")
    public String setId;

    public String unitId;
}
