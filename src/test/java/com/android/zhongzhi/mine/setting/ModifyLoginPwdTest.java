/*
 * Reaches password change through a code check launched from account and security. A wrong old
 * password must raise a dialog; a right one saves, and the account screen closes. Logging in
 * again, the old password must fail and the new one succeed.
 */
package com.android.zhongzhi.mine.setting;

import android.view.View;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.fragment.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Change the login password after a code check: a wrong old one is refused; then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPwdTest extends MineTestBase {

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        MainActivity main = openMe("13800000002");
        AccountsAndSecurityActivity account = openRow(main, R.id.tv_mine_account, AccountsAndSecurityActivity.class);
        click(screen(account), R.id.tv_login_pwd);
        // The code check must pass before the account screen opens the password form for a result.
        passCodeCheck(account, "13800000002");
        ModifyLoginPwdActivity modify = nextForResult(account, ModifyLoginPwdActivity.class);
        View form = screen(modify);
        type(form, R.id.et_old_pwd, "Wrong1234");
        type(form, R.id.et_new_pwd, "Abc12345");
        type(form, R.id.et_confirm_pwd, "Abc12345");
        click(form, R.id.btn_save_pwd);
        // The refusal comes as a message dialog, and the form stays open.
        waitForDialog("原密码错误");
        // Only the old password is retyped; the new and confirmation fields keep their values.
        type(form, R.id.et_old_pwd, "Zz123456");
        click(form, R.id.btn_save_pwd);
        returnResult(account, modify);
        assertTrue(account.isFinishing());

        // Logging out lets the old password be tried on a fresh login screen.
        User.getInstance().logout();
        submitPasswordLogin(openLogin(), "13800000002", "Zz123456");
        // The old password is refused with the generic wrong-credentials toast.
        waitForToast("账号或密码错误");
        // loginAs with the new password must leave the user logged in.
        loginAs("13800000002", "Abc12345");
        assertTrue(User.getInstance().isLogin());
    }
}
