/*
 * Checks whether location is available and opens the system location settings. isOPen asks
 * LocationManager about the GPS and network providers and reports true only when both are enabled;
 * openGPS just launches the settings screen.
 */
package com.android.zhongzhi.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

/**
 *  GPS工具类
 *
 */

public class GPSutil {

  // -----------------------方法------------------------

  /**
   * 判断定位是否开启，GPS和AGPS都开启才认为是开启的
   * 
   * @return true 表示开启
   */
  public static final boolean isOPen(final Context context) {

    LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
      // 通过GPS卫星定位，定位级别可以精确到街
    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
    boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    // If either provider is off the result is false; for example, GPS on but network off still
    // returns false.
    if (gps && network) {
      return true;
    }

    return false;
  }

  /**
   * 打开系统定位设置页面
   * 
   */
  public static final void openGPS(final Context context) {
    // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS. No
    // FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    context.startActivity(intent);
  }
}
