/*
 * Binds rows of an employer choice list. Each row shows the company name and tax identifier. A
 * checked row gets the light highlight background and the row's checkable name view is set to
 * checked; otherwise the background is white and unchecked.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.TaxDeductionEmploymentInfoViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.EmploymentInfo;

public class TaxDeductionEmploymentInfoViewCreator implements ViewCreator<EmploymentInfo, TaxDeductionEmploymentInfoViewHolder> {
    private Context mContext;
    public TaxDeductionEmploymentInfoViewCreator(Context context)
    {
        this.mContext = context;
    }

    @Override
    public TaxDeductionEmploymentInfoViewHolder createHolder(int type, ViewGroup parent) {
        return new TaxDeductionEmploymentInfoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_tax_deduction_employment_info_item,parent,false));
    }

    @Override
    public void bindData(int position, TaxDeductionEmploymentInfoViewHolder holder, EmploymentInfo info) {
        // Both branches set colour and check state, so a reused holder never keeps the previous
        // row's selection.
        if(info.isCheck){
            holder.layout.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.color_F7FEFE));
            holder.companyNameTv.setChecked(true);
        }else{
            holder.layout.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.companyNameTv.setChecked(false);
        }
        holder.companyNameTv.setText(info.QYMC);
        holder.creditCodeTv.setText(info.NSRSBH);
    }
}
