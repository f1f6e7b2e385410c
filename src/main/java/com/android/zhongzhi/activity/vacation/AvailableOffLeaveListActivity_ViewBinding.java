/*
 * Connects AvailableOffLeaveListActivity's three view fields to views found by id in a root view,
 * and routes clicks on the time type label to the activity's onViewClick. The label's view is kept
 * in timeTypeView so unbind can remove its click listener as well as clear the fields.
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

public class AvailableOffLeaveListActivity_ViewBinding implements Unbinder {
  private AvailableOffLeaveListActivity target;

  private View timeTypeView;

  @UiThread
  public AvailableOffLeaveListActivity_ViewBinding(AvailableOffLeaveListActivity target) {
    // The decor view is the lookup root, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvailableOffLeaveListActivity_ViewBinding(final AvailableOffLeaveListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_time_type, "field 'timeTypeTv' and method 'onViewClick'");
    target.timeTypeTv = Utils.castView(view, R.id.tv_time_type, "field 'timeTypeTv'", TextView.class);
    timeTypeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a fast
    // double tap opens the wheel dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableOffLeaveListActivity target = this.target;
    // A second unbind fails here, before the already cleared timeTypeView would be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTypeTv = null;
    target.noResultTv = null;
    target.contentLv = null;

    timeTypeView.setOnClickListener(null);
    timeTypeView = null;
  }
}
