/*
 * Switches LoginActivity to its code form, asks the server for a code for the phone number, and
 * waits until the server has recorded it. It then types the code and taps login; the test passes
 * once the screen finishes and the User singleton reports a login.
 */
package com.android.zhongzhi.activity;

import android.view.View;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Log in with the code the server sends to the phone. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends AppTestBase {

    @Test
    public void codeLoginEndsLoggedIn() throws Exception {
        final LoginActivity login = openLogin();
        click(screen(login), R.id.tv_switch_login_type);
        // After the switch, the fragment at index 1 in the manager's list is taken as the code
        // form, so this relies on the password form being added first.
        final View form = login.getSupportFragmentManager().getFragments().get(1).getView();
        type(form, R.id.et_account, "13800000002");
        click(form, R.id.tv_get_sms_code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.issuedCode("13800000002") != null;
            }
        });
        // The code is read from the server's record, not from a message on the device.
        type(form, R.id.et_sms_code, server.issuedCode("13800000002"));
        click(form, R.id.tv_login);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(User.getInstance().isLogin());
    }
}
