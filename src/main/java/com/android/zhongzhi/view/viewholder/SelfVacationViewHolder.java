/*
 * Holds the views of one vacation-balance list row: three text views, a progress layout, a
 * NumberProgressBar and its label. The constructor binds every annotated field through
 * ButterKnife, so the fields can be used as soon as it returns.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * <PRE>
 *         desc   :  自己的假期余额views
 * </PRE>
 */
public class SelfVacationViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.tv_vacation)
    public TextView vacationTv;
    @BindView(R.id.tv_used)
    public TextView usedTv;
    @BindView(R.id.tv_remain)
    public TextView remainTv;
    @BindView(R.id.ll_progress)
    public LinearLayout progressLayout;
    @BindView(R.id.npb_progress)
    public NumberProgressBar progressBar;
    @BindView(R.id.tv_progress)
    public TextView progressTv;

    public SelfVacationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
