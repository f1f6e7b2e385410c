/*
 * Fills the four view fields of OthersApplyViewHolder from the row view by id and sets them back
 * to null in unbind. No listeners are attached, so unbind only clears fields.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundTextView;

public class OthersApplyViewHolder_ViewBinding implements Unbinder {
  private OthersApplyViewHolder target;

  @UiThread
  public OthersApplyViewHolder_ViewBinding(OthersApplyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type. A mismatch in the
    // layout shows up when the binding is built, not later when the view is used.
    target.attendanceTypeAndPerTv = Utils.findRequiredViewAsType(source, R.id.tv_attendance_and_per, "field 'attendanceTypeAndPerTv'", TextView.class);
    target.startEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_date, "field 'startEndDateTv'", TextView.class);
    target.applyAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'applyAmountTv'", TextView.class);
    target.approvalStatetv = Utils.findRequiredViewAsType(source, R.id.rtv_approval_state, "field 'approvalStatetv'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersApplyViewHolder target = this.target;
    // unbind works only once. The target reference is dropped first, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendanceTypeAndPerTv = null;
    target.startEndDateTv = null;
    target.applyAmountTv = null;
    target.approvalStatetv = null;
  }
}
