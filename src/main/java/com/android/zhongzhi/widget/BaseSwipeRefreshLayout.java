/*
 * Keeps a pull-to-refresh container from taking a gesture once it turns mostly sideways, so a
 * horizontally scrolling child keeps it. ACTION_DOWN records the start point and clears the flag.
 * Each ACTION_MOVE compares the distance moved with the touch slop. Once the sideways part wins,
 * every later move of that gesture returns false without asking SwipeRefreshLayout; all other
 * events go to SwipeRefreshLayout as usual.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags to its children (such as a banner's
 * ViewPager) instead of taking them as a pull-down.
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Distance in px a finger must move before a drag counts, scaled for the screen density.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public BaseSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, the flag holds until the next ACTION_DOWN, so a drag that later turns
                // vertical is still left to the child.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Both tests must hold: with a slop of 16, a move of dx 20, dy 10 turns sideways,
                // while dx 20, dy 25 or dx 10, dy 2 go on to SwipeRefreshLayout.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
