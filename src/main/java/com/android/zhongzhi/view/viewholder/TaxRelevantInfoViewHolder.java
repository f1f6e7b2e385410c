/*
 * Holds the two views of a confirm-declaration or query-declaration row, an arrow image and a
 * content text, bound by ButterKnife when the holder is constructed.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

/**
 * <PRE>
 *         desc   :  确认申报、查询申报ViewHolder
 * </PRE>
 */
public class TaxRelevantInfoViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.iv_right_arrow)
    public ImageView rightArrowIv;
    @BindView(R.id.tv_content)
    public TextView contentTv;

    public TaxRelevantInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
