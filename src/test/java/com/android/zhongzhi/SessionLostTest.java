/*
 * Logs in with the password form so the User singleton holds a session, then calls the server's
 * expireSessions and opens MainActivity anew. The test passes when the first screen MainActivity
 * starts is the login screen.
 */
package com.android.zhongzhi;

import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A request with an expired session brings the user back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionLostTest extends AppTestBase {

    @Test
    public void expiredTokenOpensLogin() throws Exception {
        loginAs("13800000001", "Zz123456");
        assertTrue(User.getInstance().isLogin()); // so MainActivity's own gate lets the user in
        // The sessions are expired only after login has finished, so the login itself still
        // succeeds and only the next request from Home meets the expired token.
        server.expireSessions();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the Intent queued, so the assertion below can still take it with
                // getNextStartedActivity.
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
