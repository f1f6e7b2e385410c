/*
 * A labelled section with an id and a name, wrapping one TaxpayerInfoWithLabelItem rather than a
 * list.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * 纳税人信息带标签的实体类，例如：纳税人信息、人员基本信息...
 */
public class TaxpayerInfoWithLabel implements Serializable {
    public String id;
    public String name;

    public TaxpayerInfoWithLabelItem itemList;
}
