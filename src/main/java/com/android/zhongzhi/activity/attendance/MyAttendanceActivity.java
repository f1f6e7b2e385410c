/*
 * Shows a monthly attendance calendar and the selected day's result below it. Each month change,
 * including the first load from initData, sets the title, stores the month as selectMonthStr and
 * requests that month's records. A response with data marks qualifying weekdays on the calendar
 * and indexes every record by its atndDate string in dayAttMap. Selecting a day looks that string
 * up to fill the bottom panel and set selectedInfo, which the confirm and complain buttons read.
 * Those buttons open MyAttendanceConfirmActivity, and coming back from it reloads the current
 * month.
 */
package com.android.zhongzhi.activity.attendance;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.AttendanceClockRecord;
import com.android.zhongzhi.bean.AttendanceInfo;
import com.android.zhongzhi.bean.request.MyAttendanceReq;
import com.android.zhongzhi.bean.response.MyAttendanceResponse;
import com.android.zhongzhi.enums.ProcessStatusEnum;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.haibin.calendarview.CalendarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 我的考勤
 */
public class MyAttendanceActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener {

    private static final String TAG = "MyAttendanceActivity";
    /**
     * Month key format, sent as req.month and parsed back by the month picker, for example year
     * 2024 month 3 becomes "2024-03".
     */
    private static final String FORMAT_MONTH = "yyyy-MM";
    /**
     * Day key format; selectDateStr is built with it and compared to atndDate keys in dayAttMap,
     * so a lookup only succeeds when the server's atndDate uses the same pattern.
     */
    private static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * Checked in onActivityResult to decide whether to reload the month after the confirm page
     * closes.
     */
    private static final int ACTIVITY_REQUEST_CODE_CONFIRM_OR_COMPLAIN = 0x01;

    @BindView(R.id.schedule_calendar_view)
    CalendarView mCalendarView;
    @BindView(R.id.tv_schedule_calendar_title)
    TextView dateTitleTv;
    @BindView(R.id.tv_result_date)
    TextView resultDateTv;
    @BindView(R.id.tv_sign_result_desc)
    TextView attResultDescTv;
    @BindView(R.id.ll_status_btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.ll_to_be_confirm_btn_layout)
    LinearLayout toBeConfirmBtnLayout;
    @BindView(R.id.tv_complain)
    TextView complainBtn;
    @BindView(R.id.tv_confirm)
    TextView confirmBtn;
    @BindView(R.id.tv_complained_or_confirmed)
    TextView complainedOrConfirmedBtn;
    @BindView(R.id.ll_sign_record)
    LinearLayout signRecordLayout;
    @BindView(R.id.tv_sign_record_empty)
    TextView emptySignRecordTv;

