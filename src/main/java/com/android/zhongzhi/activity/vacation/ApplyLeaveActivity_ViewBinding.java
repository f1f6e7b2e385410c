/*
 * Binds ApplyLeaveActivity's view fields and click handling to a layout. The constructor looks up
 * each required view by id under a root view and casts it into the activity's field. For eight
 * clickable views it installs a debouncing listener that forwards the click to the activity's
 * onViewClick, and keeps each of those views in its own field. unbind, which may be called only
 * once after construction, clears the activity's fields, detaches those listeners and drops the
 * target reference.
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

public class ApplyLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is also how a second
   * unbind call is detected.
   */
  private ApplyLeaveActivity target;

  /**
   * Each of these eight fields holds one clickable view so unbind can remove its listener; they
   * are non-null from the end of the constructor until unbind.
   */
  private View view7f0901cc;

  private View view7f090244;

  private View view7f0904f4;

  private View view7f0904f5;

  private View view7f0901bf;

  private View view7f09005b;

  private View view7f090123;

  private View view7f090125;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set
   * when this runs, otherwise the required lookups fail.
   */
  @UiThread
  public ApplyLeaveActivity_ViewBinding(ApplyLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLeaveActivity_ViewBinding(final ApplyLeaveActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener: found untyped, cast into the typed activity
    // field, stored in a field here, then given its listener.
    View view;
    target.topTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'topTipLayout'", LinearLayout.class);
    target.topTipTv = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'topTipTv'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.tv_apply_type, "field 'applyTypeTv' and method 'onViewClick'");
    target.applyTypeTv = Utils.castView(view, R.id.tv_apply_type, "field 'applyTypeTv'", TextView.class);
    view7f0901cc = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap does not reach
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler; the activity tells them apart by the id of the
        // view passed in.
        target.onViewClick(p0);
      }
    });
    target.remainAmountLayout = Utils.findRequiredViewAsType(source, R.id.ll_remain_amount, "field 'remainAmountLayout'", LinearLayout.class);
    target.remainAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_remain_amount, "field 'remainAmountTv'", TextView.class);
    target.marriageDateLayout = Utils.findRequiredViewAsType(source, R.id.ll_marriage_date, "field 'marriageDateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_marriage_date, "field 'marriageDateTv' and method 'onViewClick'");
    target.marriageDateTv = Utils.castView(view, R.id.tv_marriage_date, "field 'marriageDateTv'", TextView.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'startTimeTv' and method 'onViewClick'");
    target.startTimeTv = Utils.castView(view, R.id.tv_start_time, "field 'startTimeTv'", TextView.class);
    view7f0904f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'endTimeTv' and method 'onViewClick'");
    target.endTimeTv = Utils.castView(view, R.id.tv_end_time, "field 'endTimeTv'", TextView.class);
    view7f0904f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.applyAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'applyAmountTv'", TextView.class);
    target.applyReasonEt = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'applyReasonEt'", EditText.class);
    target.appendixLayout = Utils.findRequiredViewAsType(source, R.id.ll_appendix, "field 'appendixLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_appendix, "field 'selectAppendixIv' and method 'onViewClick'");
    target.selectAppendixIv = Utils.castView(view, R.id.iv_select_appendix, "field 'selectAppendixIv'", ImageView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views get a field but no listener, so unbind only nulls them and has nothing to
    // detach.
    target.substituteTfl = Utils.findRequiredViewAsType(source, R.id.tfl_reserve_per, "field 'substituteTfl'", TagFlowLayout.class);
    target.sendCopyPerTfl = Utils.findRequiredViewAsType(source, R.id.tfl_send_copy, "field 'sendCopyPerTfl'", TagFlowLayout.class);
    target.noApprovalPerTv = Utils.findRequiredViewAsType(source, R.id.tv_no_approval_per, "field 'noApprovalPerTv'", TextView.class);
    target.approvalPerTfl = Utils.findRequiredViewAsType(source, R.id.tfl_approval_per, "field 'approvalPerTfl'", TagFlowLayout.class);
    // Submit and the two selector rows are bound for clicks only; the activity has no field for
    // them, so only this object keeps a reference.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_send_copy, "method 'onViewClick'");
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_prepare_per, "method 'onViewClick'");
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls target before anything else, so a second call finds null and throws instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so it no longer holds views after unbinding.
    target.topTipLayout = null;
    target.topTipTv = null;
    target.applyTypeTv = null;
    target.remainAmountLayout = null;
    target.remainAmountTv = null;
    target.marriageDateLayout = null;
    target.marriageDateTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.applyAmountTv = null;
    target.applyReasonEt = null;
    target.appendixLayout = null;
    target.selectAppendixIv = null;
    target.substituteTfl = null;
    target.sendCopyPerTfl = null;
    target.noApprovalPerTv = null;
    target.approvalPerTfl = null;

    // The listeners capture target, so detaching them keeps these views from still referencing the
    // activity.
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f0904f5.setOnClickListener(null);
    view7f0904f5 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
  }
}
