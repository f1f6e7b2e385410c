/*
 * Binds TaxDeductionActivity's view fields and click handling to its layout, and later undoes that
 * binding. The constructor looks up each required view under the given root and stores it into the
 * activity's field. It gives every clickable view a debouncing listener that forwards to
 * onViewClick. The view references kept here let unbind detach those listeners. unbind may run
 * once per binding; afterwards the activity's view fields are null.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CommonShowItem;

public class TaxDeductionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private TaxDeductionActivity target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can remove its listener. The
   * help button's view is held here even though the activity has no field for it.
   */
  private View view7f08006b;

  private View view7f080068;

  private View view7f080069;

  private View view7f08006c;

  private View view7f08006d;

  private View view7f080070;

  private View view7f08006e;

  private View view7f080373;

  @UiThread
  public TaxDeductionActivity_ViewBinding(TaxDeductionActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxDeductionActivity_ViewBinding(final TaxDeductionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, naming
    // the field from the description string in the message.
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_deduction_amount, "field 'totalAmountTv'", TextView.class);
    target.curMonthAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_current_month_amount, "field 'curMonthAmountTv'", TextView.class);
    // Clickable rows are found first as a plain View and cast separately. The view is kept in a
    // field so the same object that gets the listener is the one released later.
    view = Utils.findRequiredView(source, R.id.chi_essential_info, "field 'essentialInfoItem' and method 'onViewClick'");
    target.essentialInfoItem = Utils.castView(view, R.id.chi_essential_info, "field 'essentialInfoItem'", CommonShowItem.class);
    view7f08006b = view;
    // DebouncingOnClickListener drops further clicks until the main thread resets it, so a quick
    // double tap reaches onViewClick once. Every listener here forwards to that one method, which
    // picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chi_children_education, "field 'childrenEduItem' and method 'onViewClick'");
    target.childrenEduItem = Utils.castView(view, R.id.chi_children_education, "field 'childrenEduItem'", CommonShowItem.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chi_continuing_education, "field 'continueEduItem' and method 'onViewClick'");
    target.continueEduItem = Utils.castView(view, R.id.chi_continuing_education, "field 'continueEduItem'", CommonShowItem.class);
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chi_housing_loan, "field 'housingLoanItem' and method 'onViewClick'");
    target.housingLoanItem = Utils.castView(view, R.id.chi_housing_loan, "field 'housingLoanItem'", CommonShowItem.class);
    view7f08006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chi_housing_rent, "field 'housingRentItem' and method 'onViewClick'");
    target.housingRentItem = Utils.castView(view, R.id.chi_housing_rent, "field 'housingRentItem'", CommonShowItem.class);
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chi_support_elder, "field 'supportElderItem' and method 'onViewClick'");
    target.supportElderItem = Utils.castView(view, R.id.chi_support_elder, "field 'supportElderItem'", CommonShowItem.class);
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chi_serious_illness_medical, "field 'seriousIllnessMedicalItem' and method 'onViewClick'");
    target.seriousIllnessMedicalItem = Utils.castView(view, R.id.chi_serious_illness_medical, "field 'seriousIllnessMedicalItem'", CommonShowItem.class);
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The help text view is bound only for its click, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_tax_deduction_help, "method 'onViewClick'");
    view7f080373 = view;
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
    TaxDeductionActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding.
    target.totalAmountTv = null;
    target.curMonthAmountTv = null;
    target.essentialInfoItem = null;
    target.childrenEduItem = null;
    target.continueEduItem = null;
    target.housingLoanItem = null;
    target.housingRentItem = null;
    target.supportElderItem = null;
    target.seriousIllnessMedicalItem = null;

    // Removing each listener drops that listener's reference back to the activity; the view
    // reference itself is released next.
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f08006c.setOnClickListener(null);
    view7f08006c = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
    view7f080373.setOnClickListener(null);
    view7f080373 = null;
  }
}
