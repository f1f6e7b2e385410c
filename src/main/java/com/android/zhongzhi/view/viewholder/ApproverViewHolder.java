/*
 * Holds the name text and the round portrait image of one approver row, bound from the item view
 * by ButterKnife in the constructor so an adapter can set them directly.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.widget.CircleImageView;

public class ApproverViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_per_name)
    public TextView perNameTv;

    @BindView(R.id.civ_portrait)
    public CircleImageView portraitIv;

    public ApproverViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
