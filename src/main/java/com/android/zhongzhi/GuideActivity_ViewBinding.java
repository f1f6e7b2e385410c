/*
 * Binds GuideActivity's pager, indicator and two buttons from a root view. Each button gets a
 * debouncing click listener that calls onViewClick with the clicked view. skipView and tryAppView
 * keep the button views, so unbind can still detach their listeners after the activity's fields
 * are nulled. The one-argument constructor uses the window's decor view as the root. A missing or
 * mistyped view throws with the field named in the message.
 */
package com.android.zhongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.widget.CircleIndicator;
import com.flyco.roundview.RoundTextView;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * Held only for unbind; they point to the same views as skipTv and tryAppTv.
     */
    private View skipView;
    private View tryAppView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        // Reused for each button: it is fetched untyped, cast into the field, stored for unbind
        // and then given its listener.
        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.ci_indicator, "field 'indicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.rtv_skip, "field 'skipTv' and method 'onViewClick'");
        target.skipTv = Utils.castView(view, R.id.rtv_skip, "field 'skipTv'", RoundTextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_try_app, "field 'tryAppTv' and method 'onViewClick'");
        target.tryAppTv = Utils.castView(view, R.id.rtv_try_app, "field 'tryAppTv'", RoundTextView.class);
        tryAppView = view;
        // A separate listener instance; onViewClick tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.skipTv = null;
        target.tryAppTv = null;

        // Removing both listeners drops their references to the activity.
        skipView.setOnClickListener(null);
        skipView = null;
        tryAppView.setOnClickListener(null);
        tryAppView = null;
    }
}
