/*
 * Looks up the name label, content EditText and selection text view of a TaxInfoViewHolder by id
 * and type, and nulls them on unbind; contentWatcher is not touched in either step. A missing or
 * mistyped view throws from the constructor, with the field named in the message.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

/**
 * <PRE>
 *         desc   :  TaxInfoViewHolder_ViewBinding
 * </PRE>
 */
public class TaxInfoViewHolder_ViewBinding implements Unbinder {
    private TaxInfoViewHolder target;

    @UiThread
    public TaxInfoViewHolder_ViewBinding(TaxInfoViewHolder target, View source) {
        this.target = target;

        target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'itemNameTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
        target.selectContentTv = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'selectContentTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TaxInfoViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.itemNameTv = null;
        target.contentEt = null;
        target.selectContentTv = null;
    }
}
