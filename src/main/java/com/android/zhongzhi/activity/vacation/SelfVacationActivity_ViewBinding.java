/*
 * Binds SelfVacationActivity's three view fields and routes clicks on the year text and on both
 * year arrows to onViewClick; unbind undoes all of it. The one-argument constructor searches the
 * window's decor view. Each listener is a butterknife DebouncingOnClickListener, which ignores
 * rapid repeat clicks. The clicked views are kept in fields so unbind can remove their listeners.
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

public class SelfVacationActivity_ViewBinding implements Unbinder {
  private SelfVacationActivity target;

  private View tvCurrentYearView;
  private View ivLastYearView;
  private View ivNextYearView;

  @UiThread
  public SelfVacationActivity_ViewBinding(SelfVacationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfVacationActivity_ViewBinding(final SelfVacationActivity target, View source) {
    this.target = target;

    View view;
    // tv_current_year is both a bound field and a click target, so it is looked up once with
    // findRequiredView and then cast; the description names both uses for a missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_current_year, "field 'currentYearTv' and method 'onViewClick'");
    target.currentYearTv = Utils.castView(view, R.id.tv_current_year, "field 'currentYearTv'", TextView.class);
    tvCurrentYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_noresult, "field 'noResultTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", SuperListView.class);
    // The arrows have no field in the activity; only the listener and the private reference here
    // hold them.
    view = Utils.findRequiredView(source, R.id.iv_last_year, "method 'onViewClick'");
    ivLastYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_year, "method 'onViewClick'");
    ivNextYearView = view;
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
    SelfVacationActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentYearTv = null;
    target.noResultTv = null;
    target.contentLv = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the activity.
    tvCurrentYearView.setOnClickListener(null);
    tvCurrentYearView = null;
    ivLastYearView.setOnClickListener(null);
    ivLastYearView = null;
    ivNextYearView.setOnClickListener(null);
    ivNextYearView = null;
  }
}
