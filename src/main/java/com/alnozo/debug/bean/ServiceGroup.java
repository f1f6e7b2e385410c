/*
 * Data for one expandable group: a service type, its display label and its candidate server
 * addresses.
 */
package com.alnozo.debug.bean;

import com.alnozo.debug.enums.ServiceType;

import java.util.List;

/**
 * 服务分组
 */
public class ServiceGroup {
    public ServiceType serviceType;// 服务类型
    public String serviceTypeDesc;// 服务类型描述
    public List<ServiceItem> debugList;// 同类型服务地址列表
}
