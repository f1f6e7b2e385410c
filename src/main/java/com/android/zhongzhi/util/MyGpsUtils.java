/*
 * Reports whether location can be obtained, counting either the GPS provider or the network
 * provider being enabled as enough.
 */
package com.android.zhongzhi.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位开关检查
 */
public class MyGpsUtils {

    /**
     * 定位是否开启：GPS或网络定位任一开启即可
     */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
