/*
 * Connects the activity's refresh layout, RecyclerView and empty-text fields to views found by id
 * under a source view, and sets them back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as the source. findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.android.zhongzhi.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class PersonalMessageListActivity_ViewBinding implements Unbinder {
    private PersonalMessageListActivity target;

    @UiThread
    public PersonalMessageListActivity_ViewBinding(PersonalMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalMessageListActivity_ViewBinding(PersonalMessageListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.msg_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.empty_message_tv = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_empty, "field 'empty_message_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.empty_message_tv = null;
    }
}
