/*
 * Handler subclass that only keeps a Context; it adds no message handling.
 */
package com.android.zhongzhi.widget.cycleViewPager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
