/*
 * Holds one tax-declaration input row: a name label, an editable content field and a text view for
 * selected content. contentWatcher is a plain public field that the constructor leaves null.
 */
package com.android.zhongzhi.view.viewholder;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

/**
 * <PRE>
 *         desc   :  用于个税申报中输入ItemView
 * </PRE>
 */
public class TaxInfoViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.tv_name)
    public TextView itemNameTv;
    @BindView(R.id.et_content)
    public EditText contentEt;
    @BindView(R.id.tv_select_content)
    public TextView selectContentTv;

    public TextWatcher contentWatcher;

    public TaxInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
