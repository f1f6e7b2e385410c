/*
 * Wires EnterPhoneConfirmActivity to its layout. The SMS code and phone inputs are stored in the
 * activity's fields, and the get-code text is stored and made clickable. The next button is made
 * clickable without a field. Taps on both clickable views go to the activity's onViewClick, which
 * switches on the view id. unbind() clears the fields and listeners and may run only once.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;

public class EnterPhoneConfirmActivity_ViewBinding implements Unbinder {
  private EnterPhoneConfirmActivity target;

  private View view2131297022;

  private View view2131297072;

  @UiThread
  public EnterPhoneConfirmActivity_ViewBinding(EnterPhoneConfirmActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPhoneConfirmActivity_ViewBinding(final EnterPhoneConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'smsCodeEt'", EditTextWithClear.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'getSmsCodeTv' and method 'onViewClick'");
    target.getSmsCodeTv = Utils.castView(view, R.id.tv_get_sms_code, "field 'getSmsCodeTv'", TextView.class);
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_next has no field in the activity, so this object's own reference is what lets unbind()
    // remove its listener later.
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
    EnterPhoneConfirmActivity target = this.target;
    // Throws on a repeat call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsCodeEt = null;
    target.phoneEt = null;
    target.getSmsCodeTv = null;

    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
  }
}
