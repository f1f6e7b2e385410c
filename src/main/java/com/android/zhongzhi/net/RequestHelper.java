package com.android.zhongzhi.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnozo.debug.enums.ServiceType;
import com.alnozo.debug.util.DebugUtils;
import com.alnozo.debug.util.PreferencesUtil;
import com.android.zhongzhi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns request beans into form fields and gives the base URL of each server.
 * <p>
 * A base URL is, in order: the address chosen in the debug server switcher, the address the app
 * config (AppUlrConfigTools) stored, or the first entry of the service's debug_server array, its
 * default. Every base ends in "/".
 */
public class RequestHelper {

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
        return getServiceUrl(context, ServiceType.TYPE_UNIFORM, null, R.array.debug_server_unified);
    }

    /** 人事云 */
    public static String getServiceUrlHr(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_HR, "APP_HRCLOUD_PATH", R.array.debug_server_hr);
    }

    /** 薪酬 */
    public static String getServiceUrlSalary(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_SALARY, "APP_PAYROLL_PATH", R.array.debug_server_payroll);
    }

    /** 财税 */
    public static String getServiceUrlFinance(Context context) {
        return getServiceUrl(context, ServiceType.TYPE_FINANCE, null, R.array.debug_server_finance);
    }

    private static String getServiceUrl(Context context, ServiceType type, String configKey,
                                        int defaults) {
        String url = DebugUtils.getDebugServerUrl(context, type);
        if (TextUtils.isEmpty(url) && configKey != null) {
            url = PreferencesUtil.getStringByName(context, configKey, null);
        }
        if (TextUtils.isEmpty(url)) {
            url = context.getResources().getStringArray(defaults)[0];
        }
        return url;
    }
}
