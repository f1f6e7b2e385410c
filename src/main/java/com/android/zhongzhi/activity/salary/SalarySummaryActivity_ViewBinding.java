/*
 * Looks up the views of SalarySummaryActivity by id, assigns them to the activity's fields, and
 * sends clicks on the start-date view, the end-date view and the query button to the activity's
 * onViewClick. The constructor does all lookups at once, and any id missing from the tree makes
 * findRequiredView throw. The three clickable views are kept in fields so that unbind can detach
 * their listeners. unbind clears the activity fields and works only once.
 */
package com.android.zhongzhi.activity.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class SalarySummaryActivity_ViewBinding implements Unbinder {
    private SalarySummaryActivity target;

    /**
     * Keeps the start-date view so unbind can remove its click listener; the next two fields do
     * the same for the end-date view and the query button.
     */
    private View view7f09034a;

    private View view7f090349;

    private View view7f090348;

    @UiThread
    public SalarySummaryActivity_ViewBinding(SalarySummaryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalarySummaryActivity_ViewBinding(final SalarySummaryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_query_start_date, "field 'startDateTv' and method 'onViewClick'");
        target.startDateTv = Utils.castView(view, R.id.tv_query_start_date, "field 'startDateTv'", TextView.class);
        view7f09034a = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, then
        // passes the view to onViewClick so the activity can tell the three sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_query_end_date, "field 'endDateTv' and method 'onViewClick'");
        target.endDateTv = Utils.castView(view, R.id.tv_query_end_date, "field 'endDateTv'", TextView.class);
        view7f090349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.wageItemTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_wage_title, "field 'wageItemTitleTv'", TextView.class);
        target.detailLayout = Utils.findRequiredViewAsType(source, R.id.ll_wage_detail_layout, "field 'detailLayout'", LinearLayout.class);
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fl_item_no_result_layout, "field 'noResultLayout'", FrameLayout.class);
        // The query button is bound only for its click and gets no activity field.
        view = Utils.findRequiredView(source, R.id.tv_query_btn, "method 'onViewClick'");
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SalarySummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps makes a second unbind call throw at the null
        // check above.
        this.target = null;

        target.startDateTv = null;
        target.endDateTv = null;
        target.wageItemTitleTv = null;
        target.detailLayout = null;
        target.noResultLayout = null;

        view7f09034a.setOnClickListener(null);
        view7f09034a = null;
        view7f090349.setOnClickListener(null);
        view7f090349 = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
    }
}
