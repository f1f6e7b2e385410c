// Stand-in for Android-WheelView's WheelView: a vertical wheel drawn in code showing five rows of
// an adapter's items, the middle one being the current item; drag to scroll, tap a row to pick it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelAdapter<?> adapter;
    private boolean cyclic = true;
    private int currentItem;
    /** Drag distance of the rows from their resting place, in pixels. */
    private float offset;
    private float lastY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    /** Whether scrolling past the last item wraps to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    /** Index of the middle row's item; 0 when there are no items. */
    public int getCurrentItem() {
        return normalize(currentItem);
    }

    /** Text size of the items, in sp. */
    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Maps i into the items: wrapped when cyclic, else clamped; 0 when there are no items. */
    private int normalize(int i) {
        int n = count();
        if (n == 0) return 0;
        return cyclic ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.round(rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        if (n == 0) return;
        int current = getCurrentItem();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int i = current + k;
            if (!cyclic && (i < 0 || i >= n)) continue;
            float y = centerY + k * row + offset;
            textPaint.setColor(k == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(String.valueOf(adapter.getItem(normalize(i))), getWidth() / 2f,
                    y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                currentItem = getCurrentItem();
                while (offset > row / 2 && (cyclic || currentItem > 0)) {
                    currentItem--;
                    offset -= row;
                }
                while (offset < -row / 2 && (cyclic || currentItem < count() - 1)) {
                    currentItem++;
                    offset += row;
                }
                if (!cyclic && ((currentItem == 0 && offset > 0) || (currentItem == count() - 1 && offset < 0))) {
                    offset = 0;
                }
                invalidate();
                break;
            // On release the wheel snaps to its row at once, with no fling or animated settle, and
            // no OnItemSelectedListener is told, unlike the library, which scrolls on with inertia
            // after a fling, animates to the nearest row and then reports the picked index to its
            // listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int step = 0;
                if (Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    step = Math.round((event.getY() - getHeight() / 2f) / row);
                }
                setCurrentItem(getCurrentItem() + step);
                break;
            default:
                break;
        }
        return true;
    }
}
