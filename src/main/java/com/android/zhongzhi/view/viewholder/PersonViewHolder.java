/*
 * Holds the single person text view of a row, bound by ButterKnife when the holder is created.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class PersonViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_person)
    public TextView personTv;

    public PersonViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
