/*
 * Holds the views of one subordinate-attendance row: four text views for name, date, status and
 * original result, plus two layouts, each with its own text view, for a confirm result and a
 * complain result. ButterKnife.bind in the constructor fills every annotated field before the
 * constructor returns.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

/**
 * <PRE>
 *         desc   :  下属考勤views
 * </PRE>
 */
public class SubordinateAttendanceViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.tv_subordinate_name)
    public TextView subordinateNameTv;
    @BindView(R.id.tv_attendance_date)
    public TextView attendanceDateTv;
    @BindView(R.id.tv_status)
    public TextView statusTv;
    @BindView(R.id.tv_original_result)
    public TextView originalResultTv;
    @BindView(R.id.ll_confirm_result)
    public LinearLayout confirmResultLayout;
    @BindView(R.id.tv_confirm_result)
    public TextView confirmResultTv;
    @BindView(R.id.ll_complain_result)
    public LinearLayout complainResultLayout;
    @BindView(R.id.tv_complain_result)
    public TextView complainResultTv;

    public SubordinateAttendanceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
