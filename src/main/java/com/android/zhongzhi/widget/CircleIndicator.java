/*
 * Shows a row of round dots, one per page of a ViewPager, with the current page's dot white and
 * the others gray. setViewPager rebuilds the dots from the adapter's count and colors them for the
 * pager's current item. After that, only calls to onPageSelected recolor the dots; the two other
 * page callbacks do nothing.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.zhongzhi.util.DisplayUtil;

/**
 * 页码圆点：ViewPager每页一个圆点，当前页的圆点高亮。The owner forwards the pager's page
 * events to it.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public CircleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * One dot per page of the pager's adapter, the pager's current page marked.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Each dot is 8 dp square with 4 dp of margin on each side, so neighboring dots sit 8 dp
        // apart; a pager without an adapter yields no dots.
        int size = DisplayUtil.dip2px(getContext(), 8);
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(new View(getContext()), lp);
        }
        // Colors the new dots right away; a current item outside 0..count-1 leaves every dot gray.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable is made for each dot on each call, so no two dots share a drawable.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
