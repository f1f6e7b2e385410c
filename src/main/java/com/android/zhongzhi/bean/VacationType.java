/*
 * Serializable leave type: id, type, name, unit and its label, the remaining amount kept as a
 * string, tips, an attribute and a rest-day flag.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 假期类型
 */
public class VacationType implements Serializable {
    private static final long serialVersionUID = 1L;
    /***
     * ID
     */
    public String id;
    /***
     * 类型
     */
    public String leaveType;
    /****
     * 假期名称
     */
    public String leaveName;
    /***
     * 单位
     */
    public String leaveUnit;
    /***
     * 单位名称
     */
    public String leaveUnitName;
    /***
     * 剩余天数
     */
    public String restAmount;
    public String leaveTips;
    public String leaveAttr;

    /**
     * The annotation pins the JSON key to isRestDay exactly.
     */
    @JSONField(name = "isRestDay")
    public String isRestDay;
}
