/*
 * Connects OuterSignFragment's view fields to views in the inflated layout and sends taps on the
 * add-image and submit views to handleClick through debouncing listeners. The constructor requires
 * every view to exist with the expected type. unbind clears the fields and listeners and may be
 * called only once.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class OuterSignFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private OuterSignFragment target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131297134;
    private View view2131296524;

    @UiThread
    public OuterSignFragment_ViewBinding(final OuterSignFragment target,
        View source) {
        this.target = target;

        View view;
        target.weekTv = Utils
            .findRequiredViewAsType(source, R.id.tv_outer_sign_date_week, "field 'weekTv'",
                TextView.class);
        target.dateTimeTv = Utils.findRequiredViewAsType(source,
            R.id.tv_outer_sign_date_time, "field 'dateTimeTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source,
            R.id.tv_outer_sign_address, "field 'addressTv'", TextView.class);
        target.visitorEt = Utils.findRequiredViewAsType(source,
            R.id.et_outer_visitor, "field 'visitorEt'", EditText.class);
        target.reasonEt = Utils.findRequiredViewAsType(source, R.id.et_outer_reason,
            "field 'reasonEt'", EditText.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.ll_image_layout,
            "field 'imageLayout'", LinearLayout.class);
        // The add-image view fills addImageBtn and also receives a click listener, so it is looked
        // up once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'addImageBtn' and method 'handleClick'");
        target.addImageBtn = Utils.castView(view, R.id.iv_add_image,
            "field 'addImageBtn'", ImageView.class);
        view2131296524 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession before
        // handleClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit_sign_outer, "method 'handleClick'");
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OuterSignFragment target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.weekTv = null;
        target.dateTimeTv = null;
        target.addressTv = null;
        target.visitorEt = null;
        target.reasonEt = null;
        target.imageLayout = null;
        target.addImageBtn = null;

        view2131296524.setOnClickListener(null);
        view2131296524 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
    }
}
