package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.widget.MaxHeightListView;

/**
 * Holds a labeled group row: a title text and a MaxHeightListView for the group's items.
 * ButterKnife.bind fills both fields from the row view in the constructor.
 */
public class TaxpayerInfoWithLabelViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.tv_label_title)
    public TextView labelTitle;
    @BindView(R.id.list_view_taxpayer_info_with_label_item)
    public MaxHeightListView labelListView;

    /**
     * The nested list view is created with the row, so its adapter has to be set when the row is
     * bound.
     */
    public TaxpayerInfoWithLabelViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
