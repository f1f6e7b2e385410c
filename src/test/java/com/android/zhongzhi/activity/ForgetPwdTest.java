/*
 * Walks the forgotten-password flow from the login screen. It requests a code for the phone
 * number, reads the code the server recorded, and submits it with a new password. It then checks
 * that the old password is refused with the error toast and that the new one logs in, so the
 * changed account must persist in the server within the test.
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

/** Reset a forgotten password with the code the server sends; only the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends AppTestBase {

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        LoginActivity login = openLogin();
        click(login.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView(), R.id.tv_froget_pwd);
        final ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        View form = screen(forget);
        type(form, R.id.et_account, "13800000001");
        click(form, R.id.tv_get_sms_code);
        // The code is requested over the network, so the test polls until the server has recorded
        // one for this number before typing it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.issuedCode("13800000001") != null;
            }
        });
        type(form, R.id.et_sms_code, server.issuedCode("13800000001"));
        type(form, R.id.et_new_pwd, "Abc12345");
        type(form, R.id.et_confirm_new_pwd, "Abc12345");
        click(form, R.id.tv_submit);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forget.isFinishing();
            }
        });

        // A second login screen is opened for the old password; it stays open after the refusal,
        // and loginAs opens another for the new one.
        submitPasswordLogin(openLogin(), "13800000001", "Zz123456");
        waitForToast("账号或密码错误");
        loginAs("13800000001", "Abc12345");
        assertTrue(User.getInstance().isLogin());
    }
}
