/*
 * Binds ModifyLoginPwdActivity's three password fields by id from the given source view and sends
 * clicks on the save button to onViewClick. unbind clears those fields and the listener, and it
 * may run only once.
 */
package com.android.zhongzhi.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
  private ModifyLoginPwdActivity target;

  private View view2131296338;

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target) {
    // Uses the window's decor view as the lookup source, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(final ModifyLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'oldPwdEt'", EditTextWithClear.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'newPwdEt'", EditTextWithClear.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'confirmPwdEt'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.btn_save_pwd, "method 'onViewClick'");
    // Held so that unbind can remove the click listener.
    view2131296338 = view;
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
    ModifyLoginPwdActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.confirmPwdEt = null;

    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
