package com.android.zhongzhi.view;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

/**
 * 提示框：一段提示文字和一个关闭按钮。Each show opens a new dialog, so one instance can be
 * shown again.
 */
public class TipsDialog {

    /**
     * @param content    提示内容
     * @param buttonText 按钮文字，例如“确定”
     */
    public void show(FragmentActivity activity, String content, String buttonText) {
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(buttonText, null)
                .show();
    }
}
