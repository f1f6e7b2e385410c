/*
 * Starts a leave cancellation as the applicant. The list of leaves open to cancelling shows one
 * row, and its summary is carried onto the cancellation screen. The submitted form must refer to
 * the cancelled form by its id.
 */
package com.android.zhongzhi.activity.vacation;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancel leave: an approved leave is picked from the list and a cancellation sent for it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyOffLeaveTest extends VacationTestBase {

    @Test
    public void approvedLeaveIsCancelled() throws Exception {
        ApplyListActivity list = open("13800000002", "销假申请", ApplyListActivity.class);
        click(screen(list), R.id.tv_apply);
        AvailableOffLeaveListActivity leaves = next(list, AvailableOffLeaveListActivity.class);
        ListView rows = leaves.findViewById(R.id.lv_content);
        waitFor(() -> rows(rows).size() == 1); // only F1 is approved and not cancelled
        clickRow(rows, "年假【3.0天】");
        ApplyOffLeaveActivity cancel = next(leaves, ApplyOffLeaveActivity.class);
        // texts joins every text on the screen with |, so the applicant, the leave and the time
        // range must appear as adjacent views.
        assertTrue(texts(screen(cancel)).contains("李娜|年假【3.0天】|2024-05-06 09:00 ~ 2024-05-08 18:00"));

        type(screen(cancel), R.id.et_apply_reason, "提前返岗");
        click(screen(cancel), R.id.tv_submit);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(cancel::isFinishing);
        JSONObject form = lastForm();
        // destoryId is the field in which the stored form names the form being cancelled, here F1.
        assertEquals("4 F1 P101 提前返岗", form.getString("type") + " " + form.getString("destoryId") + " "
                + form.getString("approverId") + " " + form.getString("remark"));
    }
}
