/*
 * Seeds two unclaimed records dated today, ticks both in the applicant's expense list and turns
 * them into one claim through the claim form. The form's total and row count come from the picked
 * records. Payment and claim type come from wheel pickers that are used only after their lists
 * load. After the submit, the test reads the claim the server stored and checks its status,
 * payment type, reason and first approver, and that the record now points back to it.
 */
package com.android.zhongzhi.caishui.bxd.add;

import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;
import com.android.zhongzhi.caishui.bxd.edit.XiaoFeiJiLuListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Make a claim of the records picked in the list; it goes to the manager as submitted. */
@RunWith(RobolectricTestRunner.class)
public class MakeClaimTest extends FinanceTestBase {

    @Test
    public void picksRecordsAndSubmitsTheClaim() throws Exception {
        expenseToday("E8");
        // E9 costs 13.50 and E8 keeps the 86.50 copied from E2, so the claim total checked below
        // is 86.50 + 13.50 = 100.00.
        expenseToday("E9").put("rmbmoney", "13.50");
        XiaoFeiJiLuListActivity list = openMenu(LINA, 0, XiaoFeiJiLuListActivity.class);
        final ListView rows = rows(list, R.id.lv_xiaofeijilu_list);
        waitFor(() -> count(rows) == 2);
        ((CheckBox) row(rows, 0).findViewById(R.id.listitem_btn_xiaofeijilu_select)).setChecked(true);
        ((CheckBox) row(rows, 1).findViewById(R.id.listitem_btn_xiaofeijilu_select)).setChecked(true);
        click(screen(list), R.id.btn_xiaofeijilu_submit);

        final AddBaoXiaoDanActivity claim = next(list, AddBaoXiaoDanActivity.class);
        assertEquals("100.00", text(claim, R.id.tv_baoxiaodan_jine));
        assertEquals(2, ((ListView) claim.findViewById(R.id.list_baoxiaodan_baoxiaodan)).getCount());
        // Waits until no entry of the form's names list is null, so the pickers opened next have
        // all their entries.
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(claim, "names")).indexOf(null) < 0); // the picker lists load
        click(screen(claim), R.id.rela_baoxiaodan_zhifu);
        pick(0); // 银行转账
        click(screen(claim), R.id.rela_baoxiaodan_type);
        pick(0); // 日常报销
        type(screen(claim), R.id.edit_baoxiaodan_reason, "加班餐");
        click(screen(claim), R.id.btn_baoxiaodan_submit);
        waitForToast("提交成功");

        JSONObject made = claim("BX4");
        assertEquals("30300005", made.getString("status"));
        assertEquals("PT1", made.getString("payType"));
        assertEquals("加班餐", made.getString("costRemark"));
        assertEquals("张伟", made.getJSONArray("approvals").getJSONObject(0).getString("approverName"));
        // E9's costId now holds the new claim's id, which ties the record to BX4.
        assertEquals("BX4", server.state().find("financeExpenses", "id", "E9").getString("costId"));
    }
}
