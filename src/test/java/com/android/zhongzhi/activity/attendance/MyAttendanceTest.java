/*
 * Drives the logged-in employee's own attendance screen, moved to July 2024, and checks both what
 * it shows and what an appeal leaves in the test server's state. Both tests start with
 * openJuly2024, which waits out the current month's load, picks July in the month wheels and waits
 * for 1 July's result. The appeal test then works through the appeal screen and hands that
 * screen's result back to the month screen by hand. Afterwards it waits for the day's status label
 * to change.
 */
package com.android.zhongzhi.activity.attendance;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My month's results worked out from the stored clock-ins, and an appeal against one of them. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest extends AttendanceTestBase {

    @Test
    public void myMonthMarksTheDaysWithExceptions() throws Exception {
        final MyAttendanceActivity month = openJuly2024();
        assertEquals("迟到1次", text(month, R.id.tv_sign_result_desc)); // 1 July: signed in 09:12
        assertEquals(View.VISIBLE, month.findViewById(R.id.ll_to_be_confirm_btn_layout).getVisibility());
        // schemes is a private field of the calendar view and is read by reflection; its keys are
        // days written as yyyyMMdd, and the asserts expect a key for each day with an exception
        // and none for a normal day.
        Map<String, ?> marked = ReflectionHelpers.getField(month.findViewById(R.id.schedule_calendar_view), "schemes");
        assertTrue(marked.containsKey("20240701"));
        assertFalse(marked.containsKey("20240702")); // signed in and out on time
        assertTrue(marked.containsKey("20240703")); // no sign-out
    }

    @Test
    public void appealIsRecordedAndShown() throws Exception {
        final MyAttendanceActivity month = openJuly2024();
        click(screen(month), R.id.tv_complain);
        final MyAttendanceConfirmActivity appeal = next(month, MyAttendanceConfirmActivity.class);
        waitFor(() -> app.getString(R.string.my_attendance_complain_title).equals(text(appeal, R.id.tv_title)));
        // Wheel index 2 is expected to be 正常, the value the stored complaintResult is checked
        // against below.
        addExpectedResult(appeal, 2); // 正常
        type(screen(appeal), R.id.et_remark, "地铁故障晚到，有延误证明");
        click(screen(appeal), R.id.tv_confirm_btn);
        confirmDialog();
        waitFor(appeal::isFinishing);

        // Reviews are stored under the employee id joined to the day, so this key is the appeal
        // against 1 July.
        JSONObject review = server.state().data.getJSONObject("atndReviews").getJSONObject("P102_2024-07-01");
        assertEquals("11100002", review.getString("status"));
        assertEquals("正常", review.getString("complaintResult"));
        assertEquals("P101", server.state().find("messages", "FROM_ID", "P102_2024-07-01").getString("perId"));
        // Robolectric does not deliver activity results on its own, so the intent the month screen
        // started is returned to it here; even with RESULT_CANCELED, the label is expected to turn
        // to 已申诉.
        shadowOf(month).receiveResult(shadowOf(month).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "已申诉".equals(text(month, R.id.tv_complained_or_confirmed)));
    }

    /** 李娜's "my attendance" on 1 July 2024 (the rules' first day). */
    private MyAttendanceActivity openJuly2024() throws Exception {
        final MyAttendanceActivity month = openFromHome("13800000002", "我的出勤", MyAttendanceActivity.class);
        // This month's results first, so that they cannot overtake July's.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(screen(month), R.id.tv_schedule_calendar_title);
        pickMonth(2024, 7);
        // Waiting for the date alone could return before the day's result description is filled
        // and made visible.
        waitFor(() -> "2024-07-01".equals(text(month, R.id.tv_result_date)) && month.findViewById(R.id.tv_sign_result_desc).getVisibility() == View.VISIBLE);
        return month;
    }

    /**
     * The cast throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
