/*
 * Attaches debouncing click listeners to InductionStartActivity's QR and number buttons, each
 * forwarding to onViewClick. No activity fields are set, only handlers, and each view is kept so
 * unbind can detach its listener; a second unbind throws.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class InductionStartActivity_ViewBinding implements Unbinder {
  private InductionStartActivity target;

  private View view2131297095;

  private View view2131297077;

  @UiThread
  public InductionStartActivity_ViewBinding(InductionStartActivity target) {
    // Defaults the search root to the activity window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InductionStartActivity_ViewBinding(final InductionStartActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with a message naming the method the view was needed for.
    view = Utils.findRequiredView(source, R.id.tv_qr_code, "method 'onViewClick'");
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The local variable is reused, while each view is kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_number, "method 'onViewClick'");
    view2131297077 = view;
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
    InductionStartActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
  }
}
