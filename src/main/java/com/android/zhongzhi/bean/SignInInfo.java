package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 班次、及签到时间设置
 */
public class SignInInfo implements Serializable {
    /**
     * type is text, so compare it against "1" and "2"; hasSign stays false when absent.
     */
    private static final long serialVersionUID = 1L;
    /***
     * 班次名称,例如:正常班
     */
    public String className;
    /***
     * 上班时间 例如：09:00
     */
    public String workTime;
    /***
     * 下班时间 例如：18:00
     */
    public String workShowTime;
    /***
     * 签到时间
     */
    public String signTime;
    /***
     * 是否有签到过
     */
    public boolean hasSign;
    /***
     * 签到类型 1-上班 2-下班
     */
    public String type;
    /***
     * 签到时间 例如：2018/06/15 09:08
     */
    public String clockDate;
}
