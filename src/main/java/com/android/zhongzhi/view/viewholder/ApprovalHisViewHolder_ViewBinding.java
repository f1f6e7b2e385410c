/*
 * Fills the five view fields of an ApprovalHisViewHolder from a row view and clears them again on
 * unbind. The only state it keeps is the holder reference, which also shows whether unbind has
 * already run.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class ApprovalHisViewHolder_ViewBinding implements Unbinder {
  private ApprovalHisViewHolder target;

  @UiThread
  public ApprovalHisViewHolder_ViewBinding(ApprovalHisViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the source view has no view with the id, or if that view is not of the
    // given type, and the message names the field, so a layout mismatch fails here rather than at
    // first use.
    target.approvalPeopTv = Utils.findRequiredViewAsType(source, R.id.tv_approval_people, "field 'approvalPeopTv'", TextView.class);
    target.approvalTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_approval_time, "field 'approvalTimeTv'", TextView.class);
    target.approvalStatetv = Utils.findRequiredViewAsType(source, R.id.rtv_approval_state, "field 'approvalStatetv'", RoundTextView.class);
    target.approvalRemarkLayout = Utils.findRequiredViewAsType(source, R.id.ll_approval_remark, "field 'approvalRemarkLayout'", LinearLayout.class);
    target.approvalRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_approval_remark, "field 'approvalRemarkTv'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalHisViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approvalPeopTv = null;
    target.approvalTimeTv = null;
    target.approvalStatetv = null;
    target.approvalRemarkLayout = null;
    // After this, any code still using these fields on the holder sees null views.
    target.approvalRemarkTv = null;
  }
}
