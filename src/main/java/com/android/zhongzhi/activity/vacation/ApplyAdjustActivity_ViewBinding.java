/*
 * Attaches an ApplyAdjustActivity to its shift-change form. The constructor looks up each view by
 * id and stores nine of them in the activity's fields. It gives five clickable views a debouncing
 * listener that forwards the tap to target.onViewClick. unbind() reverses both steps: it nulls the
 * same nine fields and removes the five listeners. The constructor needs the layout in place,
 * because every lookup is a required one, and the target field records whether the binding is
 * still live.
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
 * @describe：调班申请
 */
public class ApplyAdjustActivity_ViewBinding implements Unbinder {
  private ApplyAdjustActivity target;

  /**
   * The clickable views are kept so unbind() can remove their listeners; all five route to
   * onViewClick.
   */
  private View adjustDateTvView;
  private View newClassTvView;
  private View selectAppendixIvView;
  private View submitTvView;
  private View selectSendCopyView;

  /**
   * Convenience form that searches the activity's whole window.
   */
  @UiThread
  public ApplyAdjustActivity_ViewBinding(ApplyAdjustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAdjustActivity_ViewBinding(final ApplyAdjustActivity target, View source) {
    this.target = target;

    View view;
    // Three views serve as both a field and a click target. Each is found once with
    // findRequiredView and then cast. The message names both uses, for the error raised when the
    // id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.tv_adjust_date, "field 'adjustDateTv' and method 'onViewClick'");
    target.adjustDateTv = Utils.castView(view, R.id.tv_adjust_date, "field 'adjustDateTv'", TextView.class);
    // Kept here because unbind needs the view after the activity's field has already been nulled.
    adjustDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adjust_new_class, "field 'newClassTv' and method 'onViewClick'");
    target.newClassTv = Utils.castView(view, R.id.tv_adjust_new_class, "field 'newClassTv'", TextView.class);
    newClassTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These six are fields only and get no listener.
    target.oldClasstv = Utils.findRequiredViewAsType(source, R.id.tv_adjust_old_class, "field 'oldClasstv'", TextView.class);
    target.applyReasonEt = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'applyReasonEt'", EditText.class);
    target.approvalPerTfl = Utils.findRequiredViewAsType(source, R.id.tfl_approval_per, "field 'approvalPerTfl'", TagFlowLayout.class);
    target.sendCopyPerTfl = Utils.findRequiredViewAsType(source, R.id.tfl_send_copy, "field 'sendCopyPerTfl'", TagFlowLayout.class);
    target.noApprovalPerTv = Utils.findRequiredViewAsType(source, R.id.tv_no_approval_per, "field 'noApprovalPerTv'", TextView.class);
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
    // Submit and the copy-recipient row are click targets only, so no activity field is set for
    // them.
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
    ApplyAdjustActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adjustDateTv = null;
    target.newClassTv = null;
    target.oldClasstv = null;
    target.applyReasonEt = null;
    target.approvalPerTfl = null;
    target.sendCopyPerTfl = null;
    target.noApprovalPerTv = null;
    target.appendixLayout = null;
    target.selectAppendixIv = null;

    // Each listener holds the activity through the captured target. Removing it lets the view drop
    // that reference.
    adjustDateTvView.setOnClickListener(null);
    adjustDateTvView = null;
    newClassTvView.setOnClickListener(null);
    newClassTvView = null;
    selectAppendixIvView.setOnClickListener(null);
    selectAppendixIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectSendCopyView.setOnClickListener(null);
    selectSendCopyView = null;
  }
}
