/*
 * Binds AboutActivity's view fields from a root view and routes clicks on the update button to
 * onViewClick through a debouncing listener; unbind reverses both. The one-argument constructor
 * uses the window's decor view as the root, so it must run after the activity's content view is
 * set. Each lookup throws if the view is missing or has another type, and the message names the
 * field.
 */
package com.android.zhongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a non-null value means the bindings are live.
     */
    private AboutActivity target;

    /**
     * Kept so that unbind can detach the click listener after the activity's fields are nulled.
     */
    private View updateView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'versionTv'", TextView.class);
        // Fetched untyped first so that the same view can be cast into the field, kept for unbind
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.rtv_update, "field 'updateTv' and method 'onViewClick'");
        target.updateTv = Utils.castView(view, R.id.rtv_update, "field 'updateTv'", RoundTextView.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.rll_content, "field 'contentLayout'", RoundLinearLayout.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_version_title, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Unbinding a second time throws rather than failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTv = null;
        target.updateTv = null;
        target.contentLayout = null;
        target.contentTv = null;
        target.titleTv = null;

        // Removing the listener drops its reference to the activity.
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
