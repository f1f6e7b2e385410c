/*
 * Assigns AppHelpListActivity's list view field from a root view and clears it on unbind; no click
 * handlers are attached here. The one-argument constructor takes the window's decor view as the
 * root. The lookup throws if the view is absent or is not a ListView.
 */
package com.android.zhongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppHelpListActivity_ViewBinding implements Unbinder {
    private AppHelpListActivity target;

    @UiThread
    public AppHelpListActivity_ViewBinding(AppHelpListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppHelpListActivity_ViewBinding(AppHelpListActivity target, View source) {
        this.target = target;

        target.lv_app_help = Utils.findRequiredViewAsType(source, R.id.lv_app_help, "field 'lv_app_help'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppHelpListActivity target = this.target;
        // A second call to unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_app_help = null;
    }
}
