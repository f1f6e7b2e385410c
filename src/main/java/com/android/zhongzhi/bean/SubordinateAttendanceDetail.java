package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下属考勤详情实体类
 */
public class SubordinateAttendanceDetail implements Serializable {
    /**
     * 考勤明细ID
     */
    public String id;
    /***
     * 年月 例如：201803
     */
    public String atndMonth;
    /***
     * 年月日 例如：20180301
     */
    public String atndDate;
    /***
     * 当前状态
     */
    public String status;
    /***
     * 当前状态文字
     */
    public String statusName;
    /***
     * 原始结果
     */
    public String originalResult;
    /***
     *申诉结果
     */
    public String complaintResult;
    /***
     * 确认结果
     */
    public String confirmResult;
    /***
     * 姓名
     */
    public String perName;
    /***
     * 英文名
     */
    public String perEnName;
    /***
     * 原因
     */
    public String reason;
    /***
     * 考勤结果列表
     */
    public List<AttendanceResult> resultList;
}
