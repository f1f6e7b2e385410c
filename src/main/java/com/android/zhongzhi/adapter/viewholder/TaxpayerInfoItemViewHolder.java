/*
 * Holds one taxpayer info row: the item label, a required-field star, an editable text field, a
 * text for picked values and an arrow icon. ButterKnife.bind fills the five annotated views in the
 * constructor.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class TaxpayerInfoItemViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.tv_item_name)
    public TextView itemNameTv;
    @BindView(R.id.view_red_star)
    public TextView redStarTv;
    @BindView(R.id.et_content)
    public EditText contentEt;
    @BindView(R.id.tv_select_content)
    public TextView contentSelectTt;
    @BindView(R.id.iv_right_arrow)
    public ImageView arrowIv;
    /**
     * contentWatcher is not bound by ButterKnife and is not set in the constructor, so it stays
     * null until other code assigns it.
     */
    public TextWatcher contentWatcher;

    public TaxpayerInfoItemViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
