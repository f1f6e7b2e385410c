/*
 * Reads Wi-Fi state: the BSSID of the access point the device is joined to, and whether the active
 * network is a connected Wi-Fi one.
 */
package com.android.zhongzhi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi 状态
 */
public class NetworkUtils {

    /**
     * 当前连接的Wi-Fi热点的BSSID；未连接时为null
     */
    public static String getWifiBSSIDNew(Context context) {
        // The Wi-Fi service is taken from the application context rather than the caller's.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getBSSID();
    }

    /**
     * 当前网络是否为已连接的Wi-Fi
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false, and so does a connected mobile or other non-Wi-Fi
        // network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
