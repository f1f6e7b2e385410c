package com.android.zhongzhi.bean;

/**
 * One photo for BigPhotoActivity: its URL and an optional title. It travels as fastjson text, so
 * both properties have a getter and a setter.
 */
public class PhotosEntity {
    private String imgurl;
    private String title;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
