/*
 * Holds the four views of one same-type apply row: attendance type and per, start and end dates,
 * apply amount, and a rounded approval state label. ButterKnife binds them when the holder is
 * created.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.flyco.roundview.RoundTextView;

public class SameTypeApplyViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_attendance_and_per)
    public TextView attendanceTypeAndPerTv;

    @BindView(R.id.tv_start_and_end_date)
    public TextView startEndDateTv;

    @BindView(R.id.tv_apply_amount)
    public TextView applyAmountTv;

    /**
     * A RoundTextView, so the approval state can be shown as a rounded badge and not as a plain
     * label.
     */
    @BindView(R.id.rtv_approval_state)
    public RoundTextView approvalStatetv;

    public SameTypeApplyViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
