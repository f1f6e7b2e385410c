/*
 * Maps each service type to its own preference key so a chosen server address can be saved and
 * read back, and announces changes through an in-process local broadcast. getDebugServerUrl and
 * saveDebugServerUrl use the same switch mapping, so a value saved for one type is read back only
 * for that type. A type without a case is neither saved nor found. The broadcast carries only the
 * type, so a receiver that needs the address must look it up by type, for example with
 * getDebugServerUrl.
 */
package com.alnozo.debug.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alnozo.debug.constants.SPConstants;
import com.alnozo.debug.enums.ServiceType;

/**
 * 工具类
 */
public class DebugUtils {
    /**
     * Receivers must register for this action with LocalBroadcastManager to hear about address
     * changes.
     */
    public static final String BROADCAST_ACTION_SERVER_CHANGE = "ciic.broadcast.action.debug.server.change";
    public static final String EXTRA_SERVERTYPE = "serverType";

    /**
     * 从SharedPreferences中获取默认生效的服务地址
     *
     * @param context     SharedPreferences获取上下文
     * @param serviceType 服务类型
     * @return 默认生效的服务地址
     */
    public static String getDebugServerUrl(Context context, ServiceType serviceType) {
        // Returns null for a type with no case, and getLocalData passes null as the default, so
        // callers must treat null as meaning no address has been saved.
        switch (serviceType) {
            case TYPE_SALARY:
                return getLocalData(context, SPConstants.SERVER_URL_PAYROLL);
            case TYPE_HR:
                return getLocalData(context, SPConstants.SERVER_URL_HR);
            case TYPE_UNIFORM:
                return getLocalData(context, SPConstants.SERVER_URL_UNIFIED);
            case TYPE_FINANCE:
                return getLocalData(context, SPConstants.SERVER_URL_FINANCE);
            default:
                break;
        }
        return null;
    }

    /**
     * 将修改后的服务地址保存到SharedPreferences
     * @param context     SharedPreferences保存上下文
     * @param serviceType 服务类型
     * @param debugUrl    待生效的服务地址
     */
    public static void saveDebugServerUrl(Context context, ServiceType serviceType, String debugUrl) {
        switch (serviceType) {
            case TYPE_SALARY:
                saveLocalData(context, SPConstants.SERVER_URL_PAYROLL, debugUrl);
                break;
            case TYPE_HR:
                saveLocalData(context, SPConstants.SERVER_URL_HR, debugUrl);
                break;
            case TYPE_UNIFORM:
                saveLocalData(context, SPConstants.SERVER_URL_UNIFIED, debugUrl);
                break;
            case TYPE_FINANCE:
                saveLocalData(context, SPConstants.SERVER_URL_FINANCE, debugUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 发送服务地址变更广播
     * @param context     广播发送上下文
     * @param serviceType 服务类型
     */
    public static void notifyServerChange(Context context, ServiceType serviceType) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_SERVER_CHANGE);
        // The enum is stored as a Serializable extra, so receivers read it back with
        // getSerializableExtra under EXTRA_SERVERTYPE.
        intent.putExtra(EXTRA_SERVERTYPE, serviceType);
        // Delivery stays within this app's process; receivers registered with the system rather
        // than with LocalBroadcastManager do not get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void saveLocalData(Context context, String key, String value) {
        PreferencesUtil.setStringByName(context, key, value);
    }

    private static String getLocalData(Context context, String key) {
        return PreferencesUtil.getStringByName(context, key,null);
    }
}
