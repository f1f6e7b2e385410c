/*
 * Binds TaxDeductionTaxpayerInfoActivity's MaxHeightListView field from the given root and sends
 * save-button taps to onViewClick through a debouncing listener. The save button gets no field on
 * the activity, so viewSave is the only reference unbind has for detaching it. unbind may run once
 * and throws if repeated.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.MaxHeightListView;

public class TaxDeductionTaxpayerInfoActivity_ViewBinding implements Unbinder {
    private TaxDeductionTaxpayerInfoActivity target;

    private View viewSave;

    @UiThread
    public TaxDeductionTaxpayerInfoActivity_ViewBinding(TaxDeductionTaxpayerInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaxDeductionTaxpayerInfoActivity_ViewBinding(final TaxDeductionTaxpayerInfoActivity target, View source) {
        this.target = target;

        View view;
        target.taxpayerInfoListView = Utils.findRequiredViewAsType(source, R.id.list_view_taxpayer_info, "field 'taxpayerInfoListView'", MaxHeightListView.class);
        // Looked up only to attach the click handler; a layout without tv_save makes construction
        // throw.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaxDeductionTaxpayerInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taxpayerInfoListView = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
