/*
 * Binds PersonManyInfoFragment's views from its inflated layout and routes taps on submit and
 * previous-step to onViewClick through DebouncingOnClickListener, which drops a second tap that
 * arrives right after the first. The constructor fills the fragment's fields. unbind clears those
 * fields and the listeners, and it can run only once per binding.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class PersonManyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private PersonManyInfoFragment target;

  private View view2131297132;

  private View view2131297092;

  @UiThread
  public PersonManyInfoFragment_ViewBinding(final PersonManyInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'subTextView' and method 'onViewClick'");
    target.subTextView = Utils.castView(view, R.id.tv_submit, "field 'subTextView'", RoundTextView.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous_step, "field 'previousTv' and method 'onViewClick'");
    target.previousTv = Utils.castView(view, R.id.tv_previous_step, "field 'previousTv'", TextView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonManyInfoFragment target = this.target;
    // A second call fails at once instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTextView = null;
    target.mRecyclerView = null;
    target.previousTv = null;

    // Listeners are detached so the views no longer hold references back to the fragment.
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
  }
}
