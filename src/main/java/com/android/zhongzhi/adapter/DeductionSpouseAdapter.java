/*
 * List adapter that can limit itself to a single row. The base adapter supplies the rows and
 * views.
 */
package com.android.zhongzhi.adapter;

import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;

import java.util.List;

public class DeductionSpouseAdapter <T, H extends BaseListAdapter.ViewHolder> extends BaseListAdapter<T, H> {
    private boolean noSpouse;

    public DeductionSpouseAdapter(ViewCreator viewCreator) {
        super(viewCreator);
    }

    public DeductionSpouseAdapter(List list, ViewCreator viewCreator) {
        super(list, viewCreator);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // With the flag set, 3 items report 1 and 0 items still report 0.
        if (noSpouse && count > 1) {
            count = 1;
        }
        return count;
    }

    /**
     * The argument is stored directly as the noSpouse flag, so passing true shortens the list to
     * one row and false restores it.
     */
    public void setSpouse(boolean spouse) {
        this.noSpouse = spouse;
        notifyDataSetChanged();
    }
}
