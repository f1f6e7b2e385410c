/*
 * Opens feedback from the Me tab. A whitespace-only text must raise a toast and keep the screen
 * open. A written text must close it and be stored once on the fake server.
 */
package com.android.zhongzhi.mine.setting;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Feedback: a blank text is refused on the screen; a written one is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest extends MineTestBase {

    @Test
    public void blankIsRefusedTextIsStored() throws Exception {
        MainActivity main = openMe("13800000002");
        final FeedBackActivity feedback = openRow(main, R.id.tv_mine_feedback, FeedBackActivity.class);
        // Two spaces count as blank, just as an empty field does.
        type(screen(feedback), R.id.et_mine_setting_feedback, "  ");
        click(screen(feedback), R.id.tv_save);
        waitForToast(feedback.getString(R.string.feedback_not_input_tip));
        type(screen(feedback), R.id.et_mine_setting_feedback, "希望打卡页显示定位地址");
        click(screen(feedback), R.id.tv_save);
        // The screen closes only after a successful save.
        waitFor(feedback::isFinishing);
        // A single stored entry also shows that the blank attempt never reached the server.
        assertEquals(1, server.state().list("feedbacks").size());
        assertEquals("希望打卡页显示定位地址", server.state().list("feedbacks").getJSONObject(0).getString("question"));
    }
}
