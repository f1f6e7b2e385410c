/*
 * Runs one approval across two accounts. The manager agrees to a leave and ends the approval, and
 * the stored form's status and the applicant's used balance are checked. The applicant then logs
 * in, sees the row end in 已通过, and finds the agreement with the manager's remark as the second
 * history row.
 */
package com.android.zhongzhi.activity.vacation;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The manager approves a leave; its balance is used and the applicant sees the new status and history. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalDetailTest extends VacationTestBase {

    @Test
    public void managerApprovesAndTheApplicantSeesIt() throws Exception {
        ApprovalListActivity approvals = open("13800000001", "休假审批", ApprovalListActivity.class);
        ListView rows = approvals.findViewById(R.id.lv_content);
        waitFor(() -> rows(rows).size() == 2);
        clickRow(rows, "李娜 年假【2.0天】");
        ApprovalDetailActivity detail = next(approvals, ApprovalDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        type(screen(detail), R.id.et_approval_remark, "注意工作交接");
        // agreeAndEnd presses the negative button of the next-approver question, which ends the
        // approval instead of passing the form on.
        agreeAndEnd(detail);
        JSONObject balance = server.state().find("vacnBalances", "perId", "P102");
        assertEquals("90500002 5.0", form("F5").getString("status") + " " + balance.getFloatValue("usedAmount"));

        // open logs the current user out first, so this call switches to the applicant account.
        ApplyListActivity mine = open("13800000002", "休假申请", ApplyListActivity.class);
        ListView myRows = mine.findViewById(R.id.lv_content);
        waitFor(() -> rows(myRows).size() == 2);
        assertTrue(rows(myRows).get(0), rows(myRows).get(0).endsWith("已通过|"));
        clickRow(myRows, "年假【2.0天】");
        ApplyDetailActivity applied = next(mine, ApplyDetailActivity.class);
        ListView history = applied.findViewById(R.id.lv_aprv_his);
        waitFor(() -> rows(history).size() == 2);
        assertTrue(rows(history).get(1), rows(history).get(1).matches("张伟\\|.+\\|同意\\|注意工作交接\\|"));
    }
}
