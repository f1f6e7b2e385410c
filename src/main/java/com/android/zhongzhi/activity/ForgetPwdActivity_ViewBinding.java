/*
 * Wires ForgetPwdActivity's annotated fields and click handler to views under a root view, and
 * undoes this in unbind. Seven fields are looked up by id and type-checked. The get-code view and
 * both show-password toggles are stored in fields and also get click listeners, while the submit
 * view only gets a listener. Each clickable view is kept here so unbind can remove its listener,
 * and every listener forwards to target.onViewClick.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View getSmsCodeView;
  private View pwdCtvView;
  private View confirmPwdCtvView;
  private View submitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The window's decor view is the root all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'accountEt'", EditTextWithClear.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCodeEt'", EditTextWithClear.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'pwdEt'", EditTextWithClear.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'confirmPwdEt'", EditTextWithClear.class);
    // findRequiredView then castView is used because this view is needed both as a typed field and
    // as the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getSmsCodeTv' and method 'onViewClick'");
    target.getSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'getSmsCodeTv'", TextView.class);
    getSmsCodeView = view;
    // DebouncingOnClickListener forwards to doClick only for clicks it does not filter out as
    // quick repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_show_new_pwd, "field 'pwdCtv' and method 'onViewClick'");
    target.pwdCtv = Utils.castView(view, R.id.ctv_show_new_pwd, "field 'pwdCtv'", CheckedTextView.class);
    pwdCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_show_confirm_new_pwd, "field 'confirmPwdCtv' and method 'onViewClick'");
    target.confirmPwdCtv = Utils.castView(view, R.id.ctv_show_confirm_new_pwd, "field 'confirmPwdCtv'", CheckedTextView.class);
    confirmPwdCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Submit has no field in the activity; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    submitView = view;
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
    ForgetPwdActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.accountEt = null;
    target.smsCodeEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.getSmsCodeTv = null;
    target.pwdCtv = null;
    target.confirmPwdCtv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    pwdCtvView.setOnClickListener(null);
    pwdCtvView = null;
    confirmPwdCtvView.setOnClickListener(null);
    confirmPwdCtvView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
