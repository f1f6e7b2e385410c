package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下属信息，包括名字和ID
 *   通过使用注解的方式将json数据映射为一个类
 */
public class Subordinate {
    //用户ID
    @JSONField(name = "ID")
    public String id;

    //用户姓名
    @JSONField(name = "NAME")
    public String name;

}
