/*
 * Connects TaxDeductionEmploymentInfoActivity to its layout. The constructor finds the list, the
 * no-result text and the save button under the given root view, stores them in the activity's
 * fields, and routes save taps to onViewClick through a debouncing listener. unbind undoes all of
 * this and may run only once; a second call throws.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class TaxDeductionEmploymentInfoActivity_ViewBinding implements Unbinder {
    private TaxDeductionEmploymentInfoActivity target;

    private View viewSave;

    @UiThread
    public TaxDeductionEmploymentInfoActivity_ViewBinding(TaxDeductionEmploymentInfoActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the
        // activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaxDeductionEmploymentInfoActivity_ViewBinding(final TaxDeductionEmploymentInfoActivity target, View source) {
        this.target = target;

        View view;
        target.employmentListView = Utils.findRequiredViewAsType(source, R.id.list_view_employment, "field 'employmentListView'", ListView.class);
        target.noResultTv = Utils.findRequiredViewAsType(source, R.id.tv_employment_no_result, "field 'noResultTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onViewClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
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
        TaxDeductionEmploymentInfoActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.employmentListView = null;
        target.noResultTv = null;
        target.saveTv = null;

        // viewSave is kept apart from saveTv because saveTv is cleared above; removing the
        // listener drops the listener's reference back to the activity.
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
