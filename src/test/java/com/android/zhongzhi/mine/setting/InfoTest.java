/*
 * Clears the employee's ID number on the fake server, then fills it in through the personal info
 * screen. Reopening the screen must show the saved value with the field disabled.
 */
package com.android.zhongzhi.mine.setting;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Personal info: an empty field can be filled in and saved; the next load shows it, locked. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends MineTestBase {

    @Test
    public void savedIdNumberComesBackLocked() throws Exception {
        // Done before login, so the first load returns an empty ID number and the field starts
        // editable.
        server.state().employee("P102").put("idCard", "");
        MainActivity main = openMe("13800000002");
        final InfoActivity info = openRow(main, R.id.tv_mine_info, InfoActivity.class);
        // The name appearing marks the profile as loaded before the field state is checked.
        waitFor(() -> "李娜".equals(text(info, R.id.et_mine_setting_info_name)));
        assertTrue(info.findViewById(R.id.et_mine_setting_info_idnum).isEnabled());
        type(screen(info), R.id.et_mine_setting_info_idnum, "110101199002020027");
        click(screen(info), R.id.tv_save);
        // The screen closes only once the save succeeds.
        waitFor(info::isFinishing);

        final InfoActivity again = openRow(main, R.id.tv_mine_info, InfoActivity.class);
        waitFor(() -> "110101199002020027".equals(text(again, R.id.et_mine_setting_info_idnum)));
        // Once the server holds a value, the reloaded field is locked against edits.
        assertFalse(again.findViewById(R.id.et_mine_setting_info_idnum).isEnabled());
    }
}
