/*
 * Wires the time-slot screen to its views: it looks up the start-date and end-date TextViews and
 * the rtv_ok view under a root view, stores the two TextViews on the target, and routes clicks on
 * all three to target.onViewClick. The constructor must run before any click can arrive, and
 * unbind reverses every step and may be called only once.
 */
package com.android.zhongzhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class TimeSlotSelectActivity_ViewBinding implements Unbinder {
  private TimeSlotSelectActivity target;

  private View view2131297128;

  private View view2131297013;

  private View view2131296844;

  @UiThread
  public TimeSlotSelectActivity_ViewBinding(TimeSlotSelectActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeSlotSelectActivity_ViewBinding(final TimeSlotSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'startDateTv' and method 'onViewClick'");
    target.startDateTv = Utils.castView(view, R.id.tv_start_date, "field 'startDateTv'", TextView.class);
    // Kept so that unbind can detach the listener from this exact view.
    view2131297128 = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClick is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'endDateTv' and method 'onViewClick'");
    target.endDateTv = Utils.castView(view, R.id.tv_end_date, "field 'endDateTv'", TextView.class);
    view2131297013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Only a click handler is bound here; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.rtv_ok, "method 'onViewClick'");
    view2131296844 = view;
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
    // Clearing target before anything else makes a second unbind hit the null check and throw.
    TimeSlotSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDateTv = null;
    target.endDateTv = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297013.setOnClickListener(null);
    view2131297013 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
