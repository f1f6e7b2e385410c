/*
 * A lazily created singleton around one Baidu LocationClient built from the application context.
 * startpos registers a listener, applies the options from getLocation and starts the client, which
 * then requests a fix every 1000 ms. A separate listener can be stored with setOnPosListener.
 * getOnPosListener returns that listener, or a new one that ignores results when none is set.
 * setmLocationClient replaces the client that later startpos calls use.
 */
package com.android.zhongzhi.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.zhongzhi.MyApplication;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduPosTools {
    private LocationClient mLocationClient = null;
    private static BaiduPosTools instance;
    private Context mContext;
    private BDAbstractLocationListener posLocationListener;

    private BaiduPosTools() {
        mLocationClient = new LocationClient(MyApplication.getContext());
    }

    /**
     * The first call creates the instance and its client, so MyApplication.getContext() must
     * already be set at that point.
     */
    public static BaiduPosTools getInstance() {
        if (instance == null) {
            instance = new BaiduPosTools();
        }
        return instance;
    }

    /**
     * 开启定位  参数为监听器listener
     */
    public void startpos(@NonNull BDAbstractLocationListener listener) {
        /***
         * 注册定位监听
         *
         */
        mLocationClient.registerLocationListener(listener);
        // Options are applied before start so that the first request already uses them. Each call
        // registers the given listener again before starting.
        mLocationClient.setLocOption(getLocation());
        mLocationClient.start();

    }

    /***
     * 设置baidupos 定位参数
     *
     */
    private LocationClientOption getLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedLocationDescribe(false);//可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(false);//可选，是否需要周边POI信息，默认为不需要，即参数为false
        // This value is overridden further down.
        option.setIgnoreKillProcess(true);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，是否收集CRASH信息，默认收集，即参数为false
        option.setIsNeedAddress(true);//返回地址。如果未选择该项Address、buildingID、floor为null
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setCoorType("bd09ll");//设置返回坐标格式  bd09ll 百度经纬度
        option.setScanSpan(1000);//1000ms重新发起定位请求
        option.setOpenGps(true);//启用GPS定位
        option.setLocationNotify(true);//GPS有效时输出GPS定位结果
        // This later call overrides the true set above, so the client ends up with false.
        // SetIgnoreCacheException is likewise set twice, both times to false.
        option.setIgnoreKillProcess(false);//stop时杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setWifiCacheTimeOut(5 * 60 * 1000);//5分钟 缓存时间（单位:毫秒）
        option.setEnableSimulateGps(false);//不使用模拟GPS定位结果
        return option;
    }

    public void setOnPosListener(BDAbstractLocationListener listener) {
        this.posLocationListener = listener;
    }

    public BDAbstractLocationListener getOnPosListener() {

        // When no listener is stored, every call returns a fresh no-op listener rather than a
        // shared one.
        if (posLocationListener == null) {
            return new MyLocationListener();
        }

        return posLocationListener;

    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }

    public void setmLocationClient(LocationClient mLocationClient) {
        this.mLocationClient = mLocationClient;
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

        }
    }


}
