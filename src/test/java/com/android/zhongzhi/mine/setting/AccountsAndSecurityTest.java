/*
 * Opens account and security from the Me tab and checks the masked phone and email. Changing the
 * phone takes two screens, each opened for a result: a code check on the current phone, then the
 * new number with its own code. Because each child's result is handed back by hand through
 * returnResult, the account screen's reaction to each result is exercised. After both results, the
 * account screen finishes, and reopening it shows the new masked number.
 */
package com.android.zhongzhi.mine.setting;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account and security shows the masked phone and email; the bound phone changes with a code to each phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountsAndSecurityTest extends MineTestBase {

    @Test
    public void boundPhoneChangesAfterCodesToTheOldAndTheNewPhone() throws Exception {
        MainActivity main = openMe("13800000002");
        final AccountsAndSecurityActivity account = openRow(main, R.id.tv_mine_account, AccountsAndSecurityActivity.class);
        // The mask keeps the first three and the last four digits.
        waitFor(() -> "138****0002".equals(text(account, R.id.tv_phone)));
        assertEquals("l**a@example.com", text(account, R.id.tv_email));

        click(screen(account), R.id.ll_phone);
        // The first result screen checks a code sent to the current phone.
        VerifyCodeForPhoneActivity old = nextForResult(account, VerifyCodeForPhoneActivity.class);
        click(screen(old), R.id.tv_get_sms_code);
        // The code helper waits until the fake server has issued a code to that number.
        type(screen(old), R.id.et_input_verify_code, code("13800000002"));
        click(screen(old), R.id.tv_next);
        returnResult(account, old);
        // Only after the first result does the account screen open the screen for the new number.
        ModifyLoginPhoneActivity modify = nextForResult(account, ModifyLoginPhoneActivity.class);
        type(screen(modify), R.id.et_selected_phone_or_email, "13700000009");
        click(screen(modify), R.id.tv_get_sms_code);
        type(screen(modify), R.id.et_input_verify_code, code("13700000009"));
        click(screen(modify), R.id.tv_next);
        returnResult(account, modify);
        // After the second result, the account screen closes itself.
        assertTrue(account.isFinishing());

        // A freshly opened screen reloads from the server, so the new number must have been stored
        // there.
        final AccountsAndSecurityActivity again = openRow(main, R.id.tv_mine_account, AccountsAndSecurityActivity.class);
        waitFor(() -> "137****0009".equals(text(again, R.id.tv_phone)));
    }
}
