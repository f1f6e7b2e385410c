/*
 * Callback from MyScrollView carrying the new and previous scroll offsets in pixels.
 */
package com.android.zhongzhi.view;

/**
 * MyScrollView 滚动监听
 */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
