package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * WIFI签到信息记录
 */
public class WifiSignInfo implements Serializable{
    /***
     * WIFI名称
     */
    public String wifiName;
}
