/*
 * Connects the activity's list and submit views to the inflated layout and sends debounced submit
 * clicks to onViewClick. unbind clears those fields and the click listener, and it may run only
 * once.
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

public class DeductionBankCardEditActivity_ViewBinding implements Unbinder {
  private DeductionBankCardEditActivity target;

  private View submitTvView;

  @UiThread
  public DeductionBankCardEditActivity_ViewBinding(DeductionBankCardEditActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductionBankCardEditActivity_ViewBinding(final DeductionBankCardEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", RoundTextView.class);
    submitTvView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that follow too closely after one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionBankCardEditActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
    target.submitTv = null;

    // Removes the listener, so later taps on the old view no longer reach the activity.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
