/*
 * Connects SmsLoginFragment to its layout. It finds the two input fields and the two text buttons
 * by id, casts each to its declared type and assigns it to the fragment's fields. It routes clicks
 * on the send-code, login and forgot-password views to onViewClick through debouncing listeners.
 * The clicked views are kept so that unbind can detach their listeners, and a second unbind call
 * throws because target is already cleared.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;
import com.flyco.roundview.RoundTextView;

public class SmsLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which marks the binding
   * as released.
   */
  private SmsLoginFragment target;

  /**
   * View found for R.id.tv_get_sms_code, kept so that unbind can clear its click listener.
   */
  private View view2131297022;

  private View view2131297045;

  /**
   * View found for R.id.tv_froget_pwd, kept only for unbind.
   */
  private View view2131297019;

  @UiThread
  public SmsLoginFragment_ViewBinding(final SmsLoginFragment target, View source) {
    this.target = target;

    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'accountEt'", EditTextWithClear.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCodeEt'", EditTextWithClear.class);
    // This view is both a bound field and a click target, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getSmsCodeTv' and method 'onViewClick'");
    target.getSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'getSmsCodeTv'", TextView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'loginTv' and method 'onViewClick'");
    target.loginTv = Utils.castView(view, R.id.tv_login, "field 'loginTv'", RoundTextView.class);
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The forgot-password view only routes clicks and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_froget_pwd, "method 'onViewClick'");
    view2131297019 = view;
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
    SmsLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.smsCodeEt = null;
    target.getSmsCodeTv = null;
    target.loginTv = null;

    // Removing the listeners drops the references from these views back to the released target.
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
  }
}
