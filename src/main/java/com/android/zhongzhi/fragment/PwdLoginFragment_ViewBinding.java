/*
 * Connects PwdLoginFragment to its inflated layout. The constructor looks up the account and
 * password editors and the show-password toggle by id and assigns them to the fragment's fields.
 * It also routes clicks on the toggle, forgot-password, login and register views to onViewClick
 * through debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;

public class PwdLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private PwdLoginFragment target;

  private View ctvShowPwdView;

  private View tvFrogetPwdView;

  private View tvLoginView;

  private View tvRegisterView;

  @UiThread
  public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent from the layout or the view has a different
    // type, so a layout mismatch surfaces at bind time instead of as a later null.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'accountEt'", EditTextWithClear.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'pwdEt'", EditTextWithClear.class);
    // The toggle is both a bound field and a click target, so one lookup serves both and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ctv_show_pwd, "field 'pwdCtv' and method 'onViewClick'");
    target.pwdCtv = Utils.castView(view, R.id.ctv_show_pwd, "field 'pwdCtv'", CheckedTextView.class);
    ctvShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_froget_pwd, "method 'onViewClick'");
    tvFrogetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    tvRegisterView = view;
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
    PwdLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.pwdEt = null;
    target.pwdCtv = null;

    // Listeners are removed before the references are dropped so the views can no longer call into
    // the fragment.
    ctvShowPwdView.setOnClickListener(null);
    ctvShowPwdView = null;
    tvFrogetPwdView.setOnClickListener(null);
    tvFrogetPwdView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
