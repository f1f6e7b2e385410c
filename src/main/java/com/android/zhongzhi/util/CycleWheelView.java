/*
 * A ListView turned into a looping picker: the adapter repeats the labels LOOPS times and maps
 * every adapter position to a label by modulo, so scrolling seems endless. The view is forced to
 * five rows tall, and lines frame the middle slot. Each scroll recolors rows by whether they sit
 * in that slot; when scrolling stops, settle snaps to a whole row and report passes the middle
 * label to the listener. setLabels resets the wheel to the first label through setSelection.
 */
package com.android.zhongzhi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless wheel of labels: five rows are shown and the middle one is the selection. When the
 * wheel stops, it snaps to a whole row and reports the middle label to the listener.
 */
public class CycleWheelView extends ListView {

    /**
     * An odd count leaves one row centred, with VISIBLE_ITEMS / 2 = 2 rows above and below it.
     */
    private static final int VISIBLE_ITEMS = 5;
    // Copies of the labels in the adapter, so the wheel can be turned either way for a long time.
    private static final int LOOPS = 1000;

    private final List<String> labels = new ArrayList<>();
    private WheelItemSelectedListener listener;
    private int itemHeight;
    private Paint linePaint;

    public CycleWheelView(Context context) {
        super(context);
        init();
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Row height, used for the rows, the measured height and the lines, so all three stay
        // aligned.
        itemHeight = DisplayUtil.dip2px(getContext(), 40);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1));
        // No divider, so rows are exactly itemHeight apart and the snap arithmetic holds.
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(new WheelAdapter());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The row in the middle slot is drawn dark, the others light.
                for (int i = 0; i < getChildCount(); i++) {
                    TextView tv = (TextView) getChildAt(i);
                    int center = tv.getTop() + itemHeight / 2;
                    // Example with itemHeight 100: the middle slot's centre is 250. A row at top
                    // 200 has centre 250 and is dark; one at top 120 has centre 170, 80 away, and
                    // is light.
                    boolean middle = Math.abs(center - itemHeight * VISIBLE_ITEMS / 2) < itemHeight / 2;
                    tv.setTextColor(middle ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
                }
            }
        });
    }

    public void setLabels(List<String> list) {
        labels.clear();
        labels.addAll(list);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        setSelection(0);
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel so the label at index is in the middle, and reports it.
     */
    @Override
    public void setSelection(int index) {
        if (labels.isEmpty()) {
            return;
        }
        // Starts from the middle copy so there is room to turn both ways: with 3 labels and index
        // 0, top is 3 * 500 + 0 - 2 = 1498, the middle row is 1500, and 1500 % 3 = 0.
        int top = labels.size() * (LOOPS / 2) + index - VISIBLE_ITEMS / 2;
        setSelectionFromTop(top, 0);
        report(top + VISIBLE_ITEMS / 2);
    }

    private void settle() {
        View first = getChildAt(0);
        if (first == null || labels.isEmpty()) {
            return;
        }
        int top = getFirstVisiblePosition();
        // If the first row is more than half scrolled off the top, the next one becomes the top:
        // with itemHeight 100 and a first-row top of -60, top is incremented.
        if (-first.getTop() > itemHeight / 2) {
            top++;
        }
        setSelectionFromTop(top, 0);
        report(top + VISIBLE_ITEMS / 2);
    }

    private void report(int adapterPosition) {
        // labels is non-empty here, as both callers return early on an empty list.
        int index = adapterPosition % labels.size();
        if (listener != null) {
            listener.onItemSelected(index, labels.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Lines above and below the middle slot.
        int y1 = itemHeight * (VISIBLE_ITEMS / 2);
        int y2 = y1 + itemHeight;
        canvas.drawLine(0, y1, getWidth(), y1, linePaint);
        canvas.drawLine(0, y2, getWidth(), y2, linePaint);
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Empty labels give zero rows, so getItem's modulo is never reached with a size of 0.
            return labels.size() * LOOPS;
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position % labels.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                tv.setSingleLine();
            }
            tv.setText((String) getItem(position));
            return tv;
        }
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }
}
