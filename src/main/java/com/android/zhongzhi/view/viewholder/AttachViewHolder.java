/*
 * Holds the single attachment image of a list row, bound by ButterKnife from the row view when the
 * holder is created.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class AttachViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.iv_attach)
    public ImageView attachIv;

    public AttachViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
