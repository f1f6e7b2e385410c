// Stand-in for daimajia AndroidSwipeLayout's SwipeLayout: a row whose first child is the bottom
// (e.g. delete) view, placed at the right edge, and whose last child is the surface. Dragging the
// surface to the left reveals the bottom view; on release the row opens fully or closes. A tap on
// the closed row is passed on as a click (as an item click when the row sits in an AdapterView).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    /** How the bottom view shows; only LayDown (it stays put under the moving surface). */
    public enum ShowMode {
        LayDown
    }

    private final int touchSlop;
    private ShowMode showMode = ShowMode.LayDown;
    private boolean rightSwipeEnabled = true;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    /** Turns swiping to the bottom view on or off; turning it off closes an open row. */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        if (!enabled) {
            setOffset(0);
        }
    }

    private View surface() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** How far the surface is moved left, 0 (closed) to the bottom view's width (open). */
    private float offset() {
        View s = surface();
        return s == null ? 0 : -s.getTranslationX();
    }

    private void setOffset(float offset) {
        View s = surface();
        if (s == null) {
            return;
        }
        s.animate().cancel();
        s.setTranslationX(-Math.max(0, Math.min(offset, bottom().getWidth())));
        // Hidden while closed, so taps on the row never reach the bottom view's buttons.
        bottom().setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = bottom();
        if (b != null) {
            int w = b.getMeasuredWidth();
            b.layout(right - left - getPaddingRight() - w, b.getTop(), right - left - getPaddingRight(), b.getBottom());
            b.setVisibility(offset() > 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!rightSwipeEnabled || surface() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!rightSwipeEnabled || surface() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDrag(ev)) {
                    setOffset(downOffset + downX - ev.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else if (offset() > 0) {
                    settleTo(0);
                } else {
                    click();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downOffset = offset();
        dragging = false;
    }

    /** Starts a drag once the finger has moved mostly sideways by more than the touch slop. */
    private boolean checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            bottom().setVisibility(VISIBLE);
        }
        return dragging;
    }

    private void settle() {
        dragging = false;
        settleTo(offset() > bottom().getWidth() / 2f ? bottom().getWidth() : 0);
    }

    private void settleTo(final float target) {
        bottom().setVisibility(VISIBLE);
        surface().animate().translationX(-target).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                setOffset(target);
            }
        }).start();
    }

    private void click() {
        ViewParent parent = getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
        } else {
            performClick();
        }
    }
}
