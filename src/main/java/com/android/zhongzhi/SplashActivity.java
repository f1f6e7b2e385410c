/*
 * Shows the splash image with the custom_alpha animation, then after 3.7 seconds opens
 * GuideActivity on the first launch or MainActivity otherwise and finishes itself. The
 * first-launch flag lives under isFirstOpen in the private "config" preferences and is cleared
 * once the guide has been started. onDestroy removes the pending runnable so a splash closed early
 * does not navigate.
 */
package com.android.zhongzhi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.zhongzhi.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    private Boolean isFirstOpenBoolean = true;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private ImageView imageView;

    private Handler handler;

    @Override
    protected void initViews() {
        sharedPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing key means first launch, so the default is true.
        isFirstOpenBoolean = sharedPreferences.getBoolean("isFirstOpen", true);

        SplashActivity.this.imageView = (ImageView) this.findViewById(R.id.imageView);

        Animation alphaAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.custom_alpha);

        imageView.setAnimation(alphaAnimation);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isFirstOpenBoolean) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    editor.putBoolean("isFirstOpen", false);
                    // commit writes synchronously, so the flag is stored before the splash
                    // finishes.
                    editor.commit();

                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));

                }
                SplashActivity.this.finish();
            }
        }, 3700);


    }

    private void checkUpdate() {
        Log.e(TAG, "checkUpdate()");

        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every callback and message on this handler, including the
            // delayed navigation.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


}
