/*
 * Filters the applicant's overtime list down to returned applications. It then deletes the one row
 * left through its delete option and checks that only that form is gone from the test server's
 * state.
 */
package com.android.zhongzhi.activity.vacation;

import android.view.View;
import android.widget.ListView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My applications: filtered by status, and a returned one deleted by swiping it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyListTest extends VacationTestBase {

    @Test
    public void returnedApplicationIsFilteredAndDeleted() throws Exception {
        ApplyListActivity list = open("13800000002", "加班申请", ApplyListActivity.class);
        ListView rows = list.findViewById(R.id.lv_content);
        waitFor(() -> rows(rows).size() == 2);
        click(screen(list), R.id.tv_status);
        pickWheel(list, "select_approval_status", 3); // 已退回
        // There are two rows before filtering and one after, so the returned application is the
        // only one that matches wheel item 3.
        waitFor(() -> rows(rows).size() == 1);
        assertTrue(rows(rows).get(0), rows(rows).get(0).contains("加班【2.0小时】|2024-05-18 14:00 ~ 2024-05-18 16:00|已退回"));

        row(rows, 0).findViewById(R.id.ll_option_delete).performClick();
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(() -> list.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE);
        assertEquals(null, form("F4"));
        // The other form keeps its status, so the delete removed F4 alone.
        assertEquals("90500002", form("F2").getString("status"));
    }
}
