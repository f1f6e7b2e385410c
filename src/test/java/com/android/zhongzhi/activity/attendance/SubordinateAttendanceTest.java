/*
 * Drives a manager's subordinate attendance list for July 2024, once through confirm-all and once
 * through correcting a single row. Each test ends by checking the review stored in the test
 * server's state. openJuly2024 logs in, waits until the current month's list has rows or its empty
 * notice shows, and then switches to July. firstRow reads row views by building adapter position
 * 1, since position 0 is the pull-to-refresh header.
 */
package com.android.zhongzhi.activity.attendance;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A manager's review of the subordinates' results: all at once, or one corrected. */
@RunWith(RobolectricTestRunner.class)
public class SubordinateAttendanceTest extends AttendanceTestBase {

    @Test
    public void confirmAllSettlesTheListedResults() throws Exception {
        final SubordinateAttendanceActivity list = openJuly2024();
        assertEquals("李娜", firstRow(list, R.id.tv_subordinate_name));
        assertEquals("未处理", firstRow(list, R.id.tv_status));
        // The confirm-all button only opens a confirmation; confirmDialog taps the OK of the
        // latest dialog to send the request.
        click(screen(list), R.id.tv_confirm_all);
        confirmDialog();
        waitFor(() -> app.getString(R.string.confirm_all_success).equals(ShadowToast.getTextOfLatestToast()));
        // firstRow builds the row anew from the adapter on every poll, so this waits until the
        // adapter's own data says 已确认.
        waitFor(() -> "已确认".equals(firstRow(list, R.id.tv_status)));
        JSONObject review = server.state().data.getJSONObject("atndReviews").getJSONObject("P102_2024-07-01");
        // Confirm-all keeps the original result as confirmResult, whereas the correction test
        // stores the result chosen in the wheel.
        assertEquals("11100003", review.getString("status"));
        assertEquals("迟到1次", review.getString("confirmResult"));
    }

    @Test
    public void oneResultIsCorrected() throws Exception {
        SubordinateAttendanceActivity list = openJuly2024();
        ListView rows = list.findViewById(R.id.lv_content);
        // With a null view only the position reaches the item listener; position 1 skips the
        // header, as firstRow does.
        rows.performItemClick(null, 1, 0); // the first row (李娜, 1 July), under the pull-to-refresh header
        final SubordinateAttendanceConfirmActivity confirm = next(list, SubordinateAttendanceConfirmActivity.class);
        waitFor(() -> "迟到1次".equals(((TextView) confirm.findViewById(R.id.tv_original_result)).getText().toString()));
        addExpectedResult(confirm, 2); // 正常
        type(screen(confirm), R.id.et_remark, "已核实，因公外出");
        click(screen(confirm), R.id.tv_confirm);
        confirmDialog();
        waitFor(confirm::isFinishing);
        // The list screen would receive this RESULT_OK, but the test checks it on the confirm
        // screen instead of feeding it back.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        JSONObject review = server.state().data.getJSONObject("atndReviews").getJSONObject("P102_2024-07-01");
        assertEquals("正常", review.getString("confirmResult"));
        assertEquals("已核实，因公外出", review.getString("comment"));
    }

    /** 张伟's subordinates' results of July 2024 (the rules' first month). */
    private SubordinateAttendanceActivity openJuly2024() throws Exception {
        final SubordinateAttendanceActivity list = openFromHome("13800000001", "下属出勤", SubordinateAttendanceActivity.class);
        final ListView rows = list.findViewById(R.id.lv_content);
        // This month's list first (it may be empty), so that it cannot overtake July's.
        waitFor(() -> rows.getAdapter().getCount() > 2 || list.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE);
        click(screen(list), R.id.tv_attendance_month);
        pickMonth(2024, 7);
        // Checking the first row's date prevents reading the current month's rows before July's
        // have replaced them.
        waitFor(() -> rows.getAdapter().getCount() > 2 && "2024-07-01".equals(firstRow(list, R.id.tv_attendance_date)));
        return list;
    }

    /** A view's text in the list's first row (under the pull-to-refresh header), as it is drawn. */
    private static String firstRow(SubordinateAttendanceActivity list, int id) {
        ListView rows = list.findViewById(R.id.lv_content);
        // getView with no convertView inflates a new row, so the text comes from the adapter's
        // current data, not from whatever is drawn on screen.
        return ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(id)).getText().toString();
    }
}
