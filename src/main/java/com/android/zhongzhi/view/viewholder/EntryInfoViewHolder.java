/*
 * Holds the views of one entry row: a name label, an editable content field, a view for selected
 * content, and an image list with its container. All views are bound by ButterKnife in the
 * constructor. contentWatcher is left for outside code to set.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class EntryInfoViewHolder extends BaseListAdapter.ViewHolder {


    @BindView(R.id.tv_name)
    public TextView itemNameTv;

    @BindView(R.id.et_content)
    public EditText contentEt;

    /**
     * This field is not bound to a view and stays null until it is assigned elsewhere.
     */
    public TextWatcher contentWatcher;

    @BindView(R.id.tv_select_content)
    public TextView selectContentTv;

    @BindView(R.id.rv_image)
    public RecyclerView imageRv;

    /**
     * Typed as a plain View, so the layout may use any view class for rl_image.
     */
    @BindView(R.id.rl_image)
    public View imageContentView;

    public EntryInfoViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
