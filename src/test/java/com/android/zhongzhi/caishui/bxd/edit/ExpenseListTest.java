/*
 * Seeds one record dated today and checks that it is the only row in the applicant's expense list,
 * with the project and amount copied from E2. A long press on the row shows its delete button, and
 * clicking that makes the server drop the record.
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.view.View;
import android.widget.ListView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My expenses of the month: the unclaimed records show; a long press offers delete, which the server carries out. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseListTest extends FinanceTestBase {

    @Test
    public void showsTheMonthsRecordsAndDeletesOne() throws Exception {
        // Only E8 is expected in this month's list, so the seeded records stay out of the count of
        // 1 awaited below.
        expenseToday("E8");
        XiaoFeiJiLuListActivity list = openMenu(LINA, 0, XiaoFeiJiLuListActivity.class);
        final ListView rows = rows(list, R.id.lv_xiaofeijilu_list);
        waitFor(() -> count(rows) == 1);
        View row = row(rows, 0);
        assertEquals("工作餐", text(row, R.id.listitem_tv_xiaofeijilu_xiangmu));
        assertEquals("86.50", text(row, R.id.listitem_tv_xiaofeijilu_price));

        // The delete button is used only after the long press has made it visible.
        row.findViewById(R.id.listitem_rela_xiaofeijilu).performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.listitem_btn_xiaofeijilu_delete).getVisibility());
        row.findViewById(R.id.listitem_btn_xiaofeijilu_delete).performClick();
        waitForToast(app.getString(R.string.bao_xiao_guan_li_sccg));
        assertNull(server.state().find("financeExpenses", "id", "E8"));
    }
}
