/*
 * Holds the single attachment image of a deduction list row, bound by ButterKnife from the row
 * view in the constructor.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class DeductionAttachViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.iv_attach)
    public ImageView attachIv;

    public DeductionAttachViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
