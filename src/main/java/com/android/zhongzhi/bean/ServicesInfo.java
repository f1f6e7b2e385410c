package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 服务-菜单实体类
 */
public class ServicesInfo implements Serializable {
    //服务ID
    @JSONField(name = "SERVICE_ID")
    public String serviceId;

    //服务的名称
    @JSONField(name = "SERVICE_NAME")
    public String serviceName;

    //服务下的菜单信息
    public List<MenuInfo> menu_detail;
}
