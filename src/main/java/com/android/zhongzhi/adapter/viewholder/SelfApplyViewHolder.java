/*
 * Holds the views of one of the user's own applications: the type name, the amount and a
 * HorizontalTimeLineView. ButterKnife.bind fills the annotated fields once the base holder is
 * constructed.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.widget.HorizontalTimeLineView;

public class SelfApplyViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.tv_apply_type_name)
    public TextView applyTypeNameTv;
    @BindView(R.id.tv_apply_amount)
    public TextView amountTv;
    @BindView(R.id.step_view)
    public HorizontalTimeLineView stepView;

    public SelfApplyViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
