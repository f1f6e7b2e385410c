/*
 * Supplies four fixed guide pages to a ViewPager, each showing one image from PICS_RES. Each
 * position's page is built once and kept in a SparseArray. When the pager destroys a page it is
 * only detached, and it is reused when that position returns.
 */
package com.android.zhongzhi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.zhongzhi.R;

public class ViewPagerAdapter extends PagerAdapter {
    private static final int PICS_RES[] = new int[] {
            R.drawable.ic_guide_1,
            R.drawable.ic_guide_2,
            R.drawable.ic_guide_3,
            R.drawable.ic_guide_4,
    };
    private Context mContext;
    private SparseArray<View> mViews;

    public ViewPagerAdapter(Context context) {
        this.mContext = context;
        this.mViews = new SparseArray<>(PICS_RES.length);
    }

    @Override
    public int getCount() {
        return PICS_RES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is re-added instead of inflated again. destroyItem detached it earlier, so
        // adding it again is allowed.
        View view = mViews.get(position);
        if (view == null) {
            view = createView(position);
            mViews.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached view for the position is removed, which is the same view instantiateItem
        // returned as the key.
        container.removeView(mViews.get(position));
    }

    /**
     * position indexes PICS_RES directly, so it must be between 0 and 3.
     */
    private View createView(int position) {
        View view = View.inflate(mContext, R.layout.guide_view_layout, null);
        ((ImageView)view.findViewById(R.id.iv_bg)).setImageResource(PICS_RES[position]);
        return view;
    }
}
