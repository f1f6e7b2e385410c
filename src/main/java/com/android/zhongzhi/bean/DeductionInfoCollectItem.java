package com.android.zhongzhi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DeductionInfoCollectItem implements Serializable {

    /**
     * 这个是用来展示的内容：例如: 直系亲属赡养老人
     */
    public String itemName;

    /**
     * 数据类型：text city date(yyyy-MM)
     */
    public String itemType;

    /**
     * 是否必填 Y 必填 N 不必填
     */
    public String itemNotnull;

    /**
     * readOnly and itemNotnull use "Y"/"N" text rather than booleans.
     */
    public String readOnly; // Y 只读 N 可编辑
    /**
     * 对应数据库中的字段 例：TEL
     */
    public String itemId;

    /**
     * 是否是自定义item
     */
    @JSONField(name = "isCustom")
    public boolean isCustom;
    @JSONField(name = "isShow")
    public boolean isShow;

    public String tip;

    /**
     * value holds the entered text; date items use yyyy-MM, as set by itemType.
     */
    public String value;


    // 是缓存数据
    public List<CodeItem> codeList;

}
