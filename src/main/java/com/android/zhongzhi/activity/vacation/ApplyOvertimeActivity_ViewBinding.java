/*
 * Binds the overtime application screen of ApplyOvertimeActivity. It stores the required views in
 * the activity's fields and routes clicks on the start time, end time, compensation, meals,
 * attachment picker, submit view and copy-recipient row to one onViewClick method. onViewClick
 * must therefore tell the views apart by the View it receives. The constructor binds everything in
 * one pass; unbind nulls the twelve activity fields, then removes the seven listeners, and fails
 * if called twice.
 */
package com.android.zhongzhi.activity.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @describe：加班申请
 */
public class ApplyOvertimeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private ApplyOvertimeActivity target;

  /**
   * One field for each of the seven clickable views, kept so that unbind can detach listeners from
   * views the activity no longer references.
   */
  private View startTimeTvView;
  private View endTimeTvView;
  private View compensationTvView;
  private View mealsTvView;
  private View selectAppendixIvView;
  private View submitTvView;
  private View selectSendCopyView;

  @UiThread
  public ApplyOvertimeActivity_ViewBinding(ApplyOvertimeActivity target) {
    // Looks views up from the window's decor view, so the activity layout must be inflated before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyOvertimeActivity_ViewBinding(final ApplyOvertimeActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes only into the exception raised when tv_start_time is absent,
    // naming both the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'startTimeTv' and method 'onViewClick'");
    target.startTimeTv = Utils.castView(view, R.id.tv_start_time, "field 'startTimeTv'", TextView.class);
    startTimeTvView = view;
    // Each click listener is a debouncing one, so rapid repeat taps do not run onViewClick more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'endTimeTv' and method 'onViewClick'");
    target.endTimeTv = Utils.castView(view, R.id.tv_end_time, "field 'endTimeTv'", TextView.class);
    endTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // applyAmountTv is display-only: it is bound as a field but gets no listener, and unbind has
    // nothing to detach for it.
    target.applyAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'applyAmountTv'", TextView.class);
    // The compensation and meals views follow the same pattern as the time views: one lookup, a
    // checked cast into the field, and a kept reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_compensation, "field 'compensationTv' and method 'onViewClick'");
    target.compensationTv = Utils.castView(view, R.id.tv_compensation, "field 'compensationTv'", TextView.class);
    compensationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meals, "field 'mealsTv' and method 'onViewClick'");
    target.mealsTv = Utils.castView(view, R.id.tv_meals, "field 'mealsTv'", TextView.class);
    mealsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.applyReasonEt = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'applyReasonEt'", EditText.class);
    target.appendixLayout = Utils.findRequiredViewAsType(source, R.id.ll_appendix, "field 'appendixLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_appendix, "field 'selectAppendixIv' and method 'onViewClick'");
    target.selectAppendixIv = Utils.castView(view, R.id.iv_select_appendix, "field 'selectAppendixIv'", ImageView.class);
    selectAppendixIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.sendCopyPerTfl = Utils.findRequiredViewAsType(source, R.id.tfl_send_copy, "field 'sendCopyPerTfl'", TagFlowLayout.class);
    target.noApprovalPerTv = Utils.findRequiredViewAsType(source, R.id.tv_no_approval_per, "field 'noApprovalPerTv'", TextView.class);
    target.approvalPerTfl = Utils.findRequiredViewAsType(source, R.id.tfl_approval_per, "field 'approvalPerTfl'", TagFlowLayout.class);
    // mealsView is stored as a plain View without a cast, so any view type with id ll_meals
    // satisfies it.
    target.mealsView = Utils.findRequiredView(source, R.id.ll_meals, "field 'mealsView'");
    // The submit view and the copy-recipient row are click-only, bound without an activity field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_send_copy, "method 'onViewClick'");
    selectSendCopyView = view;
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
    ApplyOvertimeActivity target = this.target;
    // Reading the target before clearing it makes a repeated unbind throw instead of dereferencing
    // the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so that it no longer holds references to the view
    // hierarchy after unbinding.
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.applyAmountTv = null;
    target.compensationTv = null;
    target.mealsTv = null;
    target.applyReasonEt = null;
    target.appendixLayout = null;
    target.selectAppendixIv = null;
    target.sendCopyPerTfl = null;
    target.noApprovalPerTv = null;
    target.approvalPerTfl = null;
    target.mealsView = null;

    // Each listener captures target, so it is set to null before the stored view is dropped;
    // otherwise the views would keep the activity reachable.
    startTimeTvView.setOnClickListener(null);
    startTimeTvView = null;
    endTimeTvView.setOnClickListener(null);
    endTimeTvView = null;
    compensationTvView.setOnClickListener(null);
    compensationTvView = null;
    mealsTvView.setOnClickListener(null);
    mealsTvView = null;
    selectAppendixIvView.setOnClickListener(null);
    selectAppendixIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectSendCopyView.setOnClickListener(null);
    selectSendCopyView = null;
  }
}
