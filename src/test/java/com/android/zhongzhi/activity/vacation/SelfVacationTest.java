/*
 * Shows the applicant's leave balances, one row per leave type, then opens the applicant's leaves
 * of one type from that type's row.
 */
package com.android.zhongzhi.activity.vacation;

import android.widget.ListView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** My leave balances of this year, and on to my leaves of one type. */
@RunWith(RobolectricTestRunner.class)
public class SelfVacationTest extends VacationTestBase {

    @Test
    public void balancesAndTheLeavesOfATypeAreShown() throws Exception {
        SelfVacationActivity self = open("13800000002", "我的休假", SelfVacationActivity.class);
        ListView rows = self.findViewById(R.id.lv_content);
        waitFor(() -> rows(rows).size() == 4);
        // The first row joins the type name with the used and the remaining hints, each hint
        // filled with an amount in 【】 brackets.
        assertTrue(rows(rows).toString(), rows(rows).get(0).startsWith("年假|" + app.getString(R.string.used_amount_hint, "【0.0天】")
                + "|" + app.getString(R.string.remain_amount_hint, "【5.0天】")));

        clickRow(rows, "年假");
        SameTypeApplyListActivity mine = next(self, SameTypeApplyListActivity.class);
        ListView leaves = mine.findViewById(R.id.lv_content);
        // The list for that type holds two leaves, and the second row is headed by the applicant
        // and the type.
        waitFor(() -> rows(leaves).size() == 2);
        assertTrue(rows(leaves).get(1), rows(leaves).get(1).startsWith("李娜【年假】|"));
    }
}
