/*
 * Parcelable holder of a name and a list of ItemList2, written to and read from a Parcel in a
 * fixed order so it can be passed between Android components.
 */
package com.android.zhongzhi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Data 省（市）的实体类
 */
public class ItemList1 implements Parcelable {

    String name;
    List<ItemList2> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ItemList2> getList() {
        return list;
    }

    public void setList(List<ItemList2> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CityEntity{" +
                "name='" + name + '\'' +
                ", list='" + list + '\'' +
                ", }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name first and the list second; createFromParcel must read them in the same order, or
     * the fields come back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(list);
    }

    public static final Creator<ItemList1> CREATOR = new Creator<ItemList1>() {
        @Override
        public ItemList1[] newArray(int size) {
            return new ItemList1[size];
        }

        @Override
        public ItemList1 createFromParcel(Parcel in) {
            ItemList1 item = new ItemList1();
            item.setName(in.readString());
            // readArrayList needs a class loader to rebuild the elements. ItemList1's loader is
            // passed here, and it also reaches ItemList2 when both come from the same app.
            item.setList(in.readArrayList(ItemList1.class.getClassLoader()));
            return item;
        }

    };
}
