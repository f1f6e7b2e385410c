/*
 * Opens the guide from the overview's help button and checks that its list shows the server's
 * three guide entries, with the text of row 1 equal to the name of entry 1.
 */
package com.android.zhongzhi.caishui.bxd.manager;

import android.widget.ListView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The overview's help button opens the reimbursement guide the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends FinanceTestBase {

    @Test
    public void helpShowsTheGuide() throws Exception {
        BaoXiaoGuanLiActivity overview = openOverview(LINA);
        click(screen(overview), R.id.btn_top_help);
        ZhiNanListActivity guide = next(overview, ZhiNanListActivity.class);
        final ListView rows = rows(guide, R.id.list_zhinan);
        waitFor(() -> count(rows) == 3);
        // Comparing against the server's own list ties the check to whatever names the server
        // holds, not to fixed strings.
        assertEquals(server.state().list("financeGuide").getJSONObject(1).getString("name"),
                text(row(rows, 1), R.id.zhinan_txt_help));
    }
}
