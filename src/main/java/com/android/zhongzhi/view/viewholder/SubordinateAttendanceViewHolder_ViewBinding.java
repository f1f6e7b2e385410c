/*
 * Fills the eight view fields of a SubordinateAttendanceViewHolder from its item view by resource
 * id and expected type, and sets them back to null on unbind. ButterKnife.bind in the holder's
 * constructor creates this class with the holder as target. A view that is absent or of another
 * type makes the constructor throw, with the quoted field name in the message, so the row layout
 * must contain all eight ids.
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

/**
 * <PRE>
 *         desc   :  下属考勤views
 * </PRE>
 */
public class SubordinateAttendanceViewHolder_ViewBinding implements Unbinder {
    private SubordinateAttendanceViewHolder target;

    @UiThread
    public SubordinateAttendanceViewHolder_ViewBinding(SubordinateAttendanceViewHolder target, View source) {
        // Holding the target lets unbind reach the same holder; a null target marks the bindings
        // as already cleared.
        this.target = target;

        target.subordinateNameTv = Utils.findRequiredViewAsType(source, R.id.tv_subordinate_name, "field 'subordinateNameTv'", TextView.class);
        target.attendanceDateTv = Utils.findRequiredViewAsType(source, R.id.tv_attendance_date, "field 'attendanceDateTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
        target.originalResultTv = Utils.findRequiredViewAsType(source, R.id.tv_original_result, "field 'originalResultTv'", TextView.class);
        target.confirmResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_confirm_result, "field 'confirmResultLayout'", LinearLayout.class);
        target.confirmResultTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_result, "field 'confirmResultTv'", TextView.class);
        target.complainResultLayout = Utils.findRequiredViewAsType(source, R.id.ll_complain_result, "field 'complainResultLayout'", LinearLayout.class);
        target.complainResultTv = Utils.findRequiredViewAsType(source, R.id.tv_complain_result, "field 'complainResultTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SubordinateAttendanceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees the cleared state and throws.
        this.target = null;


        target.subordinateNameTv = null;
        target.attendanceDateTv = null;
        target.statusTv = null;
        target.originalResultTv = null;
        target.confirmResultLayout = null;
        target.confirmResultTv = null;
        target.complainResultLayout = null;
        target.complainResultTv = null;
    }
}
