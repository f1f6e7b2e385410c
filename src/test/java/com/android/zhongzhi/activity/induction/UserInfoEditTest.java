/*
 * Logs in with the first test account and opens the personnel records from the Me tab of Home. It
 * edits the first education record, saves it, and submits from the education page. The test then
 * polls the test server until the first ES2 entry stored for P101 holds the new A500080 value.
 */
package com.android.zhongzhi.activity.induction;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** An employee opens the personnel records from the Me tab, edits a record and submits the set. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest extends InductionTestBase {

    @Test
    public void editedEducationRecordIsStored() throws Exception {
        loginAs("13800000001", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.rl_mine);
        click(screen(main), R.id.tv_mine_records);
        UserInfoEditRootActivity root = next(main, UserInfoEditRootActivity.class);
        // The root screen is expected to hold two fragments once loaded; index 1 is taken as the
        // education page, whose list must show 北京大学.
        waitFor(() -> root.getSupportFragmentManager().getFragments().size() == 2);
        Fragment education = root.getSupportFragmentManager().getFragments().get(1);
        RecyclerView records = (RecyclerView) education.getView().findViewById(R.id.rv_info);
        assertNotNull(withText(records, "北京大学"));
        records.getChildAt(0).performClick();

        PersonManyInfoEditActivity edit = next(root, PersonManyInfoEditActivity.class);
        // Row 0 is expected to be the field stored as A500080, the one the final wait reads back.
        type(row((ListView) edit.findViewById(R.id.lv_content), 0), R.id.et_content, "清华大学");
        click(screen(edit), R.id.tv_save);
        // Saving only ends the edit screen; the server is expected to get the change through the
        // education page's own submit.
        click(education.getView(), R.id.tv_submit);
        waitFor(() -> "清华大学".equals(server.state().data.getJSONObject("entryValues").getJSONObject("P101")
                .getJSONArray("ES2").getJSONObject(0).getString("A500080")));
    }
}
