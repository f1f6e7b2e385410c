/*
 * Binds the leave-in-lieu application screen of ApplyOffLeaveActivity: required views are looked
 * up in the layout, cast and stored in the activity's fields. Clicks on the attachment picker, the
 * submit view and the copy-recipient row all go to the single onViewClick method through
 * debouncing listeners. unbind first nulls every activity field and then detaches the three
 * listeners. A second call to unbind throws, because the target is cleared first.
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
 * @describe：调休申请
 */
public class ApplyOffLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings are already cleared.
   */
  private ApplyOffLeaveActivity target;

  /**
   * These hold only the views that got a click listener, so that unbind can remove exactly those
   * listeners.
   */
  private View selectAppendixIvView;
  private View submitTvView;
  private View selectSendCopyView;

  @UiThread
  public ApplyOffLeaveActivity_ViewBinding(ApplyOffLeaveActivity target) {
    // The decor view is the lookup root, so this overload needs setContentView to have run
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyOffLeaveActivity_ViewBinding(final ApplyOffLeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_user_name is missing or is not a TextView, so a layout
    // mismatch fails here rather than later at first use.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.leaveNameTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'leaveNameTv'", TextView.class);
    target.startEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_date, "field 'startEndTimeTv'", TextView.class);
    target.applyReasonEt = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'applyReasonEt'", EditText.class);
    target.appendixLayout = Utils.findRequiredViewAsType(source, R.id.ll_appendix, "field 'appendixLayout'", LinearLayout.class);
    // This view is both stored as a field and made clickable, so it is fetched once, cast for the
    // field and kept for unbind.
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
    // tv_submit is bound only for its click and gets no activity field, so the description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ll_select_send_copy is click-only as well, so the activity has no reference to this row.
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
    ApplyOffLeaveActivity target = this.target;
    // Guards against double unbinding; without it the later setOnClickListener calls would hit
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTv = null;
    target.leaveNameTv = null;
    target.startEndTimeTv = null;
    target.applyReasonEt = null;
    target.appendixLayout = null;
    target.selectAppendixIv = null;
    target.sendCopyPerTfl = null;
    target.noApprovalPerTv = null;
    target.approvalPerTfl = null;

    // Listeners are detached after the fields are cleared, using the views this binding kept,
    // because the listeners capture the activity.
    selectAppendixIvView.setOnClickListener(null);
    selectAppendixIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectSendCopyView.setOnClickListener(null);
    selectSendCopyView = null;
  }
}
