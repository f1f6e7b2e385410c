/*
 * List adapter that can shorten its visible rows to the first four. setCollapse toggles this and
 * redraws the list.
 */
package com.android.zhongzhi.adapter;

import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;

import java.util.List;

public class DeductionDetailAdapter <T, H extends BaseListAdapter.ViewHolder> extends BaseListAdapter {
    private boolean isCollapse;

    public DeductionDetailAdapter(ViewCreator viewCreator) {
        super(viewCreator);
    }

    public DeductionDetailAdapter(List list, ViewCreator viewCreator) {
        super(list, viewCreator, true);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // When collapsed with more than three items, four rows show: 10 items give 4, while 3
        // items stay 3. When expanded, the full count is returned.
        if (isCollapse && count > 3) {
            count = 4;
        }
        return count;
    }

    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        notifyDataSetChanged();
    }
}
