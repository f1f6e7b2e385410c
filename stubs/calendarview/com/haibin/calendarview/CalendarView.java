// Stand-in for haibin CalendarView's CalendarView: a month grid drawn in code (weeks start on
// Sunday) with the schemes set on days; tapping a day selects it, scroll* methods change month, and
// the listeners hear of both.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain View that draws its own fixed six-row grid, unlike the library's CalendarView, which is
 * a FrameLayout holding paged month views and a week bar.
 */
public class CalendarView extends View {
    /** 日 一 二 三 四 五 六 */
    private static final String WEEK_DAYS = "\u65e5\u4e00\u4e8c\u4e09\u56db\u4e94\u516d";
    private static final int ROWS = 6;
    private static final int COLOR_ACCENT = 0xFF4499FF;

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, because it has no selectable range; the
         * library calls it when a day outside the range set on the view is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /** @param isClick true when the user tapped the day, false when a scroll selected it */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** @param month 1-based */
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Calendar today;
    private int year;
    private int month;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        year = today.getYear();
        month = today.getMonth();
        selected = today;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Replaces the marked days; keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate != null ? schemeDate : new HashMap<String, Calendar>();
        invalidate();
    }

    /** Shows the next month and selects its first day. */
    public void scrollToNext() {
        moveTo(year, month + 1, 1);
    }

    /** Shows the previous month and selects its first day. */
    public void scrollToPre() {
        moveTo(year, month - 1, 1);
    }

    /** Shows the month of the given day (month 1-based) and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        moveTo(year, month, day);
    }

    private void moveTo(int y, int m, int d) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        int oldYear = year;
        int oldMonth = month;
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, c.get(java.util.Calendar.DAY_OF_MONTH));
        invalidate();
        if ((year != oldYear || month != oldMonth) && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
        if (year != oldYear && yearListener != null) {
            yearListener.onYearChange(year);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    /** The day as a Calendar, the scheme Calendar if one is set for it. */
    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        Calendar scheme = schemes.get(c.toString());
        return scheme != null ? scheme : c;
    }

    /** Column of the month's first day, 0 = Sunday. */
    private int firstColumn() {
        return day(year, month, 1).toJavaCalendar().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return day(year, month, 1).toJavaCalendar().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float headerHeight() {
        return 30 * density;
    }

    private float rowHeight() {
        return 46 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(headerHeight() + ROWS * rowHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float rowH = rowHeight();
        paint.setTextSize(13 * density);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS.substring(i, i + 1), cellW * (i + 0.5f), headerHeight() * 0.65f, paint);
        }
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = headerHeight() + rowH * (cell / 7 + 0.5f);
            Calendar c = day(year, month, d);
            boolean isSelected = c.toString().equals(selected.toString());
            if (isSelected) {
                paint.setColor(COLOR_ACCENT);
                canvas.drawCircle(cx, cy, Math.min(cellW, rowH) * 0.4f, paint);
            }
            paint.setTextSize(15 * density);
            paint.setColor(isSelected ? 0xFFFFFFFF : c.toString().equals(today.toString()) ? COLOR_ACCENT : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy + 5 * density, paint);
            if (c.getScheme() != null) {
                float sx = cx + cellW * 0.3f;
                float sy = cy - rowH * 0.28f;
                paint.setColor(c.getSchemeColor());
                canvas.drawCircle(sx, sy, 8 * density, paint);
                paint.setTextSize(10 * density);
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(c.getScheme(), sx, sy + 3.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap on a day is handled here. Swiping does not turn the month as it does in the
        // library, so the month changes only through the scroll methods.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) ((event.getY() - headerHeight()) / rowHeight());
            int d = row * 7 + Math.min(col, 6) - firstColumn() + 1;
            if (event.getY() >= headerHeight() && d >= 1 && d <= daysInMonth()) {
                selected = day(year, month, d);
                invalidate();
                performClick();
                if (selectListener != null) {
                    selectListener.onCalendarSelect(selected, true);
                }
            }
        }
        return true;
    }
}
