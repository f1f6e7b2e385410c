/*
 * Binds the input field and three text views of VerifyCodeCheckActivity by id, and routes clicks
 * on the get-code view, the mode row and the next button to onViewClick through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * root. The three clickable views are kept in fields only so that unbind can remove their
 * listeners later. A required view that is missing or of the wrong type makes binding fail.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class VerifyCodeCheckActivity_ViewBinding implements Unbinder {
  private VerifyCodeCheckActivity target;

  private View modeLayoutView;
  private View getVerifyCodeView;
  private View nextView;

  @UiThread
  public VerifyCodeCheckActivity_ViewBinding(VerifyCodeCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeCheckActivity_ViewBinding(final VerifyCodeCheckActivity target, View source) {
    this.target = target;

    View view;
    target.inputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_input_verify_code, "field 'inputVerifyCodeEt'", EditText.class);
    // The get-code view is both a field and a click source, so it is looked up once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getVerifyCodeBtn' and method 'onViewClick'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.tv_get_sms_code, "field 'getVerifyCodeBtn'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.selectTypeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_mode, "field 'selectTypeNameTv'", TextView.class);
    target.phoneOrEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_phone_or_email, "field 'phoneOrEmailTv'", TextView.class);
    // The mode row has no field in the activity, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_get_verify_mode_layout, "method 'onViewClick'");
    modeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
    nextView = view;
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
    VerifyCodeCheckActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputVerifyCodeEt = null;
    target.getVerifyCodeBtn = null;
    target.selectTypeNameTv = null;
    target.phoneOrEmailTv = null;

    // Removing the listeners keeps these views from calling onViewClick on an activity whose
    // bindings are gone.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    modeLayoutView.setOnClickListener(null);
    modeLayoutView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
