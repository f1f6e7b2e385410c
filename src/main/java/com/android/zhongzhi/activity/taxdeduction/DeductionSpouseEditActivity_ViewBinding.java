/*
 * Connects DeductionSpouseEditActivity's contentLv and submitTv fields to views found by id under
 * a root view, which is the window's decor view by default. Clicks on tv_submit go to onViewClick
 * through a debouncing listener, and unbind undoes all of this exactly once.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class DeductionSpouseEditActivity_ViewBinding implements Unbinder {
  private DeductionSpouseEditActivity target;

  /**
   * Keeps the tv_submit view so unbind can remove its click listener after the fields are cleared.
   */
  private View view2131297132;

  @UiThread
  public DeductionSpouseEditActivity_ViewBinding(DeductionSpouseEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductionSpouseEditActivity_ViewBinding(final DeductionSpouseEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", RoundTextView.class);
    view2131297132 = view;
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
    DeductionSpouseEditActivity target = this.target;
    // target is set to null on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
    target.submitTv = null;

    view2131297132.setOnClickListener(null);
    view2131297132 = null;
  }
}
