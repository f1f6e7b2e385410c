/*
 * Holds the views of one rule row inside a swipe layout: a name, an amount entry with its unit,
 * and a delete option. The constructor binds the views and then sets the swipe show mode. Callers
 * can turn right swiping on or off per row through setSwipeEnabled.
 */
package com.android.zhongzhi.view.viewholder;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.daimajia.swipe.SwipeLayout;

public class RulesViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_rules_name)
    public TextView rulesNameTv;

    @BindView(R.id.ll_amount)
    public LinearLayout amountLayout;

    @BindView(R.id.et_amount)
    public EditText amountEt;

    @BindView(R.id.tv_unit)
    public TextView unitTv;

    /**
     * Package-private rather than public, so only code in this package, such as the binding,
     * reaches it directly.
     */
    @BindView(R.id.sl_root)
    SwipeLayout rootLayout;

    @BindView(R.id.ll_option_delete)
    public LinearLayout optionDeleteLayout;

    /**
     * This field is not bound to a view and stays null until outside code assigns a TextWatcher.
     */
    public TextWatcher amountWatcher;

    public RulesViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
        // Must follow bind, since rootLayout is null before it. LayDown keeps the revealed options
        // fixed under the sliding surface.
        rootLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    /**
     * Only the right swipe is toggled. Swipes in other directions keep their current setting.
     */
    public void setSwipeEnabled(boolean enabled) {
        rootLayout.setRightSwipeEnabled(enabled);
    }
}
