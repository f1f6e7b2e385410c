/*
 * Binds a labeled group row holder: the constructor finds the title and the nested list view by id
 * and assigns them, and unbind clears both fields and releases the holder.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.MaxHeightListView;

public class TaxpayerInfoWithLabelViewHolder_ViewBinding implements Unbinder {
    private TaxpayerInfoWithLabelViewHolder target;

    @UiThread
    public TaxpayerInfoWithLabelViewHolder_ViewBinding(TaxpayerInfoWithLabelViewHolder target,
                                                       View source) {
        this.target = target;

        target.labelTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_title, "field 'labelTitle'", TextView.class);
        // The list view must be a MaxHeightListView; a plain ListView under that id makes
        // findRequiredViewAsType throw.
        target.labelListView = Utils.findRequiredViewAsType(source, R.id.list_view_taxpayer_info_with_label_item, "field 'labelListView'", MaxHeightListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaxpayerInfoWithLabelViewHolder target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelTitle = null;
        target.labelListView = null;
    }
}
