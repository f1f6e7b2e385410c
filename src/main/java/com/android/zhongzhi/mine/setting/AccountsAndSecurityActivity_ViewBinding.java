/*
 * Binds the email and phone text fields, and registers a click listener on six views that forwards
 * each click to target.onViewClick, where the view id picks the action. The one-argument
 * constructor uses the activity window's decor view as the source. findRequiredView and
 * findRequiredViewAsType throw when a view is missing. The listeners are DebouncingOnClickListener
 * instances, so rapid repeated clicks are dropped. Each clicked view is kept in its own field so
 * that unbind can detach its listener. unbind nulls target first, then the text fields, then
 * detaches and releases each view; a second call throws IllegalStateException.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class AccountsAndSecurityActivity_ViewBinding implements Unbinder {
    private AccountsAndSecurityActivity target;

    /**
     * Holds the tv_login_pwd view so unbind can detach its listener; the five fields below hold
     * the other clickable views in the order they are bound.
     */
    private View view2131297047;

    private View view2131297118;

    private View view2131297065;

    private View view2131297018;

    private View view2131296671;

    private View view2131296649;

    @UiThread
    public AccountsAndSecurityActivity_ViewBinding(AccountsAndSecurityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountsAndSecurityActivity_ViewBinding(final AccountsAndSecurityActivity target, View source) {
        this.target = target;

        View view;
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'emailTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
        // view is reused for each lookup; its value is copied to a dedicated field before the next
        // lookup replaces it.
        view = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'onViewClick'");
        view2131297047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_security_pwd, "method 'onViewClick'");
        view2131297118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_security_pwd, "method 'onViewClick'");
        view2131297065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_security_pwd, "method 'onViewClick'");
        view2131297018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClick'");
        view2131296671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onViewClick'");
        view2131296649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountsAndSecurityActivity target = this.target;
        // Clearing target before releasing the views makes a repeated unbind fail here instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailTv = null;
        target.phoneTv = null;

        // Removing each listener first stops clicks from reaching the activity once it is unbound.
        view2131297047.setOnClickListener(null);
        view2131297047 = null;
        view2131297118.setOnClickListener(null);
        view2131297118 = null;
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
        view2131297018.setOnClickListener(null);
        view2131297018 = null;
        view2131296671.setOnClickListener(null);
        view2131296671 = null;
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
    }
}
