/*
 * Fills the five view fields of WageDetailActivity by looking up required views by id and casting
 * them to their declared types. It sets no click listeners. unbind nulls those fields and may be
 * called only once. The target is cleared first, so a second call throws.
 */
package com.android.zhongzhi.activity.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class WageDetailActivity_ViewBinding implements Unbinder {
    private WageDetailActivity target;

    @UiThread
    public WageDetailActivity_ViewBinding(WageDetailActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before
        // binding, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WageDetailActivity_ViewBinding(WageDetailActivity target, View source) {
        this.target = target;

        target.wageItemTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_wage_title, "field 'wageItemTitleTv'", TextView.class);
        target.detailLayout = Utils.findRequiredViewAsType(source, R.id.ll_wage_detail_layout, "field 'detailLayout'", LinearLayout.class);
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fl_item_no_result_layout, "field 'noResultLayout'", FrameLayout.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'detailTv'", TextView.class);
        target.detailImg = Utils.findRequiredViewAsType(source, R.id.img_details, "field 'detailImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.wageItemTitleTv = null;
        target.detailLayout = null;
        target.noResultLayout = null;
        target.detailTv = null;
        target.detailImg = null;
    }
}
