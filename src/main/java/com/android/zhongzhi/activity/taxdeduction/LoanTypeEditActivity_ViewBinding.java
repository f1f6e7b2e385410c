/*
 * Connects a LoanTypeEditActivity to its layout. The constructor looks up six views under a root
 * view, stores them in the activity's fields, and sends clicks on the loan-type text and the
 * submit button to the activity's onViewClick. unbind later drops those references and listeners.
 * The constructor must run before the activity uses those fields, and unbind may run only once.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.flyco.roundview.RoundTextView;

public class LoanTypeEditActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the binding as cleared.
     */
    private LoanTypeEditActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * activity's own fields have been nulled.
     */
    private View view7f090312;
    private View view7f09036c;

    @UiThread
    public LoanTypeEditActivity_ViewBinding(LoanTypeEditActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanTypeEditActivity_ViewBinding(final LoanTypeEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is absent under source, so
        // a layout lacking any of these ids fails at binding time.
        view = Utils.findRequiredView(source, R.id.tv_loan_type, "field 'loanTypeTv' and method 'onViewClick'");
        target.loanTypeTv = Utils.castView(view, R.id.tv_loan_type, "field 'loanTypeTv'", TextView.class);
        view7f090312 = view;
        // The debouncing listener drops repeated clicks that arrive before the first one is
        // handled, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.fundLoanTv = Utils.findRequiredViewAsType(source, R.id.tv_fund_loan, "field 'fundLoanTv'", TextView.class);
        target.fundLoanLv = Utils.findRequiredViewAsType(source, R.id.lv_fund_loan, "field 'fundLoanLv'", MaxHeightListView.class);
        target.commercialLoanTv = Utils.findRequiredViewAsType(source, R.id.tv_commercial_loan, "field 'commercialLoanTv'", TextView.class);
        target.commercialLoanLv = Utils.findRequiredViewAsType(source, R.id.lv_commercial_loan, "field 'commercialLoanLv'", MaxHeightListView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onViewClick'");
        target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", RoundTextView.class);
        view7f09036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanTypeEditActivity target = this.target;
        // A second unbind call ends here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loanTypeTv = null;
        target.fundLoanTv = null;
        target.fundLoanLv = null;
        target.commercialLoanTv = null;
        target.commercialLoanLv = null;
        target.submitTv = null;

        // Listeners are removed through the kept views, since the activity's fields are already
        // null at this point.
        view7f090312.setOnClickListener(null);
        view7f090312 = null;
        view7f09036c.setOnClickListener(null);
        view7f09036c = null;
    }
}
