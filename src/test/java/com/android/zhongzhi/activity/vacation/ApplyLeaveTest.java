/*
 * Fills in a leave application as the applicant account and checks the stored form. The approver
 * tag shows the manager, and tapping it opens an approver list with one row. The type comes from a
 * wheel and the dates from pickers. A copied colleague comes from the person picker, whose result
 * is passed back by hand. The newest stored form must then hold the applicant, type, amount,
 * copied person, approver and status.
 */
package com.android.zhongzhi.activity.vacation;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.SelectPersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply for leave: the manager as approver, type, dates (weekends left out), a copied colleague. */
@RunWith(RobolectricTestRunner.class)
public class ApplyLeaveTest extends VacationTestBase {

    @Test
    public void leaveOverAWeekendIsAppliedWithACopiedColleague() throws Exception {
        ApplyListActivity list = open("13800000002", "休假申请", ApplyListActivity.class);
        click(screen(list), R.id.tv_apply);
        ApplyLeaveActivity leave = next(list, ApplyLeaveActivity.class);
        TextView amount = leave.findViewById(R.id.tv_apply_amount);
        waitFor(() -> texts(leave.findViewById(R.id.tfl_approval_per)).contains("张伟"));
        clickText(leave.findViewById(R.id.tfl_approval_per), "张伟");
        ApproverListActivity approvers = next(leave, ApproverListActivity.class);
        // The approver list has a single row, and its one trailing | means that row shows a single
        // text.
        assertEquals("[张伟|]", rows(approvers.findViewById(R.id.lv_content)).toString());
        click(screen(leave), R.id.tv_apply_type);
        pickWheel(leave, "select_vacation_type", 1); // 事假
        pickTime(leave, R.id.tv_start_time, 2024, 5, 31, 9, 0); // a Friday
        pickTime(leave, R.id.tv_end_time, 2024, 6, 3, 18, 0); // the Monday after
        // Friday 31 May 09:00 to Monday 3 June 18:00 spans four calendar days; with Saturday and
        // Sunday left out, the amount is 2.0 days.
        waitFor(() -> app.getString(R.string.day_amount, "2.0", "天").equals(amount.getText().toString()));

        click(screen(leave), R.id.ll_select_send_copy);
        SelectPersonActivity people = next(leave, SelectPersonActivity.class);
        ListView persons = people.findViewById(R.id.lv_person);
        waitFor(() -> rows(persons).size() == 3); // 王芳, 张伟, 赵磊
        clickRow(persons, "王芳");
        click(screen(people), R.id.rll_ok);
        // SelectPersonActivity's result intent is delivered to the leave screen as if the person
        // picker had returned OK, and that result fills the copy tags.
        shadowOf(leave).receiveResult(people.getIntent(), Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertTrue(texts(leave.findViewById(R.id.tfl_send_copy)).contains("王芳"));

        type(screen(leave), R.id.et_apply_reason, "陪家人看病");
        click(screen(leave), R.id.tv_submit);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(leave::isFinishing);
        JSONObject form = lastForm();
        assertEquals("P102 L02 2.0 P103 P101 90500001", form.getString("perId") + " " + form.getString("leaveId") + " "
                + form.getString("leaveAmount") + " " + form.getString("sendCopyPer") + " " + form.getString("approverId")
                + " " + form.getString("status"));
    }
}
