/*
 * Holds the icon and name views of one menu row; ButterKnife.bind fills both annotated fields from
 * the row view once the base holder is constructed.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class IndexMenuViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.iv_menu_icon)
    public ImageView menuIconIv;
    @BindView(R.id.tv_menu_name)
    public TextView menuNameTv;

    public IndexMenuViewHolder(View convertView) {
        super(convertView);
        // Binding must happen after super(convertView); until then both public fields are null.
        ButterKnife.bind(this, convertView);
    }
}
