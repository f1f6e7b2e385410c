package com.android.zhongzhi.activity.induction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every broadcast, with the password it carries, to the OnAutoLoginListener.
 * setOnLoginListener must be called before a broadcast arrives.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private OnAutoLoginListener onLoginListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        onLoginListener.autoLogin(intent.getStringExtra("APP_REGISTER_PWS"));
    }

    public  interface OnAutoLoginListener{
        public void autoLogin(String pwd);
    }
    public void setOnLoginListener(OnAutoLoginListener onLoginListener){
        this.onLoginListener=onLoginListener;
    }
}
