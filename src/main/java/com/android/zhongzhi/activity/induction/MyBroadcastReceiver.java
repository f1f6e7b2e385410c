package com.android.zhongzhi.activity.induction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every broadcast to the OnAutoLoginListener and ignores the intent's contents.
 * setOnLoginListener must be called before a broadcast arrives.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private OnAutoLoginListener onLoginListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        onLoginListener.autoLogin();
    }

    public  interface OnAutoLoginListener{
        public void autoLogin();
    }
    public void setOnLoginListener(OnAutoLoginListener onLoginListener){
        this.onLoginListener=onLoginListener;
    }
}
