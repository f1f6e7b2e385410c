/*
 * Finds the views of ApplyListActivity in an inflated layout, stores them in the activity's fields
 * and sends clicks on the status, time-type and apply views to its onViewClick through debouncing
 * listeners. The constructor does all the binding at once. unbind reverses it by nulling the
 * activity fields and then detaching each listener, and it may run only once per binding.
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
import com.flyco.roundview.RoundTextView;

public class ApplyListActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind sets it to null, which marks the binding as cleared.
   */
  private ApplyListActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so that unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View statusTvView;
  private View timeTypeTvView;
  private View applyRtvView;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(final ApplyListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception thrown when tv_status is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'statusTv' and method 'onViewClick'");
    target.statusTv = Utils.castView(view, R.id.tv_status, "field 'statusTv'", TextView.class);
    statusTvView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClick, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_type, "field 'timeTypeTv' and method 'onViewClick'");
    target.timeTypeTv = Utils.castView(view, R.id.tv_time_type, "field 'timeTypeTv'", TextView.class);
    timeTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'applyRtv' and method 'onViewClick'");
    target.applyRtv = Utils.castView(view, R.id.tv_apply, "field 'applyRtv'", RoundTextView.class);
    applyRtvView = view;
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
    ApplyListActivity target = this.target;
    // Reading the target before clearing it lets a second unbind call fail fast instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTv = null;
    target.timeTypeTv = null;
    target.noResultTv = null;
    target.contentLv = null;
    target.applyRtv = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    statusTvView.setOnClickListener(null);
    statusTvView = null;
    timeTypeTvView.setOnClickListener(null);
    timeTypeTvView = null;
    applyRtvView.setOnClickListener(null);
    applyRtvView = null;
  }
}
