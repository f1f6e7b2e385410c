/*
 * Shared app values: a help page address, a 60-second countdown that ticks each second, and two
 * changeable counters of remaining attempts.
 */
package com.android.zhongzhi.constants;

public class AppConstants
{

    public static final String H5_URL_TAX_DEDUCTION_RULE_HELP = "https://portal.example/taxrule.html";


    /**
     * 计时60s
     */
    public static final long MILLIS_IN_FUTURE = 60000;

    /**
     * 计时间隔 1s
     */
    public static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * 忘记密码时剩余次数
     */
    public static long TIMES_REMAIN_FOR_FORGET_PWD = 0;

    /**
     * 短信登录时剩余次数
     */
    public static long TIMES_REMAIN_FOR_SMS_LOGIN = 0;



}
