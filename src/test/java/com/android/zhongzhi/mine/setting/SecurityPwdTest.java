/*
 * Resets the security password after a code check by entering a new one twice, and confirms the
 * server stored it. It then starts a change: the current password is asked for first, a wrong one
 * raises a dialog, and the right one leads on to the input screen in setting mode.
 */
package com.android.zhongzhi.mine.setting;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.MineTestBase;
import com.android.zhongzhi.widget.NumPasswordInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The security password: reset it after a code check, then the check a change (and the gate) starts with. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPwdTest extends MineTestBase {

    @Test
    public void resetWithACodeThenOnlyTheNewPasswordPasses() throws Exception {
        MainActivity main = openMe("13800000001");
        AccountsAndSecurityActivity account = openRow(main, R.id.tv_mine_account, AccountsAndSecurityActivity.class);
        click(screen(account), R.id.tv_forget_security_pwd);
        passCodeCheck(account, "13800000001");
        // The same input screen takes the new password and then its confirmation.
        NumPwdInputActivity input = nextForResult(account, NumPwdInputActivity.class);
        enter(input, "654321");
        enter(input, "654321");
        returnResult(account, input);
        // The server's account record must hold the new value once the reset completes.
        waitFor(() -> "654321".equals(server.state().account("13800000001").getString("securityCode")));

        click(screen(account), R.id.tv_modify_security_pwd);
        // A change first asks for the current password on the same input screen.
        NumPwdInputActivity verify = nextForResult(account, NumPwdInputActivity.class);
        enter(verify, "112233");
        // A wrong password is answered with a message dialog, and the screen stays open for
        // another try.
        waitForDialog("安全密码错误");
        enter(verify, "654321");
        returnResult(account, verify);
        // The default of -1 makes a missing extra fail. The screen that follows must be the input
        // screen in setting mode.
        assertEquals(NumPwdInputActivity.TYPE_PWD_SETTING, nextForResult(account, NumPwdInputActivity.class)
                .getIntent().getIntExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, -1));
    }

    /**
     * Sets the digits straight into the widget's text field instead of tapping keys; the screen
     * reacts once the text is set.
     */
    private static void enter(NumPwdInputActivity input, String password) {
        ((NumPasswordInput) input.findViewById(R.id.num_pwd_input)).getEditText().setText(password);
    }
}
