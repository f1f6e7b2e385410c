/*
 * Binds an own-application row holder: it looks up the type name, amount and timeline views by id
 * and assigns them to the holder's fields, and unbind clears those fields and drops the holder.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.HorizontalTimeLineView;

public class SelfApplyViewHolder_ViewBinding implements Unbinder {
    private SelfApplyViewHolder target;

    @UiThread
    public SelfApplyViewHolder_ViewBinding(SelfApplyViewHolder target, View source) {
        this.target = target;

        target.applyTypeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_type_name, "field 'applyTypeNameTv'", TextView.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'amountTv'", TextView.class);
        // The step view must really be a HorizontalTimeLineView. findRequiredViewAsType throws if
        // the id is missing or the view has another type.
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalTimeLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfApplyViewHolder target = this.target;
        // Calling unbind twice throws. Clearing target first makes any second call fail fast
        // instead of touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.applyTypeNameTv = null;
        target.amountTv = null;
        target.stepView = null;
    }
}
