/*
 * Holds the views of one approval-history list row, namely the approver, the time, the state badge
 * and the remark area. ButterKnife looks them up from the row layout when the holder is built, so
 * an adapter can fill them directly.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.flyco.roundview.RoundTextView;

public class ApprovalHisViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_approval_people)
    public TextView approvalPeopTv;

    @BindView(R.id.tv_approval_time)
    public TextView approvalTimeTv;

    @BindView(R.id.rtv_approval_state)
    public RoundTextView approvalStatetv;

    @BindView(R.id.ll_approval_remark)
    public LinearLayout approvalRemarkLayout;

    @BindView(R.id.tv_approval_remark)
    public RoundTextView approvalRemarkTv;

    public ApprovalHisViewHolder(View itemView) {
        super(itemView);
        // Binding must run before any field is read, because until then all five view fields are
        // null.
        ButterKnife.bind(this, itemView);
    }

}
