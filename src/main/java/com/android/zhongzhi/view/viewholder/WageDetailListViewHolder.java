/*
 * Holds a wage-detail list row of two or three text columns. The type is fixed at construction and
 * applied once by initView. The first column is always left-aligned; in the two-column layout the
 * second is right-aligned and the third hidden, otherwise the second is centred and the third
 * shown. bindDataToView then fills all three texts.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;

public class WageDetailListViewHolder extends BaseListAdapter.ViewHolder {

    /**
     * Values for type. Any value other than TYPE_TWO_COLUMN gets the three-column layout.
     */
    public static final int TYPE_TWO_COLUMN = 0;
    public static final int TYPE_THREE_COLUMN = 1;

    @BindView(R.id.tv_wage_detail_list_item_first )
    public TextView firstTv;
    @BindView(R.id.tv_wage_detail_list_item_second )
    public TextView secondTv;
    @BindView(R.id.tv_wage_detail_list_item_third )
    public TextView thirdTv;

    private int type = TYPE_TWO_COLUMN;

    public WageDetailListViewHolder( View itemView) {
        this(itemView, TYPE_TWO_COLUMN);
    }

    /** Three columns (with the company's amount) when hasUnitMoney, otherwise two. */
    public WageDetailListViewHolder(View itemView, boolean hasUnitMoney) {
        this(itemView, hasUnitMoney ? TYPE_THREE_COLUMN : TYPE_TWO_COLUMN);
    }

    /**
     * Binding has to come before initView, which uses the bound text views.
     */
    public WageDetailListViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {
        firstTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (this.type == TYPE_TWO_COLUMN) {
            secondTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            thirdTv.setVisibility(View.GONE);
        } else {
            secondTv.setGravity(Gravity.CENTER);
            thirdTv.setGravity(Gravity.RIGHT);
            thirdTv.setVisibility(View.VISIBLE);
        }
    }

    public void bindDataToView(String first, String second, String third) {
        firstTv.setText(first);
        secondTv.setText(second);
        // The third text is set even when its column is hidden, so callers can pass any value for
        // it in the two-column layout.
        thirdTv.setText(third);
    }
}
