/*
 * Holds one employment info row: a rounded container layout, a checkable company name view and a
 * credit code text. ButterKnife.bind fills all three from the row view in the constructor.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseListAdapter;
import com.flyco.roundview.RoundLinearLayout;

public class TaxDeductionEmploymentInfoViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.ll_employment_info_layout)
    public RoundLinearLayout layout;
    /**
     * Because companyNameTv is a CheckedTextView, it carries its own checked state, which the row
     * can use to show which company is selected.
     */
    @BindView(R.id.tv_company_name)
    public CheckedTextView companyNameTv;
    @BindView(R.id.tv_credit_code)
    public TextView creditCodeTv;

    public TaxDeductionEmploymentInfoViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }
}
