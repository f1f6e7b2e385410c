/*
 * Holds one function entry as an int type, a title string and a drawable resource id, all set once
 * by the constructor but left as public mutable fields.
 */
package com.android.zhongzhi.bean;

public class HomeFunctionEntity {

    public int type;
    public String funcTitle;
    public int drawableId;

    public HomeFunctionEntity(int type, String funcTitle, int drawableId) {
        this.type = type;
        this.funcTitle = funcTitle;
        this.drawableId = drawableId;
    }
}
