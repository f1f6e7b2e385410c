// Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads.
package com.baidu.location;

/**
 * Settings of a LocationClient. Address, coordinate type, scan span, GPS use and mock-fix
 * filtering take effect; the other setters tune parts of the Baidu service (its process, caches,
 * POI lookups) that Android's LocationManager does not have, so they only accept their value.
 */
public class LocationClientOption {
    boolean needAddress;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean enableSimulateGps;

    /** Only high accuracy (GPS and network together) is used by the app. */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Accepted; the stand-in reports the device's own fix whatever the type. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Minimum time between fixes in milliseconds. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** With false, fixes from mock location providers are dropped. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }
}
