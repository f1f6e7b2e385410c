/*
 * Static helpers that read facts about the running app. The process name comes from
 * ActivityManager; the label, version name, version code and channel meta-data come from
 * PackageManager. Every lookup goes through MyApplication.getContext(), so that context must exist
 * before any call. The class cannot be instantiated. On a failed lookup the methods return null, 0
 * or "" depending on the method.
 */
package com.android.zhongzhi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.zhongzhi.MyApplication;
import com.orhanobut.logger.Logger;

public class AppUtils {

    private AppUtils()
    {
        /** cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns the name of the process whose pid matches this one. For a component running in a
     * separate process, this includes that process's suffix rather than being the bare package
     * name. Returns "" when no entry matches.
     */
    public static String getPackageName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return "";
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName()
    {
        try {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return MyApplication.getContext().getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e)
        {
            // Only a missing package is caught; the error is logged and null is returned.
            Logger.e(e.getMessage());
            return null;
        }
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName()
    {
        try
        {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            Logger.e(e.getMessage());
            return null;
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode()
    {
        // The catch covers any Exception, so a failed lookup returns 0.
        int versionCode = 0;
        try
        {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e)
        {
            Logger.e(e.getMessage());
        }

        return versionCode;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelID()
    {
        // Starts as "", but a missing UMENG_CHANNEL key makes Bundle.getString return null, so the
        // result can be null as well as "".
        String mChannelID = "";

        try {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(MyApplication.getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            mChannelID = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mChannelID;
    }
}
