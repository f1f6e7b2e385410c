/*
 * Binds the activity's view fields by ID and routes clicks on the tax-type text and the calculate
 * button to its onClick, both through ButterKnife's debouncing listener. unbind reverses this by
 * clearing the fields and detaching both listeners, and it may be called only once.
 */
package com.android.zhongzhi.activity.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.github.mikephil.charting.charts.PieChart;

public class IncomeTaxCalculationActivity_ViewBinding implements Unbinder {
  private IncomeTaxCalculationActivity target;

  private View view2131297140;

  private View view2131296841;

  @UiThread
  public IncomeTaxCalculationActivity_ViewBinding(IncomeTaxCalculationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeTaxCalculationActivity_ViewBinding(final IncomeTaxCalculationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed forms throw when the ID is absent from the layout, naming the
    // field or method in the message.
    target.totalAmountEt = Utils.findRequiredViewAsType(source, R.id.et_total_amount, "field 'totalAmountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tax_type, "field 'taxTypeTv' and method 'onClick'");
    target.taxTypeTv = Utils.castView(view, R.id.tv_tax_type, "field 'taxTypeTv'", TextView.class);
    // The tax-type view is kept so unbind can remove its listener later.
    this.view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.disabledSwitch = Utils.findRequiredViewAsType(source, R.id.switch_is_disabled, "field 'disabledSwitch'", Switch.class);
    target.calculatedAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_calculated_amount, "field 'calculatedAmountTv'", TextView.class);
    target.noResultIv = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'noResultIv'", ImageView.class);
    target.calculatedLayout = Utils.findRequiredViewAsType(source, R.id.ll_calculated_layout, "field 'calculatedLayout'", LinearLayout.class);
    target.taxPieChart = Utils.findRequiredViewAsType(source, R.id.chart_income_tax, "field 'taxPieChart'", PieChart.class);
    // The calculate button has no field in the activity; it is only wired to onClick.
    view = Utils.findRequiredView(source, R.id.rtv_calculate_btn, "method 'onClick'");
    this.view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeTaxCalculationActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalAmountEt = null;
    target.taxTypeTv = null;
    target.disabledSwitch = null;
    target.calculatedAmountTv = null;
    target.noResultIv = null;
    target.calculatedLayout = null;
    target.taxPieChart = null;

    // Removing the listeners drops their references to the activity.
    this.view2131297140.setOnClickListener(null);
    this.view2131297140 = null;
    this.view2131296841.setOnClickListener(null);
    this.view2131296841 = null;
  }
}
