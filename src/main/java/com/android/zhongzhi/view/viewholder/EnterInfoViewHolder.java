/*
 * Holds the views of one entry row: a name label, an editable content field and a view for
 * selected content. All three are bound by ButterKnife in the constructor.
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

public class EnterInfoViewHolder extends BaseListAdapter.ViewHolder {


    @BindView(R.id.tv_name)
    public TextView itemNameTv;

    @BindView(R.id.et_content)
    public EditText contentEt;

    /**
     * This field is not bound to a view. It stays null until outside code assigns a TextWatcher.
     */
    public TextWatcher contentWatcher;

    @BindView(R.id.tv_select_content)
    public TextView selectContentTv;

    public EnterInfoViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
