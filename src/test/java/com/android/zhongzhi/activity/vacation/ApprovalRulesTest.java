/*
 * Covers three outcomes on the manager's approval screen, each reached through approvalOf.
 * Agreeing and then choosing the next approver moves the form to that person and records the
 * opinion in its history. Disagreeing returns the form with the remark stored in its history. Both
 * of these leave the used balance at 3.0. Approving a cancellation marks the cancelled form
 * destroyed and gives back its days.
 */
package com.android.zhongzhi.activity.vacation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approval branches: passing a form on to the next approver, rejecting it, approving a cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalRulesTest extends VacationTestBase {

    /** The manager's approval screen of the row showing text, ready to approve. */
    private ApprovalDetailActivity approvalOf(String menu, String text) throws Exception {
        ApprovalListActivity approvals = open("13800000001", menu, ApprovalListActivity.class);
        ListView rows = approvals.findViewById(R.id.lv_content);
        // clickRow fails at once when no row holds text, so the list is awaited until one does.
        waitFor(() -> rows(rows).toString().contains(text));
        clickRow(rows, text);
        ApprovalDetailActivity detail = next(approvals, ApprovalDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        return detail;
    }

    private float usedAnnualLeave2024() {
        // Reads the first vacnBalances record of P102 afresh on each call, so it reflects whatever
        // the approval has just stored.
        return server.state().find("vacnBalances", "perId", "P102").getFloatValue("usedAmount");
    }

    @Test
    public void agreedFormIsPassedOnToTheNextApprover() throws Exception {
        ApprovalDetailActivity detail = approvalOf("休假审批", "李娜 年假");
        click(screen(detail), R.id.rll_agree);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        AlertDialog choice = approverChoice(detail);
        assertEquals(app.getString(R.string.select_approver_next, "赵磊"), shadowOf(choice).getMessage().toString());
        // The positive button passes the form on to the named next approver, whose id then becomes
        // the form's approverId.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("90500001 P104 90510001 3.0", form("F5").getString("status") + " " + form("F5").getString("approverId") + " "
                + form("F5").getJSONArray("history").getJSONObject(0).getString("approveOpinion") + " " + usedAnnualLeave2024());
    }

    @Test
    public void rejectedFormIsReturnedWithTheReason() throws Exception {
        ApprovalDetailActivity detail = approvalOf("休假审批", "李娜 年假");
        type(screen(detail), R.id.et_approval_remark, "项目上线期间不批假");
        click(screen(detail), R.id.rll_disagree);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(detail::isFinishing);
        assertEquals("90500003 项目上线期间不批假 3.0", form("F5").getString("status") + " "
                + form("F5").getJSONArray("history").getJSONObject(0).getString("approvalRemark") + " " + usedAnnualLeave2024());
    }

    @Test
    public void approvedCancellationGivesTheDaysBack() throws Exception {
        // A cancellation form for F1 is added straight to the test server's state, so the
        // cancellation approval list has a row to show.
        server.state().list("vacnForms").add(JSON.parseObject("{formId:'F9',type:'4',status:'90500001',cusId:'C01',perId:'P102',"
                + "applyTime:'2024-06-10 09:00',approverId:'P101',leaveId:'L01',leaveName:'年假',leaveUnitName:'天',leaveAmount:3,"
                + "startTime:'2024-05-06 09:00',endTime:'2024-05-08 18:00',destoryId:'F1',remark:'提前返岗',history:[]}"));
        ApprovalDetailActivity detail = approvalOf("销假审批", "李娜 销假【年假 3.0天】");
        agreeAndEnd(detail);
        assertTrue(form("F1").getBooleanValue("destroyed"));
        // The 3.0 days of F1 are given back, which brings the used amount down to 0.
        assertEquals(0f, usedAnnualLeave2024(), 0f);
    }
}
