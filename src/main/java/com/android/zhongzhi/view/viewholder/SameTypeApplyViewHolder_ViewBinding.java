/*
 * Fills the four view fields of SameTypeApplyViewHolder from the row view by id and sets them back
 * to null in unbind. No click listeners are attached, so unbinding only clears references.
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

public class SameTypeApplyViewHolder_ViewBinding implements Unbinder {
  private SameTypeApplyViewHolder target;

  @UiThread
  public SameTypeApplyViewHolder_ViewBinding(SameTypeApplyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the found view has another type. Layout mistakes
    // therefore surface as soon as the binding is constructed.
    target.attendanceTypeAndPerTv = Utils.findRequiredViewAsType(source, R.id.tv_attendance_and_per, "field 'attendanceTypeAndPerTv'", TextView.class);
    target.startEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_date, "field 'startEndDateTv'", TextView.class);
    target.applyAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'applyAmountTv'", TextView.class);
    target.approvalStatetv = Utils.findRequiredViewAsType(source, R.id.rtv_approval_state, "field 'approvalStatetv'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameTypeApplyViewHolder target = this.target;
    // unbind may run once. The target is nulled before its fields are cleared, and a repeated call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendanceTypeAndPerTv = null;
    target.startEndDateTv = null;
    target.applyAmountTv = null;
    target.approvalStatetv = null;
  }
}
