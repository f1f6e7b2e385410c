/*
 * Finds the company name view and the next and previous buttons under a root view and binds them
 * to the entry-confirm activity. Both buttons get debouncing listeners that forward to
 * onViewClick. unbind clears the field, removes the listeners and throws if it is called a second
 * time.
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

public class EnterConfirmActivity_ViewBinding implements Unbinder {
  private EnterConfirmActivity target;

  private View view7f090118;

  private View view7f090162;

  @UiThread
  public EnterConfirmActivity_ViewBinding(EnterConfirmActivity target) {
    // Uses the window's decor view as the search root, so the layout must be inflated before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterConfirmActivity_ViewBinding(final EnterConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'companyTv'", TextView.class);
    // The next button is only a click source, so the listener holder below is its only stored
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClick'");
    view7f090162 = view;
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
    EnterConfirmActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTv = null;

    // Listeners are removed before the holders are nulled, so the buttons stop forwarding clicks
    // to the released activity.
    view7f090118.setOnClickListener(null);
    view7f090118 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
