package com.alnozo.debug.bean;

/**
 * 单个服务地址
 */
public class ServiceItem {
    /**
     * setSelectChild keeps at most one item per group set to true.
     */
    public boolean selected;// 是否为当前服务地址
    public String debugUrl;// 服务地址
}
