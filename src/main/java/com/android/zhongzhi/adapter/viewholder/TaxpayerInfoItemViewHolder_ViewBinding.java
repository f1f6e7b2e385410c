/*
 * Binds a taxpayer info row holder: it looks up all five annotated views by id and assigns them to
 * the holder, and unbind sets those five fields back to null and drops the holder.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class TaxpayerInfoItemViewHolder_ViewBinding implements Unbinder {
    private TaxpayerInfoItemViewHolder target;

    @UiThread
    public TaxpayerInfoItemViewHolder_ViewBinding(TaxpayerInfoItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view has another type, so a layout change
        // that drops or retypes any of these five views fails when the holder is created, not
        // later when it is bound.
        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'itemNameTv'", TextView.class);
        target.redStarTv = Utils.findRequiredViewAsType(source, R.id.view_red_star, "field 'redStarTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
        target.contentSelectTt = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'contentSelectTt'", TextView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'arrowIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaxpayerInfoItemViewHolder target = this.target;
        // Once target is null, any further unbind call throws instead of clearing fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the five bound views are cleared; contentWatcher keeps whatever value it holds
        // after unbind.
        target.itemNameTv = null;
        target.redStarTv = null;
        target.contentEt = null;
        target.contentSelectTt = null;
        target.arrowIv = null;
    }
}
