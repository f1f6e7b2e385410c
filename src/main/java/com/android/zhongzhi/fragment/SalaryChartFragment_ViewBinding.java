/*
 * Binds the chart, the month text and the empty-result view of SalaryChartFragment from the
 * inflated layout by id. Each lookup is required, so a missing id throws during binding. unbind
 * clears the three fields and throws if called a second time.
 */
package com.android.zhongzhi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.github.mikephil.charting.charts.PieChart;

public class SalaryChartFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so the binding no longer holds the fragment.
   */
  private SalaryChartFragment target;

  @UiThread
  public SalaryChartFragment_ViewBinding(SalaryChartFragment target, View source) {
    this.target = target;

    target.salaryChart = Utils.findRequiredViewAsType(source, R.id.chart_salary, "field 'salaryChart'", PieChart.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'dateTime'", TextView.class);
    target.noResultLayout = Utils.findRequiredView(source, R.id.no_result_layout, "field 'noResultLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.salaryChart = null;
    target.dateTime = null;
    target.noResultLayout = null;
  }
}
