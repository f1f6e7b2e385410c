/*
 * Holds the views of one swipeable attendance row: the type and day text, the date range, the
 * approval state and a delete option inside a swipe layout.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.flyco.roundview.RoundTextView;

public class AttendanceViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_attendance_and_day)
    public TextView attendanceTypeAndDayTv;

    @BindView(R.id.tv_start_and_end_date)
    public TextView startEndDateTv;

    @BindView(R.id.rtv_approval_state)
    public RoundTextView approvalStatetv;

    /**
     * Not public, so callers change swiping through setSwipeEnabled rather than through the layout
     * itself.
     */
    @BindView(R.id.sl_root)
    SwipeLayout rootLayout;

    @BindView(R.id.ll_option_delete)
    public LinearLayout optionDeleteLayout;


    public AttendanceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This needs the bound rootLayout, so it must come after the bind call. LayDown keeps the
        // hidden option view in place while the surface slides over it.
        rootLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    /**
     * Changes only right swipe, and other swipe directions keep their current setting.
     */
    public void setSwipeEnabled(boolean enable){
        rootLayout.setRightSwipeEnabled(enable);
    }

}
