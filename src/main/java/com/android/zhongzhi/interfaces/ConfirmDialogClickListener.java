package com.android.zhongzhi.interfaces;

/**
 * Clicks on the left and right buttons of a two-button confirm dialog.
 */
public interface ConfirmDialogClickListener {

    void onLeftClick();

    void onRightClick();
}
