/*
 * Fills WageQueryActivity's four view fields from views found under either the window's decor view
 * or a given root. Clicks on the year title go to onViewClick through a DebouncingOnClickListener.
 * unbind undoes this: it clears the fields and that click listener, and a second call throws
 * IllegalStateException.
 */
package com.android.zhongzhi.activity.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.HorizontalListView;
import com.flyco.roundview.RoundFrameLayout;

public class WageQueryActivity_ViewBinding implements Unbinder {
  private WageQueryActivity target;

  /**
   * Keeps the year title view so unbind can remove its click listener later.
   */
  private View view2131297169;

  @UiThread
  public WageQueryActivity_ViewBinding(WageQueryActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WageQueryActivity_ViewBinding(final WageQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_year_title, "field 'yearTv' and method 'onViewClick'");
    target.yearTv = Utils.castView(view, R.id.tv_year_title, "field 'yearTv'", TextView.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.monthListView = Utils.findRequiredViewAsType(source, R.id.hlv_month, "field 'monthListView'", HorizontalListView.class);
    target.wageListView = Utils.findRequiredViewAsType(source, R.id.list_view_wage_query, "field 'wageListView'", ListView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fl_no_result_layout, "field 'noResultLayout'", RoundFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageQueryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.yearTv = null;
    target.monthListView = null;
    target.wageListView = null;
    target.noResultLayout = null;

    view2131297169.setOnClickListener(null);
    view2131297169 = null;
  }
}