    /**
     * Records of the last response with data, keyed by atndDate; stays null until such a response
     * arrives, and onCalendarSelect relies on that as its guard.
     */
    private HashMap<String, AttendanceInfo> dayAttMap;
    /**
     * Day shown in the bottom panel; starts as today and changes only on calendar selection.
     */
    private String selectDateStr;
    /**
     * Month being viewed; rewritten on every month change before the request reads it.
     */
    private String selectMonthStr;
    private List<AttendanceInfo> attendanceList;
    /**
     * Record for selectDateStr, or null when that day has none; the click handlers read it.
     */
    private AttendanceInfo selectedInfo;
    /**
     * The request in flight; a newer request disposes it so its answer is not applied.
     */
    private Disposable attendanceDisposable;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_attendance;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.my_attendance_title);
        // Listeners are attached before initData so later calendar scrolls reach onMonthChange.
        initEvent();
        initData();
    }

    private void initEvent() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
    }

    private void initData() {
        Calendar selectedCal = CalendarUtils.getCalendarInstance();
        selectMonthStr = getFormatDateTimeStr(FORMAT_MONTH, selectedCal);
        selectDateStr = getFormatDateTimeStr(FORMAT_DATE, selectedCal);
        // onMonthChange expects a 1-based month, hence Calendar.MONTH plus one; this call sets the
        // title and issues the first request.
        onMonthChange(selectedCal.get(Calendar.YEAR), selectedCal.get(Calendar.MONTH) + 1);
    }

    @OnClick({R.id.tv_schedule_calendar_title, R.id.iv_left_switch,
            R.id.iv_right_switch, R.id.tv_complain, R.id.tv_confirm,
            R.id.tv_complained_or_confirmed})
    public void onClick(View v) {
        // Clicks are dropped while isWindowLocked reports true.
        if(isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_right_switch:
                // Only the calendar is scrolled here; reloading is left to the month change
                // listener.
                mCalendarView.scrollToNext();
                break;
            case R.id.iv_left_switch:
                mCalendarView.scrollToPre();
                break;
            case R.id.tv_schedule_calendar_title:
                handleClickMonthBtn();
                break;
            case R.id.tv_complained_or_confirmed:
                handleClickComplainedBtn();
                break;
            case R.id.tv_confirm:
                handleClickConfirmBtn();
                break;
            case R.id.tv_complain:
                handleClickComplainBtn();
                break;
            default:
                break;
        }
    }

    private void handleClickMonthBtn() {
        // Starts from today and is overwritten with the viewed month; if parsing fails the picker
        // opens at today.
        Calendar selectedCal = CalendarUtils.getCalendarInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MONTH);
            Date selectedMonth = sdf.parse(selectMonthStr);
            selectedCal.setTime(selectedMonth);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // The picker has no day column; the chosen date is applied by scrolling the calendar,
        // which in turn reports a month change.
        DateTimePickerUtil.showDateWithoutDayPicker(this, selectedCal,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = CalendarUtils.getCalendarInstance();
                        calendar.setTime(date);
                        // The calendar view takes 1-based months while java.util.Calendar is
                        // 0-based, so a picked month index of 2 is passed as 3.
                        mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    }
                });
    }

    /**
     * CONFIRMED and MONTH_REPORT open the page in confirm mode, STAFF_PROCESS in complain mode;
     * any other status does nothing.
     */
    private void handleClickComplainedBtn() {
        // 已确认 或 班组月报
        if(ProcessStatusEnum.CONFIRMED == ProcessStatusEnum.getMenuType(selectedInfo.status) ||
           ProcessStatusEnum.MONTH_REPORT == ProcessStatusEnum.getMenuType(selectedInfo.status) ) {
            gotoAttendanceConfirmOrComplainPage(true);
        }
        // 已投诉
        else if(ProcessStatusEnum.STAFF_PROCESS == ProcessStatusEnum.getMenuType(selectedInfo.status)) {
            gotoAttendanceConfirmOrComplainPage(false);
        }

    }

    private void handleClickConfirmBtn() {
        gotoAttendanceConfirmOrComplainPage(true);
    }

    // 进入确认或投诉页
    private void gotoAttendanceConfirmOrComplainPage(boolean isConfirm) {

        // No record for the selected day means nothing to confirm, so only a toast is shown.
        if(selectedInfo == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.no_attendance_result));
            return;
        }
        Intent intent = new Intent(this, MyAttendanceConfirmActivity.class);
        // The page gets only the record id plus isConfirmType, true for confirm and false for
        // complain.
        intent.putExtra("attendanceId", selectedInfo.id);
        intent.putExtra("isConfirmType", isConfirm);
        // The result code is ignored; any return with this request code reloads the month.
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CONFIRM_OR_COMPLAIN);
    }

    private void handleClickComplainBtn() {
        gotoAttendanceConfirmOrComplainPage(false);
    }

    private void requestMyAttendance() {
        MyAttendanceReq req = new MyAttendanceReq();
        // When selectMonthStr is empty, req.month is left unset.
        if (!StringUtils.isEmpty(selectMonthStr)) {
            req.month = selectMonthStr;
        }
        // bindToLifecycle ends the subscription along with the activity's lifecycle.
        RetrofitClient.getMyAttendance(req)
                .compose(this.<MyAttendanceResponse>bindToLifecycle())
                .subscribe(new Observer<MyAttendanceResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (attendanceDisposable != null) {
                            attendanceDisposable.dispose();
                        }
                        attendanceDisposable = d;
                        // The loading dialog opened here is closed in onError or onComplete.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull MyAttendanceResponse response) {
                        processGetMyAttendanceResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading dialog is closed on both error and completion; on error the
                        // message is shown as a toast.
                        dismissAllDialog();
                        ToastUtils.showToast(MyAttendanceActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Only a response that passes checkNetworkResponse and has a non-empty list rebuilds marks and
     * dayAttMap; an empty list leaves the previous marks, map and bottom panel as they were.
     */
    private void processGetMyAttendanceResponse(MyAttendanceResponse response) {
        if (NetworkUtil.checkNetworkResponse(this, response)) {
            attendanceList = response.data;
            if (!Utils.isListEmpty(attendanceList)) {

                // 显示日历上带标记的日期
                // 单独显示：
                // 待确认，颜色：40DB25，标识：待
                Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                // 顺加日期的同时，备份日期对象，用于底部打卡结果的显示
                dayAttMap = new HashMap<>();
                for (AttendanceInfo info : attendanceList) {
                    // Only records whose isException equals this code get a calendar mark; every
                    // record, marked or not, still goes into dayAttMap.
                    if("11000002".equals(info.isException)) {
                        // atndDate is parsed with FORMAT_DATE; getCalendar falls back to the
                        // current time when parsing fails.
                        Calendar calendar = getCalendar(info.atndDate);
                        com.haibin.calendarview.Calendar schemeCalendar = getSchemeCalendar(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH),
                                0xFF40DB25, "\u5f85");
                        // Weekend days get no mark but their record is still stored below.
                        if(schemeCalendar.isWeekend()) {
                            // 周末不添加标记
                        } else {
                            // Keyed by the scheme calendar's string form, so two records for the
                            // same day share one mark.
                            map.put(schemeCalendar.toString(), schemeCalendar);
                        }

                    }

                    // A later record with the same atndDate replaces an earlier one.
                    dayAttMap.put(info.atndDate, info);
                }
                // Marks are handed over once, after the loop has built the whole month.
                mCalendarView.setSchemeDate(map);
                // 默认显示选中日期的签到信息
                handleBottomAttendanceInfo();
            }
        }
    }

    /**
     * Returns "" for an empty format or a null calendar; formatting uses the default locale.
     */
    private String getFormatDateTimeStr(String dateTimeFormat, Calendar calendar) {
        if (StringUtils.isEmpty(dateTimeFormat) || calendar == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(calendar.getTime());
    }

    /**
     * On a ParseException the returned calendar still holds the current time rather than null.
     */
    private Calendar getCalendar(String dateStr) {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
        try {
            Date date = sdf.parse(dateStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage());
        }
        return calendar;
    }

    /**
     * 日历上的标记
     *
     * @param year
     * @param month
     * @param day
     * @param color
     * @param text
     * @return
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Builds a mark for a 1-based year, month and day carrying the given color and text, then
        // adds three more schemes: an empty one and two with fixed color and text.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "\u5047");
        calendar.addScheme(0xFF008800, "\u8282");
        return calendar;
    }

    /**
     * Year changes need no handling here; the month change listener covers reloading.
     */
    @Override
    public void onYearChange(int year) {

    }

    /**
     * Receives a 1-based month from the calendar view and converts it for java.util.Calendar, so
     * month 3 is stored as Calendar.MONTH 2.
     */
    @Override
    public void onMonthChange(int year, int month) {
        // 注意，系统默认一月起始为0，这里要-1
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Day 1 is set before any field is read, so a current date of the 31st combined with a
        // 30-day month does not roll the calendar into the following month.
        calendar.set(Calendar.DATE, 01);
        // The title pattern comes from resources and is applied with
        // android.text.format.DateFormat.
        String titleFormat = getResources().getString(R.string.todo_calendar_title);
        dateTitleTv.setText(DateFormat.format(titleFormat, calendar));

        // Stored before the request because requestMyAttendance reads it; selectDateStr is left
        // unchanged here.
        selectMonthStr = new SimpleDateFormat(FORMAT_MONTH).format(calendar.getTime());
        requestMyAttendance();
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Selections before the first response with data are ignored; isClick is not used.
        if (dayAttMap != null) {
            // Formatted with FORMAT_DATE so it matches dayAttMap's atndDate keys.
            selectDateStr = calendar.getFormatCalendarStr(FORMAT_DATE);
            handleBottomAttendanceInfo();
        }
    }

    private void handleBottomAttendanceInfo() {
        if (StringUtils.isEmpty(selectDateStr)) {
            return;
        }
        resultDateTv.setText(selectDateStr);
        // dayAttMap is dereferenced without a check, so this runs only after a response with data
        // has created it.
        selectedInfo = dayAttMap.get(selectDateStr);

        if (selectedInfo == null) {
            // 隐藏信息
            attResultDescTv.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
            emptySignRecordTv.setVisibility(View.VISIBLE);
            signRecordLayout.setVisibility(View.GONE);
        } else {
            attResultDescTv.setVisibility(View.VISIBLE);
            // Falls back to className when resultDesc is empty.
            attResultDescTv.setText(!StringUtils.isEmpty(selectedInfo.resultDesc) ? selectedInfo.resultDesc : selectedInfo.className);

            // 显示状态
            // status为空 无提示
            // 否则，根据状态显示对应按钮
            if (StringUtils.isEmpty(selectedInfo.status)) {
                btnLayout.setVisibility(View.GONE);
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                // 未处理：确认|投诉；其它：显示状态名
                ProcessStatusEnum processStatusEnum = ProcessStatusEnum.getMenuType(selectedInfo.status);
                // NOT_PROCESS shows the confirm and complain pair; any other status shows a single
                // button labelled with statusName.
                if (ProcessStatusEnum.NOT_PROCESS == processStatusEnum) {
                    toBeConfirmBtnLayout.setVisibility(View.VISIBLE);
                    complainedOrConfirmedBtn.setVisibility(View.GONE);
                } else {
                    toBeConfirmBtnLayout.setVisibility(View.GONE);
                    complainedOrConfirmedBtn.setVisibility(View.VISIBLE);
                    complainedOrConfirmedBtn.setText(selectedInfo.statusName);
                }
            }

            // 显示考勤信息
            updateRecordView();
        }
    }

    /**
     * Builds one 30dp row per clock record, with its type on the left and its time on the right,
     * and a 1px divider between rows but not after the last one; three records give five children.
     */
    private void updateRecordView() {
        List<AttendanceClockRecord> clockRecordList = selectedInfo.clockRecord;
        if (Utils.isListEmpty(clockRecordList)) {
            emptySignRecordTv.setVisibility(View.VISIBLE);
            signRecordLayout.setVisibility(View.GONE);
        } else {
            emptySignRecordTv.setVisibility(View.GONE);
            signRecordLayout.setVisibility(View.VISIBLE);
            // Cleared first so rows from a previously selected day do not pile up.
            signRecordLayout.removeAllViews();

            for (int i = 0; i < clockRecordList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(this, 30.0f)));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                TextView typeTView = new TextView(this);
                typeTView.setTextColor(getResources().getColor(R.color.color_999999));
                linearLayout.addView(typeTView);
                typeTView.setText(clockRecordList.get(i).CLOCK_TYPE_NAME);

                TextView timeTView = new TextView(this);
                // Zero width with weight 1 makes the time view fill the rest of the row, so right
                // gravity pins the time to the edge.
                LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lP.weight = 1.0f;
                timeTView.setLayoutParams(lP);
                timeTView.setText(clockRecordList.get(i).CLOCK_TIME);
                timeTView.setTextColor(getResources().getColor(R.color.color_666666));
                timeTView.setGravity(Gravity.RIGHT);
                linearLayout.addView(timeTView);

                signRecordLayout.addView(linearLayout);
                // The divider goes only between rows, so the last row has none under it.
                if(i != clockRecordList.size() - 1) {
                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            1));
                    view.setBackgroundColor(getResources().getColor(R.color.color_E0E0E0));
                    signRecordLayout.addView(view);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including a cancelled return.
        if(requestCode == ACTIVITY_REQUEST_CODE_CONFIRM_OR_COMPLAIN) {
            requestMyAttendance();
        }
    }
}
