/*
 * Binds a menu row holder: the constructor looks up the icon and name views by id and stores them
 * in the holder's fields, and unbind clears them again so the holder no longer points at the
 * views.
 */
package com.android.zhongzhi.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class IndexMenuViewHolder_ViewBinding implements Unbinder {
    private IndexMenuViewHolder target;

    @UiThread
    public IndexMenuViewHolder_ViewBinding(IndexMenuViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name appears in the error message.
        target.menuIconIv = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'menuIconIv'", ImageView.class);
        target.menuNameTv = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'menuNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexMenuViewHolder target = this.target;
        // A second unbind throws instead of doing nothing. Nulling target before clearing the
        // fields is what lets that later call detect it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuIconIv = null;
        target.menuNameTv = null;
    }
}
