/*
 * Opens the Me tab and checks the name and company shown there. It then logs out through the
 * confirmation dialog and checks three outcomes: the login screen is started, the local user is
 * logged out, and the server no longer knows the old session token.
 */
package com.android.zhongzhi.fragment;

import android.app.Dialog;
import android.view.View;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab shows the user's name and company; logging out ends the server session and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends MineTestBase {

    @Test
    public void logoutEndsTheSession() throws Exception {
        // Uses the MineTestBase helpers, which log in, build MainActivity and tap the Me tab.
        final MainActivity main = openMe("13800000001");
        final View me = meTab(main);
        waitFor(() -> "张伟".equals(text(me, R.id.tv_mine_name)));
        assertEquals("华信科技有限公司", text(me, R.id.tv_mine_company));
        // The token is kept before logging out, because it is needed afterwards to query the
        // server's sessions.
        String token = User.getInstance().getSessionToken();
        click(me, R.id.tv_mine_logout);
        // The logout click opens a confirmation dialog, which is fetched as the most recently
        // shown one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its localised text inside the dialog's decor view.
        withText(confirm.getWindow().getDecorView(), main.getString(R.string.tips_dialog_txt_queding)).performClick();
        // Logout completes asynchronously, so this waits until some activity start has been
        // recorded.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(User.getInstance().isLogin());
        // Reads the session table while holding the state object's monitor, so the read does not
        // interleave with code that locks it too.
        synchronized (server.state()) {
            assertNull(server.state().session(token));
        }
    }
}
