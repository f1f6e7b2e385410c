/*
 * Connects a ServiceViewHolder to its item view. It sets the title and grid fields and forwards
 * grid item clicks to onMenuItemClick. On unbind it clears both fields and the click listener.
 */
package com.android.zhongzhi.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zhongzhi.R;

public class ServiceViewHolder_ViewBinding implements Unbinder {
    private ServiceViewHolder target;

    private View menuGvView;

    @UiThread
    public ServiceViewHolder_ViewBinding(final ServiceViewHolder target, View source) {
        this.target = target;

        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'serviceTv'", TextView.class);
        // One lookup serves both the field and the click listener, and the description string
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.gv_menu, "field 'menuGv' and method 'onMenuItemClick'");
        target.menuGv = Utils.castView(view, R.id.gv_menu, "field 'menuGv'", GridView.class);
        // Kept as a plain View so unbind can still remove the listener after target.menuGv is
        // nulled.
        menuGvView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onMenuItemClick(parent, itemView, position, id);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceViewHolder target = this.target;
        // A repeated unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.serviceTv = null;
        target.menuGv = null;

        ((AdapterView<?>) menuGvView).setOnItemClickListener(null);
        menuGvView = null;
    }
}
