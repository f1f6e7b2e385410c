/*
 * Applies for overtime as the applicant account. The form opens with its default compensation and
 * a visible meal option. The times set the amount and the meal wheel sets the meal choice. The
 * stored form is then checked for type, hours, compensation id, meal value and approver.
 */
package com.android.zhongzhi.activity.vacation;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Apply for overtime: hours from the times, compensation and the meal option the company allows. */
@RunWith(RobolectricTestRunner.class)
public class ApplyOvertimeTest extends VacationTestBase {

    @Test
    public void overtimeIsAppliedWithItsHours() throws Exception {
        ApplyListActivity list = open("13800000002", "加班申请", ApplyListActivity.class);
        click(screen(list), R.id.tv_apply);
        ApplyOvertimeActivity overtime = next(list, ApplyOvertimeActivity.class);
        // The compensation text and the meal row are awaited together before any input is made.
        waitFor(() -> "调休".equals(((TextView) overtime.findViewById(R.id.tv_compensation)).getText().toString())
                && overtime.findViewById(R.id.ll_meals).getVisibility() == View.VISIBLE);
        pickTime(overtime, R.id.tv_start_time, 2024, 6, 7, 18, 0);
        pickTime(overtime, R.id.tv_end_time, 2024, 6, 7, 21, 30);
        click(screen(overtime), R.id.tv_meals);
        pickWheel(overtime, "select_compensation", 1); // 申请
        // 18:00 to 21:30 on the same day is 3.5 hours, shown through day_amount with the hour
        // unit.
        waitFor(() -> app.getString(R.string.day_amount, "3.5", app.getString(R.string.unit_hour)).equals(((TextView) overtime.findViewById(R.id.tv_apply_amount)).getText().toString()));

        type(screen(overtime), R.id.et_apply_reason, "版本发布");
        click(screen(overtime), R.id.tv_submit);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(overtime::isFinishing);
        JSONObject form = lastForm();
        assertEquals("2 3.5 CP1 00901 P101", form.getString("type") + " " + form.getString("leaveAmount") + " "
                + form.getString("typeId") + " " + form.getString("isAllowMeal") + " " + form.getString("approverId"));
    }
}
