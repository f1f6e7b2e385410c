/*
 * Holds one pending approval row: a circular portrait image, the summary text and the apply time.
 * ButterKnife.bind fills the three fields in the constructor, and WaitApprovalFormViewCreator
 * writes to them when binding.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.widget.CircleImageView;

public class WaitApprovalFormViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.civ_portrait)
    public CircleImageView portraitIv;
    @BindView(R.id.tv_home_my_approval_item_info)
    public TextView itemInfoTv;
    @BindView(R.id.tv_apply_time)
    public TextView applyTimeTv;

    public WaitApprovalFormViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
