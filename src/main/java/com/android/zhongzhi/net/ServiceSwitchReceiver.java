/*
 * Rebuilds the network services when a local broadcast announces a server change. Once registered
 * through LocalBroadcastManager, the shared static receiver reads the ServiceType extra and passes
 * it to RetrofitFracory.recreateService.
 */
package com.android.zhongzhi.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alnozo.debug.enums.ServiceType;

public class ServiceSwitchReceiver {

    /**
     * 服务器变更接收器
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                if ("ciic.broadcast.action.debug.server.change".equals(intent.getAction())) {
                    // The cast assumes the "serverType" extra holds a ServiceType. If the extra is
                    // missing, null is passed on unchanged.
                    ServiceType type = (ServiceType) intent.getSerializableExtra("serverType");
                    RetrofitFracory.recreateService(context,type);
                }
            }
        }
    };

    /**
     * 注册服务器变更接收器
     * @param context
     */
    public static void registerServerChangeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ciic.broadcast.action.debug.server.change");
        // Because registration is local, only broadcasts sent through LocalBroadcastManager inside
        // this process reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }
}
