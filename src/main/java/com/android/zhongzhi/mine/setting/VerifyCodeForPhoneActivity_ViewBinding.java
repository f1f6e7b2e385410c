/*
 * Connects VerifyCodeForPhoneActivity to its layout. It looks up the four annotated views by id
 * and stores them in the activity's fields. It also attaches click listeners to the mode row, the
 * get-code button and the next button, each calling onViewClick. It keeps the target and the three
 * clicked views so that unbind can clear the fields and listeners exactly once.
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

public class VerifyCodeForPhoneActivity_ViewBinding implements Unbinder {
  private VerifyCodeForPhoneActivity target;

  private View view2131296655;

  private View view2131297072;

  private View view2131297022;

  @UiThread
  public VerifyCodeForPhoneActivity_ViewBinding(VerifyCodeForPhoneActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeForPhoneActivity_ViewBinding(final VerifyCodeForPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.inputVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_input_verify_code, "field 'inputVerifyCodeEt'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getVerifyCodeBtn' and method 'onViewClick'");
    target.getVerifyCodeBtn = Utils.castView(view, R.id.tv_get_sms_code, "field 'getVerifyCodeBtn'", TextView.class);
    view2131297022 = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so a double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.selectTypeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_mode, "field 'selectTypeNameTv'", TextView.class);
    target.phoneOrEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_phone_or_email, "field 'phoneOrEmailTv'", TextView.class);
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
    VerifyCodeForPhoneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputVerifyCodeEt = null;
    target.getVerifyCodeBtn = null;
    target.selectTypeNameTv = null;
    target.phoneOrEmailTv = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
  }
}
