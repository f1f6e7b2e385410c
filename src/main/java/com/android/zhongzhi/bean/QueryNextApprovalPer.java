/*
 * Serializable result with a boolean isDefault, a String isNext and a list of ApprovalPer. The
 * annotations fix the JSON keys to exactly isDefault and isNext, and isNext stays text rather than
 * a boolean.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName: QueryNextApprovalPer
 * Function: 获取下个审批流程
 */
@SuppressWarnings("serial")
public class QueryNextApprovalPer implements Serializable {

    @JSONField(name = "isDefault")
    public boolean isDefault;

    @JSONField(name = "isNext")
    public String isNext;

    public List<ApprovalPer> perList;

}
