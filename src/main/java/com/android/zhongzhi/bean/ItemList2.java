package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * One item (id, name) inside an ItemList1 group. Serializable so that ItemList1.writeToParcel can
 * write the list.
 */
public class ItemList2 implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
