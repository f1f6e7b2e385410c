/*
 * Takes the approver account through the management overview to the approval screen, agrees to or
 * rejects the one pending claim through an opinion dialog, and checks what the server stored. Both
 * tests start from openApprovals. It checks the pending and decided lists, selects the pending
 * row, and checks that the agree and reject buttons lie inside the window. An agreement may carry
 * an empty opinion, while a rejection with an empty opinion shows a tip and leaves the claim as it
 * was. The agree test then follows the newly decided row into the claim's approval records.
 */
package com.android.zhongzhi.caishui.bxd.details;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;
import com.android.zhongzhi.caishui.bxd.manager.BaoXiaoGuanLiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The manager approves or rejects the claims waiting for him (reject needs a reason); a decided
 * claim moves to the second tab and its approval records show the step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 window
public class ApproveClaimsTest extends FinanceTestBase {

    private ShenPiActivity openApprovals() throws Exception {
        final BaoXiaoGuanLiActivity overview = openMenu(ZHANGWEI, 1, BaoXiaoGuanLiActivity.class);
        // The approvals row is hidden for non-approvers, so once it shows, the overview has this
        // approver's reply and the count asserted next can be read.
        waitFor(() -> overview.findViewById(R.id.rela_guanli_shenpi).getVisibility() == View.VISIBLE);
        assertEquals("1", text(overview, R.id.tv_guanli_shenpi));
        click(screen(overview), R.id.rela_guanli_shenpi);
        ShenPiActivity approvals = next(overview, ShenPiActivity.class);
        final ListView pending = rows(approvals, R.id.list_shenpi_daishenpi);
        final ListView decided = rows(approvals, R.id.list_shenpi_yishenpi);
        waitFor(() -> count(pending) == 1 && count(decided) == 2); // each reply hides the buttons
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lays the window out
        // getChildAt counts only children that are laid out, so the first data row sits at the
        // header count minus the first visible position; with one header and no scrolling that is
        // child 1.
        View row = pending.getChildAt(pending.getHeaderViewsCount() - pending.getFirstVisiblePosition());
        assertOnScreen(row);
        assertEquals("李娜", text(row, R.id.listitem_tv_shenpi_name));
        assertEquals("120.00", text(row, R.id.listitem_tv_xiaofeijilu_price));
        // Selecting the row is the step after which the agree and reject buttons are expected on
        // screen.
        row.findViewById(R.id.listitem_btn_xiaofeijilu_select).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertOnScreen(approvals.findViewById(R.id.btn_shenpi_reject));
        assertOnScreen(approvals.findViewById(R.id.btn_shenpi_agree));
        return approvals;
    }

    /** The view is shown and lies wholly inside the 1080x1920 window. */
    private static void assertOnScreen(View view) {
        // getLocationInWindow puts x in at[0] and y in at[1]; the 1080x1920 bounds match the
        // class's w360dp-h640dp qualifier at xxhdpi, three pixels per dp.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 1920
                && at[0] >= 0 && at[0] + view.getWidth() <= 1080);
    }

    /** Types the opinion into the dialog shown last and confirms it. */
    private void confirm(String opinion) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_reject)).setText(opinion);
        dialog.findViewById(R.id.dialog_btn).performClick();
    }

    @Test
    public void agreeingFinishesTheClaimAndRecordsTheStep() throws Exception {
        final ShenPiActivity approvals = openApprovals();
        click(screen(approvals), R.id.btn_shenpi_agree);
        // For an agreement an empty opinion is enough, unlike the rejection in the other test.
        confirm("");
        waitForToast("审批成功");
        assertEquals("30300030", claim("BX1").getString("status"));
        final ListView decided = rows(approvals, R.id.list_shenpi_yishenpi);
        // Once the lists reload, the pending count falls to 0 and the decided list grows from 2
        // rows to 3.
        waitFor(() -> text(approvals, R.id.tv_shenpi_number).equals("0") && count(decided) == 3);

        // The claim just decided is expected at the top, as row 0 of the decided list.
        row(decided, 0).findViewById(R.id.listitem_rela_yishenpi).performClick();
        BaoXiaoDanDetailsActivity details = next(approvals, BaoXiaoDanDetailsActivity.class);
        click(screen(details), R.id.rela_shenpijilu);
        ApprovalRecordsListActivity records = next(details, ApprovalRecordsListActivity.class);
        final ListView steps = records.findViewById(R.id.list_shenpijilu);
        waitFor(() -> count(steps) == 1);
        assertEquals("张伟", text(row(steps, 0), R.id.txt_app_name));
        assertEquals("同意", text(row(steps, 0), R.id.txt_app_agree));
    }

    @Test
    public void rejectingNeedsAReason() throws Exception {
        ShenPiActivity approvals = openApprovals();
        click(screen(approvals), R.id.btn_shenpi_reject);
        // With an empty reason, the dialog shows a tip and BX1 keeps its submitted status, which
        // the next assertion checks.
        confirm("");
        assertEquals(app.getString(R.string.bao_xiao_guan_li_bhyj), lastTip());
        assertEquals("30300005", claim("BX1").getString("status"));
        click(screen(approvals), R.id.btn_shenpi_reject);
        confirm("缺少发票");
        waitForToast("审批成功");
        // The first approval entry records the rejection step, with its agree code and the typed
        // reason.
        JSONObject step = claim("BX1").getJSONArray("approvals").getJSONObject(0);
        assertEquals("30300020", claim("BX1").getString("status"));
        assertEquals("00900", step.getString("agree"));
        assertEquals("缺少发票", step.getString("approveOption"));
    }
}
