/*
 * Fills each Banner page; items must be NewsCarouselMapInfo or the cast throws, and loading goes
 * through the shared ImageLoader instance.
 */
package com.android.zhongzhi.view.banner.loader;

import android.widget.ImageView;

import com.android.zhongzhi.bean.NewsCarouselMapInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页新闻轮播图加载：显示轮播项的 INDEX_PHOTO 图片。
 */
public class HomeNewsLooperImageLoader {

    public void displayImage(Object item, ImageView imageView) {
        ImageLoader.getInstance().displayImage(((NewsCarouselMapInfo) item).INDEX_PHOTO, imageView);
    }
}
