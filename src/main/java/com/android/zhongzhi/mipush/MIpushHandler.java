package com.android.zhongzhi.mipush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread handler for push events: the text a push callback posts as msg.obj is shown to the
 * user.
 */
public class MIpushHandler extends Handler {

    private final Context context;

    public MIpushHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
