/*
 * Connects a SupportElderEditActivity to its layout. The list view and the submit button found
 * under a root view are stored in the activity's fields, and submit clicks reach onViewClick
 * through a debouncing listener. unbind clears both fields and the submit listener, and throws if
 * it is called a second time.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class SupportElderEditActivity_ViewBinding implements Unbinder {
    private SupportElderEditActivity target;

    /**
     * Kept so unbind can remove the submit listener after the activity's field is null.
     */
    private View view7f09036c;

    @UiThread
    public SupportElderEditActivity_ViewBinding(SupportElderEditActivity target) {
        // Searches from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportElderEditActivity_ViewBinding(final SupportElderEditActivity target, View source) {
        this.target = target;

        View view;
        // Throws if lv_content is missing or is not a ListView.
        target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClick'");
        target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", RoundTextView.class);
        view7f09036c = view;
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
        SupportElderEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLv = null;
        target.submitTv = null;

        view7f09036c.setOnClickListener(null);
        view7f09036c = null;
    }
}
