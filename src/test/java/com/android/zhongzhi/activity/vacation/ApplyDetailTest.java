/*
 * Follows a returned overtime application from the applicant's list into its detail and sends it
 * again. The detail's history shows the rejection with its reason. Apply again opens the overtime
 * form filled with the old amount and compensation. Submitting it updates the same stored form,
 * F4, with the new remark and status.
 */
package com.android.zhongzhi.activity.vacation;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow my application: its history with the reason it was returned, then applying again. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDetailTest extends VacationTestBase {

    @Test
    public void returnedApplicationIsSentAgainFilledIn() throws Exception {
        ApplyListActivity list = open("13800000002", "加班申请", ApplyListActivity.class);
        ListView rows = list.findViewById(R.id.lv_content);
        waitFor(() -> rows(rows).size() == 2);
        clickRow(rows, "已退回");
        ApplyDetailActivity detail = next(list, ApplyDetailActivity.class);
        ListView history = detail.findViewById(R.id.lv_aprv_his);
        waitFor(() -> rows(history).size() == 2);
        // The second history row is the rejection: approver, time, verdict and reason, each
        // followed by the | that texts appends.
        assertTrue(rows(history).get(1), rows(history).get(1).startsWith("张伟|2024-05-20 11:00|否决|请写明值班内容"));

        click(screen(detail), R.id.tv_apply_again);
        ApplyOvertimeActivity again = next(detail, ApplyOvertimeActivity.class);
        waitFor(() -> app.getString(R.string.day_amount, "2.0", app.getString(R.string.unit_hour)).equals(((TextView) again.findViewById(R.id.tv_apply_amount)).getText().toString())
                && "加班费".equals(((TextView) again.findViewById(R.id.tv_compensation)).getText().toString()));
        type(screen(again), R.id.et_apply_reason, "周末值班：服务器巡检");
        click(screen(again), R.id.tv_submit);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(again::isFinishing);
        // The finished form's result is handed back to the detail by hand, which makes the detail
        // reload its history to three rows.
        shadowOf(detail).receiveResult(again.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rows(history).size() == 3);
        assertTrue(rows(history).get(2), rows(history).get(2).startsWith("张伟||审批中"));
        assertEquals("90500001 周末值班：服务器巡检", form("F4").getString("status") + " " + form("F4").getString("remark"));
    }
}
