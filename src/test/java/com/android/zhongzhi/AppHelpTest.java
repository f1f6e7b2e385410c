/*
 * Opens the help list from the Me tab and waits until it shows as many rows as the server's faq
 * list. It then taps the second row and checks that the details screen shows that question, and
 * its answer with the 答： prefix.
 */
package com.android.zhongzhi;

import android.widget.ListView;

import com.android.zhongzhi.fragment.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** FAQ: the Me tab's help lists the server's questions; a tap shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpTest extends MineTestBase {

    @Test
    public void listsQuestionsAndShowsAnAnswer() throws Exception {
        MainActivity main = openMe("13800000002");
        AppHelpListActivity help = openRow(main, R.id.tv_mine_help, AppHelpListActivity.class);
        final ListView list = (ListView) help.findViewById(R.id.lv_app_help);
        // The adapter fills only after the request returns, so the row count is polled.
        waitFor(() -> list.getAdapter().getCount() == server.state().list("faq").size());
        // Position 1 is the second question, matched below against faq entry 1.
        shadowOf(list).performItemClick(1);
        AppHelpDetailsActivity details = next(help, AppHelpDetailsActivity.class);
        assertEquals("安全密码有什么用？", text(details, R.id.tv_apphelp_details_quesrion));
        assertEquals("答：" + server.state().list("faq").getJSONObject(1).getString("answer"),
                text(details, R.id.tv_apphelp_details_answer));
    }
}
