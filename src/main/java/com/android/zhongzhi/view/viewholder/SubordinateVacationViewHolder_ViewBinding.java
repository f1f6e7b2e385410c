/*
 * Fills the six fields of a SubordinateVacationViewHolder, from its text views to its
 * NumberProgressBar, by resource id and expected type, and clears them on unbind. ButterKnife.bind
 * in the holder's constructor creates this class, passing the holder and its item view. A missing
 * or mistyped view stops construction with an exception that names the field.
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
import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * <PRE>
 *         desc   :  下属请假余额Viewholder_ViewBinding
 * </PRE>
 */
public class SubordinateVacationViewHolder_ViewBinding implements Unbinder {
    private SubordinateVacationViewHolder target;

    @UiThread
    public SubordinateVacationViewHolder_ViewBinding(SubordinateVacationViewHolder target, View source) {
        // The stored target doubles as the bound flag that unbind checks.
        this.target = target;

        target.vacationTv = Utils.findRequiredViewAsType(source, R.id.tv_vacation, "field 'vacationTv'", TextView.class);
        target.usedTv = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'usedTv'", TextView.class);
        target.remainTv = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'remainTv'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'progressLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.npb_progress, "field 'progressBar'", NumberProgressBar.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SubordinateVacationViewHolder target = this.target;
        // Unbinding twice throws, since the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.vacationTv = null;
        target.usedTv = null;
        target.remainTv = null;
        target.progressLayout = null;
        target.progressBar = null;
        target.progressTv = null;
    }
}
