/*
 * Binds the password input and the tip text view of NumPwdInputActivity by id from a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as the root. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.NumPasswordInput;

public class NumPwdInputActivity_ViewBinding implements Unbinder {
  private NumPwdInputActivity target;

  @UiThread
  public NumPwdInputActivity_ViewBinding(NumPwdInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumPwdInputActivity_ViewBinding(NumPwdInputActivity target, View source) {
    this.target = target;

    target.inputView = Utils.findRequiredViewAsType(source, R.id.num_pwd_input, "field 'inputView'", NumPasswordInput.class);
    target.inputTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_input_title, "field 'inputTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumPwdInputActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputView = null;
    target.inputTitleTv = null;
  }
}
