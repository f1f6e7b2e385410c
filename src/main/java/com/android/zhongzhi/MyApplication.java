/*
 * Sets up the process at launch: fixes the default time zone to GMT+08:00, registers MiPush only
 * in the app's main process, initializes the map SDK, User, RetrofitClient, logging, ImageLoader,
 * crash reporting and RequestManager, then applies the saved language. The locale is also applied
 * to the base context in attachBaseContext and again on each configuration change. On API 14 and
 * above every activity created afterwards is added to a static list and removed when destroyed,
 * and the static close methods finish groups of them from that list. mContext and application are
 * static and filled in onCreate, so getContext and getInstance return null before that.
 */
package com.android.zhongzhi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.activity.induction.EnterVerifyActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.mipush.MIpushHandler;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.AppUlrConfigTools;
import com.android.zhongzhi.util.LocaleManager;
import com.android.zhongzhi.util.RequestManager;
import com.android.zhongzhi.util.SharedPreferencesUtils;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MyApplication extends MultiDexApplication {

    private String language;
    /**
     * Caches the last "id" read from the language_choice preferences; setLanguage, getLanguage and
     * getShortLanguage each re-read it, and getLocalConfig returns whatever was read last (0 until
     * one of them runs).
     */
    private int language_id = 0;
    private static Context mContext;
    private static MyApplication application;
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static fields are set first because init builds the ImageLoader configuration from
        // getContext().
        application = this;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        mContext = this.getApplicationContext();
        // shouldInit is true only in the main process, so push registration and the
        // APP_CAN_NOTIFICATION flag are skipped in other processes of the app; the handler and
        // everything below still run in every process.
        if (shouldInit()) {
            MiPushClient.registerPush(mContext, "YOUR_MIPUSH_APP_ID",
                    "YOUR_MIPUSH_APP_KEY");
            SharedPreferencesUtils.put("APP_CAN_NOTIFICATION", true);
        }
        if (sHandler == null) {
            sHandler = new MIpushHandler(getApplicationContext());
        }
        init();
        setLanguage();
        if (Build.VERSION.SDK_INT >= 14) {
            registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    /**
     * Maps the saved choice to a language code: 0 or any unknown id keeps the device default, 1
     * gives "en", 2 gives "zh". Example: id 2 passes "zh" to LocaleManager.setNewLocale.
     */
    public void setLanguage() {
        SharedPreferences sp = getSharedPreferences("language_choice", 0);
        language_id = sp.getInt("id", 0);
        Locale locale = Locale.getDefault();
        String oldLanguage = locale.getLanguage();

        String newLanguage;
        switch (language_id) {
            case 0 : newLanguage = Locale.getDefault().getLanguage();
                break;
            case 1 : newLanguage = Locale.ENGLISH.getLanguage();
                break;
            case 2 : newLanguage = Locale.SIMPLIFIED_CHINESE.getLanguage();
                break;
            default:
                newLanguage = Locale.getDefault().getLanguage();
                break;
        }
        LocaleManager.setNewLocale(mContext, newLanguage);
    }

    public int getLocalConfig() {
        return language_id;
    }

    /**
     * Returns a display name: id 1 gives "English", every other id, including 0 for system default
     * and 2, gives "Chinese".
     */
    public String getLanguage() {
        SharedPreferences sp = getSharedPreferences("language_choice", 0);
        language_id = sp.getInt("id", 0);
        if (language_id == 1) {
            language = "English";
        } else {
            language = "Chinese";
        }
        return language;
    }

    /**
     * Same rule as getLanguage but as codes: id 1 gives "en", anything else gives "zh", even when
     * setLanguage kept the device default for id 0.
     */
    public String getShortLanguage() {
        SharedPreferences sp = getSharedPreferences("language_choice", 0);
        language_id = sp.getInt("id", 0);
        if (language_id == 1) {
            language = Locale.ENGLISH.getLanguage();
        } else {
            language = Locale.SIMPLIFIED_CHINESE.getLanguage();
        }
        return language;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void init() {
        // 初始化地图
        SDKInitializer.initialize(getApplicationContext());
        // 设置使用的坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
        User.init(getApplicationContext());
        RetrofitClient.init(getApplicationContext());
        AppUlrConfigTools.configUrl(); //读取APP 服务地址配置
        // This adapter reports nothing as loggable, so Logger calls routed through it, such as the
        // version-check error in MainActivity, print nothing.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        // Image loader settings: threads at priority 3 (NORM_PRIORITY 5 minus 2), memoryCacheSize
        // of 2,097,152 bytes, a weak-reference memory cache, one cached size per image, MD5-named
        // disk files, and LIFO ordering so the newest request is served first.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.
                Builder(MyApplication.getContext().getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(2 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);

        CrashReport.initCrashReport(getApplicationContext(),
                "YOUR_BUGLY_APP_ID", false);
        RequestManager.init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the locale is applied to the base context before any resource
        // is loaded.
        Context newBase = LocaleManager.setLocale(base);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.setLocale(this);
    }

    /**
     * Looks for the running-process entry whose pid is this process and whose name equals the
     * package name; only the main process matches, since other processes of the app run under
     * different names.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private static MIpushHandler sHandler;

    /**
     * Lazily creates the push handler from mContext when onCreate has not yet done so.
     */
    public static MIpushHandler getHandler() {
        if (sHandler == null) {
            sHandler = new MIpushHandler(mContext);
        }
        return sHandler;
    }

    public static MyApplication getInstance () {
        return application;
    }

    /**
     * Only create and destroy act: they keep mActivitys in step with live activities.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The contains check covers activities destroyed but never added, such as one created
            // before the callbacks were registered.
            if (mActivitys.isEmpty()) {
                return;
            }

            if (mActivitys.contains(activity)) {
                removeActivity(activity);
            }
        }
    };

    /**
     * Static, so the list is shared by the close helpers; it holds strong references until each
     * activity is destroyed.
     */
    private static ArrayList<Activity> mActivitys = new ArrayList<Activity>();

    /**
     * 添加Activity
     */
    private void addActivity(Activity activity) {
        if (activity != null)
            mActivitys.add(activity);
    }

    /**
     * 移除Activity
     */
    private void removeActivity(Activity activity) {
        if(activity != null)
        mActivitys.remove(activity);
    }

    /**
     * 遍历所有Activity，关闭
     */
    public static void closeActivity() {
        // finish only requests closing; each activity leaves the list later through
        // onActivityDestroyed.
        for (Activity activity : mActivitys) {
            if (activity != null)
                activity.finish();
        }
    }

    public static void closeToLoginActivity() {
        // Finishes everything except LoginActivity and MainActivity instances, leaving the login
        // screen above the main screen.
        for (Activity activity : mActivitys) {
            if (activity != null && !(activity instanceof LoginActivity)
                    && !(activity instanceof MainActivity))
                activity.finish();
        }
    }

    public static void closeToEnterVerifyActivity() {
        // Same as closeToLoginActivity but keeps EnterVerifyActivity and MainActivity.
        for (Activity activity : mActivitys) {
            if (activity != null && !(activity instanceof EnterVerifyActivity)
                    && !(activity instanceof MainActivity))
                activity.finish();
        }
    }
}
