/*
 * Sets the arrow ImageView and content TextView of a TaxRelevantInfoViewHolder from its item view
 * by id and type, and clears both on unbind. A missing or mistyped view makes construction throw,
 * with the field named in the message.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

/**
 * <PRE>
 *         desc   :  TaxRelevantInfoViewHolder_ViewBinding
 * </PRE>
 */
public class TaxRelevantInfoViewHolder_ViewBinding implements Unbinder {
    private TaxRelevantInfoViewHolder target;

    @UiThread
    public TaxRelevantInfoViewHolder_ViewBinding(TaxRelevantInfoViewHolder target, View source) {
        this.target = target;

        target.rightArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'rightArrowIv'", ImageView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TaxRelevantInfoViewHolder target = this.target;
        // A repeated unbind throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rightArrowIv = null;
        target.contentTv = null;
    }
}
