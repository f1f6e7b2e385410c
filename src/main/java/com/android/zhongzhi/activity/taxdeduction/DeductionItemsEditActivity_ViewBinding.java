/*
 * Looks up the views of a deduction-items edit screen by resource id, stores fourteen of them in
 * fields of a DeductionItemsEditActivity, and sets listeners on ten clickable views so each click
 * calls the activity's onViewClick. All binding happens in the constructor. unbind later reverses
 * it by nulling those fields and removing every listener. The ten clicked views are also kept in
 * fields of this binder so that unbind can reach them, since six of them (the delete and row
 * layouts) have no field on the activity. Both constructors are marked for the UI thread, and
 * unbind can succeed only once.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.daimajia.swipe.SwipeLayout;
import com.flyco.roundview.RoundTextView;

public class DeductionItemsEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  private DeductionItemsEditActivity target;

  /**
   * Each of the ten View fields below holds a view whose click listener is set in the constructor,
   * so unbind can remove it; nothing else in this class reads them.
   */
  private View submitTvClick;

  private View addLoanTypeTvClick;

  private View addDependantTvClick;

  private View addCosupportersTvClick;

  private View deleteLoanTypeClick;

  private View loanTypeClick;

  private View deleteDependantClick;

  private View dependantClick;

  private View deleteCosupportersClick;

  private View cosupportersClick;

  @UiThread
  public DeductionItemsEditActivity_ViewBinding(DeductionItemsEditActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeductionItemsEditActivity_ViewBinding(final DeductionItemsEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view is not of the given class, so a layout mismatch fails at bind time
    // instead of leaving a null for later.
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'contentLv'", MaxHeightListView.class);
    // The view is fetched once and then cast, because the same instance must both go into the
    // field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", RoundTextView.class);
    submitTvClick = view;
    // Every listener in this constructor forwards to the same onViewClick, so the activity has to
    // tell the views apart, for example by v.getId(); the debouncing base class ignores further
    // clicks until its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.loanTypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_loan_type_container, "field 'loanTypeContainer'", LinearLayout.class);
    target.loanTypeLayout = Utils.findRequiredViewAsType(source, R.id.sl_loan_type, "field 'loanTypeLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_add_loan_type, "field 'addLoanTypeTv' and method 'onViewClick'");
    target.addLoanTypeTv = Utils.castView(view, R.id.rtv_add_loan_type, "field 'addLoanTypeTv'", RoundTextView.class);
    addLoanTypeTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.loanTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_loan_type, "field 'loanTypeTv'", TextView.class);
    target.dependantContainer = Utils.findRequiredViewAsType(source, R.id.ll_dependant_container, "field 'dependantContainer'", LinearLayout.class);
    target.dependantLayout = Utils.findRequiredViewAsType(source, R.id.sl_dependant, "field 'dependantLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_add_dependant, "field 'addDependantTv' and method 'onViewClick'");
    target.addDependantTv = Utils.castView(view, R.id.rtv_add_dependant, "field 'addDependantTv'", RoundTextView.class);
    addDependantTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.dependantTv = Utils.findRequiredViewAsType(source, R.id.tv_dependant, "field 'dependantTv'", TextView.class);
    target.cosupportersContainer = Utils.findRequiredViewAsType(source, R.id.ll_cosupporters_container, "field 'cosupportersContainer'", LinearLayout.class);
    target.cosupportersLayout = Utils.findRequiredViewAsType(source, R.id.sl_cosupporters, "field 'cosupportersLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_add_cosupporters, "field 'addCosupportersTv' and method 'onViewClick'");
    target.addCosupportersTv = Utils.castView(view, R.id.rtv_add_cosupporters, "field 'addCosupportersTv'", RoundTextView.class);
    addCosupportersTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.cosupportersTv = Utils.findRequiredViewAsType(source, R.id.tv_cosupporters, "field 'cosupportersTv'", TextView.class);
    // From here on the views only get a click listener and are assigned to no activity field, so
    // this binder holds the only reference kept for them.
    view = Utils.findRequiredView(source, R.id.ll_delete_loan_type, "method 'onViewClick'");
    deleteLoanTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loan_type, "method 'onViewClick'");
    loanTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_dependant, "method 'onViewClick'");
    deleteDependantClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dependant, "method 'onViewClick'");
    dependantClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_cosupporters, "method 'onViewClick'");
    deleteCosupportersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cosupporters, "method 'onViewClick'");
    cosupportersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target first makes a second unbind throw instead of
    // nulling the fields twice.
    DeductionItemsEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the activity no longer keeps its views reachable; any activity
    // code that reads them after unbind gets null.
    target.contentLv = null;
    target.submitTv = null;
    target.loanTypeContainer = null;
    target.loanTypeLayout = null;
    target.addLoanTypeTv = null;
    target.loanTypeTv = null;
    target.dependantContainer = null;
    target.dependantLayout = null;
    target.addDependantTv = null;
    target.dependantTv = null;
    target.cosupportersContainer = null;
    target.cosupportersLayout = null;
    target.addCosupportersTv = null;
    target.cosupportersTv = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity; the field is cleared afterward.
    submitTvClick.setOnClickListener(null);
    submitTvClick = null;
    addLoanTypeTvClick.setOnClickListener(null);
    addLoanTypeTvClick = null;
    addDependantTvClick.setOnClickListener(null);
    addDependantTvClick = null;
    addCosupportersTvClick.setOnClickListener(null);
    addCosupportersTvClick = null;
    deleteLoanTypeClick.setOnClickListener(null);
    deleteLoanTypeClick = null;
    loanTypeClick.setOnClickListener(null);
    loanTypeClick = null;
    deleteDependantClick.setOnClickListener(null);
    deleteDependantClick = null;
    dependantClick.setOnClickListener(null);
    dependantClick = null;
    deleteCosupportersClick.setOnClickListener(null);
    deleteCosupportersClick = null;
    cosupportersClick.setOnClickListener(null);
    cosupportersClick = null;
  }
}
