/*
 * Connects GetEmailCodeFragment's email field and sends clicks on the submit text and the close
 * icon to its single onViewClick method, which switches on the view id. unbind clears the field
 * and both listeners, and it throws if called a second time.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.view.EditTextWithClear;

public class GetEmailCodeFragment_ViewBinding implements Unbinder {
  private GetEmailCodeFragment target;

  private View view2131297132;

  private View view2131296529;

  @UiThread
  public GetEmailCodeFragment_ViewBinding(final GetEmailCodeFragment target, View source) {
    this.target = target;

    View view;
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditTextWithClear.class);
    // Submit and close share one handler, so these views are not stored as fragment fields; the
    // private references exist only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view2131296529 = view;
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
    GetEmailCodeFragment target = this.target;
    // Throws when the bindings are already cleared, so the listener fields below are never
    // dereferenced after being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEt = null;

    // Listeners are removed first so the views stop calling onViewClick on the unbound fragment.
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
