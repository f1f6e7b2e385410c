/*
 * Finds the five attendance-row views, including the swipe layout, in the row view and stores them
 * on the holder, then clears them all on unbind. The holder reference it keeps marks whether
 * unbinding has already happened.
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
import com.daimajia.swipe.SwipeLayout;
import com.flyco.roundview.RoundTextView;

public class AttendanceViewHolder_ViewBinding implements Unbinder {
  private AttendanceViewHolder target;

  @UiThread
  public AttendanceViewHolder_ViewBinding(AttendanceViewHolder target, View source) {
    this.target = target;

    // Every lookup throws on a missing id or a wrong view type and names the field in the message,
    // so the layout must hold all five ids with these exact types.
    target.attendanceTypeAndDayTv = Utils.findRequiredViewAsType(source, R.id.tv_attendance_and_day, "field 'attendanceTypeAndDayTv'", TextView.class);
    target.startEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_date, "field 'startEndDateTv'", TextView.class);
    target.approvalStatetv = Utils.findRequiredViewAsType(source, R.id.rtv_approval_state, "field 'approvalStatetv'", RoundTextView.class);
    // rootLayout is package-private on the holder, and this class can set it because it sits in
    // the same package.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'rootLayout'", SwipeLayout.class);
    target.optionDeleteLayout = Utils.findRequiredViewAsType(source, R.id.ll_option_delete, "field 'optionDeleteLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceViewHolder target = this.target;
    // Throws on a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendanceTypeAndDayTv = null;
    target.startEndDateTv = null;
    target.approvalStatetv = null;
    target.rootLayout = null;
    // After unbinding, any call to setSwipeEnabled on this holder would dereference a null
    // rootLayout.
    target.optionDeleteLayout = null;
  }
}
