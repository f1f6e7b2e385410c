/*
 * Starts on the manager's approval screen of a leave, opens its popup menu and follows both
 * entries. One entry lists the applicant's own leaves of the same type; the other lists other
 * people's leaves over the same time. The popup is fetched once as the latest popup window, and
 * its content view is used for both taps.
 */
package com.android.zhongzhi.activity.vacation;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From an application being approved: the applicant's leaves of that type, and others' at that time. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppliesTest extends VacationTestBase {

    @Test
    public void sameTypeAndSameTimeLeavesAreListed() throws Exception {
        ApprovalListActivity approvals = open("13800000001", "休假审批", ApprovalListActivity.class);
        ListView rows = approvals.findViewById(R.id.lv_content);
        waitFor(() -> rows(rows).size() == 2);
        clickRow(rows, "李娜 年假");
        ApprovalDetailActivity detail = next(approvals, ApprovalDetailActivity.class);
        // The applicant's name is awaited so that the menu is opened only after the detail has
        // been filled in.
        waitFor(() -> "李娜".equals(((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString()));
        click(screen(detail), R.id.iv_ok);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();

        click(menu.getContentView(), R.id.tv_self_same_leave_type);
        SameTypeApplyListActivity sameType = next(detail, SameTypeApplyListActivity.class);
        ListView leaves = sameType.findViewById(R.id.lv_content);
        waitFor(() -> rows(leaves).size() == 2);
        // Two leaves of the same type are listed, each row headed by the name and type, and the
        // second one is approved.
        assertTrue(rows(leaves).toString(), rows(leaves).get(0).startsWith("李娜【年假】|") && rows(leaves).get(1).contains("已通过"));

        click(menu.getContentView(), R.id.tv_same_date_others_apply);
        OthersApplyListActivity sameTime = next(detail, OthersApplyListActivity.class);
        ListView others = sameTime.findViewById(R.id.lv_content);
        waitFor(() -> rows(others).size() == 1);
        assertTrue(rows(others).get(0), rows(others).get(0).startsWith("王芳【事假】|"));
    }
}
