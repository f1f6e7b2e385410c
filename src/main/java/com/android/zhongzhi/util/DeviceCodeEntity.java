/*
 * Serializable value holder for five device identifier strings: IMEI, a short device ID, Android
 * ID, and the WLAN and Bluetooth MAC addresses. Every field starts as null, and the setters and
 * full constructor store values as given, with no validation or formatting.
 */
package com.android.zhongzhi.util;

import java.io.Serializable;

public class DeviceCodeEntity implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class
     * structure, so adding methods does not by itself make earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String imei = null; //Android IMEI
    private String devIDShort = null; //ID
    private String androidID = null;//Android ID
    private String wlanMAC = null;//wlan mac 地址
    private String bluetoothMAC = null;//Bluetooth mac 地址

    public DeviceCodeEntity() {
    }

    public DeviceCodeEntity(String imei, String devIDShort, String androidID, String wlanMAC, String bluetoothMAC) {
        super();
        this.imei = imei;
        this.devIDShort = devIDShort;
        this.androidID = androidID;
        this.wlanMAC = wlanMAC;
        this.bluetoothMAC = bluetoothMAC;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDevIDShort() {
        return devIDShort;
    }

    public void setDevIDShort(String dEVICE_ID) {
        devIDShort = dEVICE_ID;
    }

    public String getAndroidID() {
        return androidID;
    }

    public void setAndroidID(String aNDROID_ID) {
        androidID = aNDROID_ID;
    }

    public String getWlanMAC() {
        return wlanMAC;
    }

    public void setWlanMAC(String wLAN_MAC) {
        wlanMAC = wLAN_MAC;
    }

    public String getBluetoothMAC() {
        return bluetoothMAC;
    }

    public void setBluetoothMAC(String bLUETOOTH_MAC) {
        bluetoothMAC = bLUETOOTH_MAC;
    }
}
