/*
 * Binds an employment info row holder: the constructor finds the container, the company name and
 * the credit code views by id and stores them, and unbind clears them and releases the holder.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.flyco.roundview.RoundLinearLayout;

public class TaxDeductionEmploymentInfoViewHolder_ViewBinding implements Unbinder {
    private TaxDeductionEmploymentInfoViewHolder target;

    @UiThread
    public TaxDeductionEmploymentInfoViewHolder_ViewBinding(TaxDeductionEmploymentInfoViewHolder target,
                                                            View source) {
        this.target = target;

        // The container must be a RoundLinearLayout and the company name a CheckedTextView. Any
        // other type, or a missing id, makes findRequiredViewAsType throw with the quoted field
        // name.
        target.layout = Utils.findRequiredViewAsType(source, R.id.ll_employment_info_layout, "field 'layout'", RoundLinearLayout.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTv'", CheckedTextView.class);
        target.creditCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_credit_code, "field 'creditCodeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaxDeductionEmploymentInfoViewHolder target = this.target;
        // A repeated unbind throws IllegalStateException because target was set to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After clearing, the holder keeps no view references, so code that reads these fields
        // after unbind gets null.
        target.layout = null;
        target.companyNameTv = null;
        target.creditCodeTv = null;
    }
}
