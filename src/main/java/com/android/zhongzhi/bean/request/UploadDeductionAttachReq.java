/*
 * Attachment upload request with setId and unitId, actId defaulting to "13".
 */
package com.android.zhongzhi.bean.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.zhongzhi.net.BaseRequest;

public class UploadDeductionAttachReq extends BaseRequest {

    public String actId = "13";

    public String setId;

    /**
     * Serialized under the key UNIT_ID rather than unitId.
     */
    @JSONField(name = "UNIT_ID")
    public String unitId;
}
