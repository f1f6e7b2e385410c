package com.android.zhongzhi.interfaces;

import com.android.zhongzhi.enums.MenuType;

/**
 * Tap on a service menu entry.
 */
public interface MenuClickListener {

    void onMenuClick(MenuType clickType);
}
