/*
 * Lays out an adapter's items in one row, left to right, and lets a finger drag the row sideways
 * and tap an item. A data change or a new adapter only sets dataChanged and requests layout. The
 * next onMeasure then rebuilds every child from the adapter, and onLayout clamps scrollOffset and
 * places the children from the left padding minus that offset. The gesture detector changes
 * scrollOffset and requests layout again, and a tap is matched to a child by x alone and reported
 * through performItemClick.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：adapter的每一项从左到右排开，可左右拖动，点按一项回调 OnItemClickListener。
 * Every item gets a view (no recycling), which suits the short lists it shows.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by the observer and by setAdapter and cleared in onMeasure, so rebuilding the children
     * waits for the next measure pass.
     */
    private boolean dataChanged;
    // How far the row is dragged to the left, in px.
    private int scrollOffset;
    private final GestureDetector gestureDetector;

    /**
     * Both callbacks take the same path, so an invalidated adapter is rebuilt just like a changed
     * one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down is what lets the detector go on to report scrolls and
                // taps for that gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps enclosing views, such as a vertical list, from taking over the gesture
                // once the row is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so dragging left is positive
                // and moves the row left; onLayout clamps the sum.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only x is compared, and children are in adapter order, so the child index is the
                // adapter position passed to the click.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled to its first item.
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so the item at position starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        // The child index equals the adapter position because every item gets a child; a position
        // with no child does nothing.
        View child = getChildAt(position);
        if (child != null) {
            // Adds the child's current distance from the left padding: a child at left 340, with
            // padding 20 and offset 100, moves the offset to 420, which onLayout may then clamp.
            scrollOffset += child.getLeft() - getPaddingLeft();
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            // Old children are removed without a further layout request, since this runs inside
            // the measure pass; each item view is then created fresh, with no convertView.
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            }
        }
        int padV = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width in the item's params is kept exactly; wrap or match parent let the
            // child take its natural width, since the row may be wider than this view.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Height follows the parent's spec minus the vertical padding, and the tallest child
            // sets this view's height.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            contentWidth += child.getMeasuredWidth();
        }
        // resolveSize caps the wanted width at an AT_MOST or EXACTLY size, so a row wider than the
        // view is cut off and reached by scrolling.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // maxOffset is how far the content overshoots the inner width: 1000 px of items in a 400
        // px view with 20 px padding on each side gives 640, while content narrower than the view
        // gives 0 and no scrolling.
        int maxOffset = Math.max(0, contentWidth - (r - l - getPaddingLeft() - getPaddingRight()));
        // Clamped here rather than in the scroll callback, so changes in data or size also bring
        // the offset back into range.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        int left = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is top-aligned at the top padding at its measured height.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, so drags and taps work over any item view.
        gestureDetector.onTouchEvent(ev);
        // The children's result is ignored and true is returned, so this view keeps receiving the
        // rest of each gesture even when no child takes the down.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
