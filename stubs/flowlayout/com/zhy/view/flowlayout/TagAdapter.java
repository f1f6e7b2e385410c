// Stand-in for hongyangAndroid FlowLayout's TagAdapter: makes one tag view per list item for a
// TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;
    /** The layout showing this adapter, told to rebuild on notifyDataChanged(). */
    TagFlowLayout owner;

    /** data is kept (not copied); a null list shows no tags. */
    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** Rebuilds every tag view from the list's current content. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.rebuild();
        }
    }
}
