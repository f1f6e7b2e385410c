/*
 * Receives the index, counting from 0, of the Banner page that was tapped.
 */
package com.android.zhongzhi.view.banner.listener;

/**
 * Banner 点击监听
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
