/*
 * Approver id and name, read from the upper-case JSON keys ID and NAME through fastjson JSONField
 * mappings.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApprovalPer implements Serializable {

    @JSONField(name = "ID")
    public String id;

    @JSONField(name = "NAME")
    public String name;
}
