/*
 * Serializable id/name pair whose fastjson annotations bind the upper-case JSON keys ID and NAME
 * to the lower-case fields.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ClassName: LeaveType
 * @Description: 请假类型
 */
public class LeaveType implements Serializable{

    @JSONField(name = "ID")
    public String id;

    @JSONField(name = "NAME")
    public String name;
}
