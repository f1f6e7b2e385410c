/*
 * Lets the user pick a start and end day, defaulting to the first and last day of the year, and
 * returns both as yyyy-MM-dd strings. Each date label opens a picker seeded with that field's
 * current value. A pick replaces the field and redraws both labels. OK puts the two formatted
 * dates in the result and closes the screen.
 */
package com.android.zhongzhi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间段选择
 */
public class TimeSlotSelectActivity extends BaseActivity {

    /**
     * Pattern used both for the labels and for the returned extras.
     */
    public static String DEFAULT_FORMAT = "yyyy-MM-dd";
    private Date startDate, endDate;

    @BindView(R.id.tv_start_date)
    TextView startDateTv;
    @BindView(R.id.tv_end_date)
    TextView endDateTv;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_time_slot_select;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.select_time_slot_tip);
        initDate();
        updateDateShowContent();
    }

    private void initDate() {
        startDate = getCurrYearFirst();
        endDate = getCurrYearLast();
    }

    /**
     * 获取当年的第一天
     */
    public static Date getCurrYearFirst() {
        Calendar currCal = CalendarUtils.getCalendarInstance();
        // clear() resets every field, so after setting only the year the calendar points at
        // midnight of day 1 of that year.
        currCal.clear();
        // The year is read from a second, fresh instance because currCal was just cleared.
        currCal.set(Calendar.YEAR, CalendarUtils.getCalendarInstance().get(Calendar.YEAR));
        return currCal.getTime();
    }

    /**
     * 获取当年的最后一天
     */
    public static Date getCurrYearLast() {
        Calendar currCal = CalendarUtils.getCalendarInstance();
        currCal.clear();
        currCal.set(Calendar.YEAR, CalendarUtils.getCalendarInstance().get(Calendar.YEAR));
        // roll changes DAY_OF_YEAR without touching the year, so day 1 wraps to the last day: day
        // 365, or 366 in a leap year.
        currCal.roll(Calendar.DAY_OF_YEAR, -1);
        return currCal.getTime();
    }

    private void updateDateShowContent() {
        startDateTv.setText(formatDate(startDate));
        endDateTv.setText(formatDate(endDate));
    }

    public static String formatDate(Date date) {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_FORMAT, Locale.CHINESE);
        return sdf.format(date);
    }

    @OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.rtv_ok})
    @Override
    public void onViewClick(View v) {
        if (isWindowLocked()) return;
        switch (v.getId()) {
            case R.id.tv_start_date:
                // The picker opens on the current start date; the chosen date replaces startDate,
                // and both labels redraw.
                Calendar start = CalendarUtils.getCalendarInstance();
                start.setTime(startDate);
                DateTimePickerUtil.showDateTimePicker(this, start, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startDate = date;
                        updateDateShowContent();
                    }
                });
                break;
            case R.id.tv_end_date:
                // Same flow as the start date, for endDate.
                Calendar end = CalendarUtils.getCalendarInstance();
                end.setTime(endDate);
                DateTimePickerUtil.showDateTimePicker(this, end, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endDate = date;
                        updateDateShowContent();
                    }
                });
                break;
            case R.id.rtv_ok:
                // Both dates go back as formatted strings under "startDate" and "endDate", not as
                // Date objects.
                Intent intent = new Intent();
                intent.putExtra("startDate", formatDate(startDate));
                intent.putExtra("endDate", formatDate(endDate));
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
