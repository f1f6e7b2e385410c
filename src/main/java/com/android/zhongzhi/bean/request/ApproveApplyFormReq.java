/*
 * Action on an application form: formId, the type code, a remark and two flag strings.
 */
package com.android.zhongzhi.bean.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.zhongzhi.net.BaseRequest;

public class ApproveApplyFormReq extends BaseRequest {

    public String formId;
    //4通过、3驳回、2撤回
    public String type;
    public String remark;
    @JSONField(name = "isNextApprPer")
    public String isNextApprPer;
    //1有，0没有
    @JSONField(name = "isHaveSubordinate")
    public String isHaveSubordinate;

}
