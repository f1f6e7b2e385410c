/*
 * Row holder that looks up child views by ID once, in hold, and caches them in a SparseArray for
 * get.
 */
package com.android.zhongzhi.base;

import android.util.SparseArray;
import android.view.View;

public class DefaultViewHolder extends BaseListAdapter.ViewHolder {
    private SparseArray<View> mHolderViews = new SparseArray<>();

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }


    public void hold(int... viewIds) {
        for (int viewId : viewIds) {
            mHolderViews.put(viewId, itemView.findViewById(viewId));
        }
    }

    /**
     * IDs never passed to hold give null.
     */
    public <V> V get(int viewId) {
        return (V) mHolderViews.get(viewId);
    }
}
