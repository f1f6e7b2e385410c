/*
 * Binds ModifyLoginPhoneActivity's views and clicks. The constructor looks up the two edit texts
 * and two text views by id into the activity's fields, and sends clicks on the get-code button,
 * the verify-mode row and the next button to onViewClick. unbind reverses this by clearing those
 * fields and listeners, and it may be called only once.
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

public class ModifyLoginPhoneActivity_ViewBinding implements Unbinder {
  private ModifyLoginPhoneActivity target;

  private View view2131297022;

  private View view2131296655;

  private View view2131297072;

  @UiThread
  public ModifyLoginPhoneActivity_ViewBinding(ModifyLoginPhoneActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPhoneActivity_ViewBinding(final ModifyLoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // the wrong type.
    target.inputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_input_verify_code, "field 'inputVerifyCodeEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_selected_phone_or_email, "field 'phoneEt'", EditText.class);
    // The get-code button is both a field and a click target, so it is found once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getVerifyCodeBtn' and method 'onViewClick'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.tv_get_sms_code, "field 'getVerifyCodeBtn'", TextView.class);
    // Kept so that unbind can remove the listener later.
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.selectTypeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_mode, "field 'selectTypeNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_get_verify_mode_layout, "method 'onViewClick'");
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
    view2131297072 = view;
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
    ModifyLoginPhoneActivity target = this.target;
    // A second call finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputVerifyCodeEt = null;
    target.phoneEt = null;
    target.getVerifyCodeBtn = null;
    target.selectTypeNameTv = null;

    // Removing the listeners drops the references from the views back to the activity.
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
  }
}
