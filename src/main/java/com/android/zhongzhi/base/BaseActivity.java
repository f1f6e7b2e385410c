/*
 * Base screen for the app's activities. onCreate inflates the layout from attachLayoutRes, binds
 * ButterKnife fields and calls initViews. It then wires an optional back button, a white status
 * bar and a local-broadcast listener that opens LoginActivity. A shake detector is live between
 * onStart and onStop. Click throttling through isWindowLocked keeps one timestamp for the back
 * button and for any subclass handler that calls it.
 */
package com.android.zhongzhi.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.util.LoadingDialog;
import com.android.zhongzhi.util.LocaleManager;
import com.squareup.seismic.ShakeDetector;
import com.alnozo.debug.activity.ServiceSwitchActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * 功能:基类，所有的activity继承这个类
 **/

public abstract class BaseActivity extends RxFragmentActivity {

    private static final String TAG = "BaseActivity";
    /**
     * 最后一次点击的时间
     */
    protected long mLastOnClickTime = 0;

    /**
     * loading 圈圈
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context of a ContextWrapper can be attached only once, so the context from
        // LocaleManager.setLocale is passed straight into super; resources this activity loads
        // come through that returned context.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before ButterKnife.bind looks up views, and bind must run before
        // initViews so subclasses find their fields filled; loadingDialog is built before
        // initViews, so initViews may already call showLoading.
        setContentView(attachLayoutRes());
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
        // Layouts without iv_back get no back handler. A press inside the 500 ms lock window is
        // dropped; otherwise it goes through willFinish, so subclasses can intercept it.
        View view = findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWindowLocked()) {
                        return;
                    }
                    willFinish();
                }
            });
        }
        setStatusBarColor();
        addTokenCheckReceiver();
    }


    /*
     * 设置状态栏背景色
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        // From API 23 the light-status-bar flag draws dark icons so they stay visible on the white
        // bar; setSystemUiVisibility replaces the whole flag set with this single value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so each instance that is created and not
     * yet destroyed hears the login-loss action, including instances in the background;
     * LocalBroadcastManager delivers only broadcasts sent inside this process.
     */
    private void addTokenCheckReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ciic.broadcast.action.login.state.lose");
        LocalBroadcastManager.getInstance(BaseActivity.this).registerReceiver(mReceiver, filter);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A shake on any shown screen opens the debug server switch; onStop stops listening.
        initDebugToolsEntry();
        // initDebugToolsEntry builds a fresh detector on each onStart, so sd points to the one
        // started here and stopped in onStop.
        sd.start((SensorManager) getSystemService(SENSOR_SERVICE));
    }

    @Override
    protected void onStop() {
        if (sd != null) {
            sd.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private ShakeDetector sd;

    private void initDebugToolsEntry() {
        sd = new ShakeDetector(new ShakeDetector.Listener() {
            @Override
            public void hearShake() {
                // Stopping first keeps further shakes on this detector from launching more switch
                // screens.
                sd.stop();
                startActivity(new Intent(BaseActivity.this, ServiceSwitchActivity.class));
            }
        });
    }

    /**
     * 防止重复点击：距上次点击不超过500毫秒时返回true
     *
     */
    public boolean isWindowLocked() {

        long current = SystemClock.elapsedRealtime();

        // Only accepted clicks move the timestamp. Example: accepted at 10000, a call at 10300 has
        // a gap of 300 and returns true; a call at 10600 has a gap of 600, returns false and
        // stores 10600. A gap of exactly 500 still counts as locked. elapsedRealtime counts from
        // boot, so the first call passes unless it comes within 500 ms of boot.
        if (current - mLastOnClickTime > 500L) {
            mLastOnClickTime = current;
            Log.e("mLastOnClickTime", "" + mLastOnClickTime);
            return false;
        }
        Log.e("current进来了，不可能", "" + current);

        return true;
    }

    /**
     * 显示loading圈
     *
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏所有弹出的loading圈
     *
     */
    public void dismissAllDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置标题
     *
     */
    public void setHeaderTitle(@StringRes int resId) {
        // -1 is a sentinel that clears the title by passing null text instead of looking up a
        // resource; layouts without tv_title ignore the call.
        if (resId == -1) {
            setHeaderTitle((String) null);
        } else {
            setHeaderTitle(getResources().getString(resId));
        }
    }

    protected void setHeaderTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 显示或隐藏返回icon
     *
     */
    protected void showBackIcon(boolean isShow) {
        View backIv = findViewById(R.id.iv_back);
        if (backIv != null) {
            backIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 子类可以Override，返回前被调用
     */
    protected void willFinish() {
        finish();
    }

    /** Closes the screen directly, without willFinish (e.g. after a successful submit). */
    protected void back() {
        finish();
    }

    @LayoutRes
    protected abstract int attachLayoutRes();

    protected abstract void initViews();


    public void onViewClick(View view) {
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each receipt of this action starts LoginActivity without flags; this activity is not
            // finished and stays on the back stack below it.
            if ("ciic.broadcast.action.login.state.lose".equals(intent.getAction())) {//token失效，重新登录
                gotoLogin();
            }
        }
    };

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
