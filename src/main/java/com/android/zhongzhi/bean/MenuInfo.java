/*
 * Serializable menu entry bound by fastjson from upper-case keys. MENU_KEY goes into an int, so
 * its JSON value must convert to an integer for parsing to succeed.
 */
package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ClassName: MenuInfo
 * @Description: 菜单信息
 */
public class MenuInfo implements Serializable {

    @JSONField(name = "MENU_KEY")
    public int menuKey;

    @JSONField(name = "MENU_NAME")
    public String menuName;

    @JSONField(name = "MENU_ICON")
    public String menuIcon;

    @JSONField(name = "MENU_URL")
    public String menuUrl;
}
