package com.android.zhongzhi.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.android.zhongzhi.MyApplication;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** SharedPreferencesUtils key under which the push registration id is kept. */
    public static final String KEY_REGID = "MIPUSH_REGID";

    /**
     * 设备唯一标识：ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 手机型号 */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 消息推送注册ID, as stored under KEY_REGID when push registration reports it; null if none.
     */
    public static String getRegid() {
        return SharedPreferencesUtils.get(KEY_REGID);
    }
}
