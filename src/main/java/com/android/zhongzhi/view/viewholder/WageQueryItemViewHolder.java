/*
 * Holds the title, the detail layout and the no-result layout of one wage query list item, found
 * by ButterKnife in the item view. Each new holder starts showing details, with the no-result
 * panel hidden.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class WageQueryItemViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_wage_title)
    public TextView wageItemTitleTv;
    @BindView(R.id.ll_wage_detail_layout)
    public LinearLayout detailLayout;
    @BindView(R.id.fl_item_no_result_layout)
    public FrameLayout itemNoResultLayout;

    public WageQueryItemViewHolder(View itemView) {
        super(itemView);
        // Binding must come before the visibility calls below, since the fields are null until it
        // runs.
        ButterKnife.bind(this, itemView);
        itemNoResultLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
    }
}
