/*
 * Serializable check-in point: a named location with its longitude and latitude, plus the distance
 * range within which clocking in is allowed, per the field comments.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 考勤打卡显示的地址列表信息
 */
public class SignAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    /***
     * 点位名称
     */
    public String addrName;
    public String cusId;
    public String deptId;
    public String remark;
    public String status;
    /***
     * 经度
     */
    public double xaxis;
    /***
     * 纬度
     */
    public double yaxis;
    /****
     * 允许打卡的范围距离
     */
    public double errorRange;
}
