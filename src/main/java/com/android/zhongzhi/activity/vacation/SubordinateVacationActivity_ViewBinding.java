/*
 * Connects SubordinateVacationActivity to its layout by finding each required view and assigning
 * it to the activity's fields. It also wires the year, subordinate and vacation-type views to the
 * activity's onViewClick. unbind undoes this by clearing the fields and the click listeners, and
 * it may run only once.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.SuperListView;

public class SubordinateVacationActivity_ViewBinding implements Unbinder {
  private SubordinateVacationActivity target;

  /**
   * Holds each clickable view so that unbind can remove its listener.
   */
  private View view2131297168;

  private View view2131297135;

  private View view2131297157;

  @UiThread
  public SubordinateVacationActivity_ViewBinding(SubordinateVacationActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateVacationActivity_ViewBinding(final SubordinateVacationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'yearTv' and method 'onViewClick'");
    target.yearTv = Utils.castView(view, R.id.tv_year, "field 'yearTv'", TextView.class);
    view2131297168 = view;
    // The debouncing listener drops clicks that come in quick succession before forwarding the
    // view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subordinate, "field 'subordinateTv' and method 'onViewClick'");
    target.subordinateTv = Utils.castView(view, R.id.tv_subordinate, "field 'subordinateTv'", TextView.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vacation_type, "field 'vacationTypeTv' and method 'onViewClick'");
    target.vacationTypeTv = Utils.castView(view, R.id.tv_vacation_type, "field 'vacationTypeTv'", TextView.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views get fields only and no click listener.
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubordinateVacationActivity target = this.target;
    // A second call throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearTv = null;
    target.subordinateTv = null;
    target.vacationTypeTv = null;
    target.noResultTv = null;
    target.contentLv = null;

    // Removing the listeners stops the views from keeping the activity alive through their click
    // handlers.
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
  }
}
