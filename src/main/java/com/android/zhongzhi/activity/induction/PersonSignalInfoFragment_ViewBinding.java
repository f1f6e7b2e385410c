/*
 * Binds PersonSignalInfoFragment's views and routes taps on submit, delete, previous-step and save
 * to its onViewClick, each through a DebouncingOnClickListener. Every lookup is required, so the
 * constructor fails when any of these ids is missing from the layout. unbind sets the six view
 * fields to null and detaches the four click listeners. The fragment must not use those fields
 * afterward, and a second unbind throws IllegalStateException.
 */
package com.android.zhongzhi.activity.induction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class PersonSignalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how the guard there detects a repeated call.
   */
  private PersonSignalInfoFragment target;

  private View view2131297132;

  private View view2131297003;

  private View view2131297092;

  private View view2131297107;

  @UiThread
  public PersonSignalInfoFragment_ViewBinding(final PersonSignalInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'subTextView' and method 'onViewClick'");
    target.subTextView = Utils.castView(view, R.id.tv_submit, "field 'subTextView'", RoundTextView.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // submitView and saveView are plain View fields with no click handling, so they need no cast.
    target.submitView = Utils.findRequiredView(source, R.id.ll_submit, "field 'submitView'");
    target.saveView = Utils.findRequiredView(source, R.id.ll_save, "field 'saveView'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'onViewClick'");
    target.deleteTv = Utils.castView(view, R.id.tv_delete, "field 'deleteTv'", TextView.class);
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_step, "field 'previousTv' and method 'onViewClick'");
    target.previousTv = Utils.castView(view, R.id.tv_previous_step, "field 'previousTv'", TextView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // contentLv is cast to ListView and has no click handler here.
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", ListView.class);
    // tv_save gets a click handler but no field, so this view is kept only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    view2131297107 = view;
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
    PersonSignalInfoFragment target = this.target;
    // Bindings can be cleared once; the nulled target reference is the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields bound in the constructor are nulled, matching what was assigned there.
    target.subTextView = null;
    target.submitView = null;
    target.saveView = null;
    target.deleteTv = null;
    target.previousTv = null;
    target.contentLv = null;

    // Each of the four views that got a listener is detached and released.
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
  }
}
