package com.android.zhongzhi.bean;

import java.io.Serializable;

/**
 * @ClassName: NewsCarouselMapInfo
 * @Description: 首页轮播的图片信息
 */
public class NewsCarouselMapInfo implements Serializable {
    /**
     * Field names are uppercase to match the JSON keys directly. The serialVersionUID is pinned at
     * 1.
     */
    private static final long serialVersionUID = 1L;

    public String ID;
    // title
    public String INFO_TITLE;
    // 摘要
    public String SUMMARY;
    // 发布时间
    public String PUBLISHED_TIME;
    // 详情
    public String CONTENT;
    // 轮播图片URL
    public String INDEX_PHOTO;
    // 内容图片URL
    public String CONTENT_PHOTO;
}
