package com.alnozo.debug.constants;

/**
 * SharedPreferences保存的key值
 */
public class SPConstants {
    // 当前薪酬服务地址切换项
    public static final String SERVER_URL_PAYROLL = "debug.serverurl.payroll";
    // 当前人事云服务地址切换项
    public static final String SERVER_URL_HR = "debug.serverurl.hr";
    // 当前统一平台服务地址切换项
    public static final String SERVER_URL_UNIFIED = "debug.serverurl.unified";
    // 当前财税服务地址切换项
    public static final String SERVER_URL_FINANCE = "debug.serverurl.finance";
}
