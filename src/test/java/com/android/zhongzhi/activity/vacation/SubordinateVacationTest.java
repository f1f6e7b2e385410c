/*
 * Lists the balances of the manager's subordinates, then narrows the list to one subordinate with
 * a wheel.
 */
package com.android.zhongzhi.activity.vacation;

import android.widget.ListView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** My subordinates' balances, narrowed to one subordinate. */
@RunWith(RobolectricTestRunner.class)
public class SubordinateVacationTest extends VacationTestBase {

    @Test
    public void subordinatesBalancesAreShownAndFiltered() throws Exception {
        SubordinateVacationActivity subordinates = open("13800000001", "下属休假", SubordinateVacationActivity.class);
        ListView rows = subordinates.findViewById(R.id.lv_content);
        // Eight rows are two subordinates with four leave types each, so picking one subordinate
        // leaves four rows.
        waitFor(() -> rows(rows).size() == 8); // 李娜 and 王芳, four leave types each
        click(screen(subordinates), R.id.tv_subordinate);
        pickWheel(subordinates, "select_subordinate", 2); // 王芳
        waitFor(() -> rows(rows).size() == 4);
        // Each row starts with the subordinate's name followed by the type.
        assertTrue(rows(rows).toString(), rows(rows).get(0).startsWith("王芳 年假|"));
    }
}
