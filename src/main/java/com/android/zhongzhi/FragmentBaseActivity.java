/*
 * Base for FragmentActivity screens. Before handing the incoming base context to the framework, it
 * wraps it with whatever LocaleManager.setLocale returns, and logs each attach.
 */
package com.android.zhongzhi;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.zhongzhi.util.LocaleManager;

public abstract class FragmentBaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
        Log.d(TAG, "attachBaseContext");
    }
}
