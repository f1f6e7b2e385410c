/*
 * Binds TaxDeductionEssentialInfoActivity's tip panel, tip text and four status items to views
 * found under the given root. Taps on the four items and on the tip close button all go to the
 * single onViewClick handler, which tells them apart by view id. Each clickable view is also kept
 * in its own field so unbind can detach its listener; the close button has no activity field, so
 * this is its only reference. unbind clears the activity fields, detaches all five listeners and
 * throws if called twice.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CommonShowItem;

public class TaxDeductionEssentialInfoActivity_ViewBinding implements Unbinder {
    private TaxDeductionEssentialInfoActivity target;

    private View viewTaxpayerInfo;
    private View viewEmploymentInfo;
    private View viewSpouseInfo;
    private View viewBankCardInfo;
    private View viewTipClose;

    @UiThread
    public TaxDeductionEssentialInfoActivity_ViewBinding(TaxDeductionEssentialInfoActivity target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaxDeductionEssentialInfoActivity_ViewBinding(final TaxDeductionEssentialInfoActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, with the quoted description in the
        // message, when the id is absent from the layout. castView likewise throws if the view is
        // not the expected class.
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.ll_essential_info_tip_layout, "field 'tipLayout'", LinearLayout.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_essential_info_tip, "field 'tipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chi_taxpayer_info, "field 'taxpayerInfoItem' and method 'onViewClick'");
        target.taxpayerInfoItem = Utils.castView(view, R.id.chi_taxpayer_info, "field 'taxpayerInfoItem'", CommonShowItem.class);
        viewTaxpayerInfo = view;
        // The debouncing listener drops clicks that follow a previous one before clicking is
        // re-enabled on the main thread, so a double tap opens one screen. The listener captures
        // target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.chi_employment_info, "field 'employmentInfoItem' and method 'onViewClick'");
        target.employmentInfoItem = Utils.castView(view, R.id.chi_employment_info, "field 'employmentInfoItem'", CommonShowItem.class);
        viewEmploymentInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.chi_spouse_info, "field 'spouseInfoItem' and method 'onViewClick'");
        target.spouseInfoItem = Utils.castView(view, R.id.chi_spouse_info, "field 'spouseInfoItem'", CommonShowItem.class);
        viewSpouseInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.chi_bank_card_info, "field 'bankCardInfoItem' and method 'onViewClick'");
        target.bankCardInfoItem = Utils.castView(view, R.id.chi_bank_card_info, "field 'bankCardInfoItem'", CommonShowItem.class);
        viewBankCardInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Only a listener is attached here; the close button is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_essential_info_tip_close, "method 'onViewClick'");
        viewTipClose = view;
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
        TaxDeductionEssentialInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind fail at the check above
        // instead of reaching views that are already null.
        this.target = null;

        target.tipLayout = null;
        target.tipTv = null;
        target.taxpayerInfoItem = null;
        target.employmentInfoItem = null;
        target.spouseInfoItem = null;
        target.bankCardInfoItem = null;

        // The stored view fields are used here because the activity's item fields were just set to
        // null.
        viewTaxpayerInfo.setOnClickListener(null);
        viewTaxpayerInfo = null;
        viewEmploymentInfo.setOnClickListener(null);
        viewEmploymentInfo = null;
        viewSpouseInfo.setOnClickListener(null);
        viewSpouseInfo = null;
        viewBankCardInfo.setOnClickListener(null);
        viewBankCardInfo = null;
        viewTipClose.setOnClickListener(null);
        viewTipClose = null;
    }
}
