/*
 * For each language choice, opens the language screen from the Me tab and taps the choice, then
 * follows the new MainActivity it starts. It checks the tab title and the account row in that
 * language.
 */
package com.android.zhongzhi.mine.setting;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Switching the language restarts the app's main screen in the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class MultiLanTest extends MineTestBase {

    @Test
    public void eachChoiceShowsItsLanguage() throws Exception {
        MainActivity main = openMe("13800000001");
        // The choices and the expected texts are paired by index.
        int[] choices = {R.id.rl_mine_setting_english, R.id.rl_mine_setting_chinese};
        String[][] expected = {{"Me", "Account and security"}, {"我的", "账号与安全"}};
        for (int i = 0; i < choices.length; i++) {
            MultiLanActivity language = openRow(main, R.id.tv_mine_language, MultiLanActivity.class);
            click(screen(language), choices[i]);
            // Each choice starts a fresh MainActivity, and the next pass continues from it, so the
            // second choice is made from the English screen.
            main = next(language, MainActivity.class);
            // The new MainActivity does not start on the Me tab, so it is tapped again.
            click(screen(main), R.id.rl_mine);
            assertEquals(expected[i][0], text(main, R.id.tv_mine));
            assertEquals(expected[i][1], text(meTab(main), R.id.tv_mine_account));
        }
    }
}
