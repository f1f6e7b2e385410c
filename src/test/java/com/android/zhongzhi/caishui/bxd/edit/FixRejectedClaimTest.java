/*
 * Both tests start from the rejected list of the applicant's overview, which holds the one
 * rejected claim BX2 with the rejected label. One test edits it: the payment changes from cash to
 * bank transfer and a bill count is typed in. The resubmitted claim is then read from the server,
 * with its record still linked. The other test deletes the claim with the row's long-press button
 * and checks that its record E2 no longer names a claim.
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;
import com.android.zhongzhi.caishui.bxd.bohui.checkxfjl.BXDEditDetailsNoEditXFJLActivity;
import com.android.zhongzhi.caishui.bxd.manager.BaoXiaoGuanLiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A rejected claim is fixed and sent to the manager again, or deleted, which frees its records. */
@RunWith(RobolectricTestRunner.class)
public class FixRejectedClaimTest extends FinanceTestBase {

    private BoHuiListActivity openRejected() throws Exception {
        BaoXiaoGuanLiActivity overview = openOverview(LINA);
        click(screen(overview), R.id.rela_guanli_bohui);
        BoHuiListActivity list = next(overview, BoHuiListActivity.class);
        final ListView rows = rows(list, R.id.list_bohui);
        waitFor(() -> count(rows) == 1);
        assertEquals(app.getString(R.string.bao_xiao_guan_li_bh), text(row(rows, 0), R.id.listitem_tv_yishenpi_agree));
        return list;
    }

    @Test
    public void fixesAndResubmitsTheClaim() throws Exception {
        BoHuiListActivity list = openRejected();
        row(rows(list, R.id.list_bohui), 0).findViewById(R.id.listitem_rela_bohui).performClick();
        final BXDEditDetailsNoEditXFJLActivity edit = next(list, BXDEditDetailsNoEditXFJLActivity.class);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(edit, "itemType")); // the claim and its picker lists load
        assertEquals("现金", text(edit, R.id.tv_baoxiaodan_zhifu));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rela_shenpijilu).getVisibility());
        click(screen(edit), R.id.rela_baoxiaodan_zhifu);
        // Entry 0 of the payment picker replaces cash and is stored as PT1, as in the new-claim
        // test.
        pick(0); // 银行转账
        type(screen(edit), R.id.et_baoxiaodan_zhang_edit, "1");
        click(screen(edit), R.id.btn_baoxiaodan_submit);
        waitForToast("提交成功");

        JSONObject claim = claim("BX2");
        assertEquals("30300005", claim.getString("status"));
        assertEquals("PT1", claim.getString("payType"));
        assertEquals("1", claim.getString("billNum"));
        // After the resubmission, the claim's approvals array holds two entries.
        assertEquals(2, claim.getJSONArray("approvals").size());
        // E2 still has BX2 as its costId, so fixing the claim keeps its record tied to it.
        assertEquals("BX2", server.state().find("financeExpenses", "id", "E2").getString("costId"));
    }

    @Test
    public void deletingTheClaimFreesItsRecords() throws Exception {
        BoHuiListActivity list = openRejected();
        View row = row(rows(list, R.id.list_bohui), 0);
        row.findViewById(R.id.listitem_rela_bohui).performLongClick();
        row.findViewById(R.id.listitem_btn_caogao_delete).performClick();
        // The claim disappearing from the server shows that the delete finished; no toast is
        // awaited here.
        waitFor(() -> claim("BX2") == null);
        // A null costId means E2 is unclaimed again and free for a new claim.
        assertNull(server.state().find("financeExpenses", "id", "E2").getString("costId"));
    }
}
