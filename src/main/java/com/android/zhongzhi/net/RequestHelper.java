package com.android.zhongzhi.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnozo.debug.enums.ServiceType;
import com.alnozo.debug.util.DebugUtils;
import com.alnozo.debug.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns request beans into form fields and gives the base URL of each server.
 * <p>
 * A base URL is, in order: the address chosen in the debug server switcher, the address the app
 * config (AppUlrConfigTools) stored, or the default. The default is the server origin given by the
 * system property "zhongzhi.server" (e.g. http://127.0.0.1:8080/) plus the service's folder, or,
 * without the property, the production placeholder host. Every base ends in "/".
 */
public class RequestHelper {

    private static final String SERVER_PROPERTY = "zhongzhi.server";

    /**
     * Form fields of a request bean or JSON object, under their fastjson names (so @JSONField
     * renames apply). Null fields are dropped; other values are sent as their text, nested objects
     * and lists as JSON.
     */
    public static Map<String, String> requestTransfer(Object req) {
        JSONObject json = req instanceof JSONObject ? (JSONObject) req : (JSONObject) JSON.toJSON(req);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    /** 统一平台 */
    public static String getServiceUrlUniform(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_UNIFORM, null, "uniform/", "https://hrauth.example/");
    }

    /** 人事云 */
    public static String getServiceUrlHr(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_HR, "APP_HRCLOUD_PATH", "hr/", "https://hrcloud.example/");
    }

    /** 薪酬 */
    public static String getServiceUrlSalary(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_SALARY, "APP_PAYROLL_PATH", "payroll/", "https://payroll.example/");
    }

    /** 财税 */
    public static String getServiceUrlFinance(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_FINANCE, null, "finance/", "https://finance.example/");
    }

    private static String getServiceUrl(Context context, ServiceType type, String configKey,
                                        String folder, String production) {
        String url = DebugUtils.getDebugServerUrl(context, type);
        if (TextUtils.isEmpty(url) && configKey != null) {
            url = PreferencesUtil.getStringByName(context, configKey, null);
        }
        if (TextUtils.isEmpty(url)) {
            String server = System.getProperty(SERVER_PROPERTY);
            url = TextUtils.isEmpty(server) ? production : (server.endsWith("/") ? server : server + "/") + folder;
        }
        return url;
    }
}
