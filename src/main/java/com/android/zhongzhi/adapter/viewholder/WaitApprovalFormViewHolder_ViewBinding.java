/*
 * Binds a pending approval row holder: it looks up the portrait, summary and time views by id and
 * stores them, and unbind sets the three fields back to null and releases the holder.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;
import com.android.zhongzhi.widget.CircleImageView;

public class WaitApprovalFormViewHolder_ViewBinding implements Unbinder {
    private WaitApprovalFormViewHolder target;

    @UiThread
    public WaitApprovalFormViewHolder_ViewBinding(WaitApprovalFormViewHolder target, View source) {
        this.target = target;

        // The portrait must be a CircleImageView. A missing id or another view type makes
        // findRequiredViewAsType throw when the holder is built.
        target.portraitIv = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'portraitIv'", CircleImageView.class);
        target.itemInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_home_my_approval_item_info, "field 'itemInfoTv'", TextView.class);
        target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'applyTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitApprovalFormViewHolder target = this.target;
        // unbind may run only once per binding; a second call throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitIv = null;
        target.itemInfoTv = null;
        target.applyTimeTv = null;
    }
}
