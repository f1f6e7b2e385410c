package com.android.zhongzhi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the Me tab's screens as a user does: log in, open MainActivity, tap the Me tab and a row. */
public abstract class MineTestBase extends AppTestBase {

    /** MainActivity of a logged-in user with the Me tab shown. */
    protected MainActivity openMe(String account) throws Exception {
        loginAs(account, "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.rl_mine);
        return main;
    }

    protected View meTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView();
    }

    /** Taps a row of the Me tab and starts the screen it opens. */
    protected <T extends Activity> T openRow(MainActivity main, int row, Class<T> screen) {
        click(meTab(main), row);
        return next(main, screen);
    }

    /** Starts the screen that the given one opened for a result. */
    protected <T extends Activity> T nextForResult(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the child screen closes, then hands its result to the screen that opened it. */
    protected void returnResult(Activity from, final Activity child) throws Exception {
        waitFor(child::isFinishing);
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Passes the code check (VerifyCodeCheckActivity) the given screen opened: the code goes to the
     * account's phone, the first way the server offers, and comes back typed in.
     */
    protected void passCodeCheck(Activity from, final String phone) throws Exception {
        final Activity check = nextForResult(from, com.android.zhongzhi.mine.setting.VerifyCodeCheckActivity.class);
        waitFor(() -> phone.equals(((TextView) check.findViewById(R.id.tv_selected_phone_or_email)).getText().toString()));
        click(screen(check), R.id.tv_get_sms_code);
        type(screen(check), R.id.et_input_verify_code, code(phone));
        click(screen(check), R.id.tv_next);
        returnResult(from, check);
    }

    /** Waits for the code the server sends to a phone or email. */
    protected String code(final String number) throws Exception {
        waitFor(() -> server.issuedCode(number) != null);
        return server.issuedCode(number);
    }

    /** Waits for a message dialog (TipsDialog) with the given text. */
    protected void waitForDialog(final String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(screen(activity), id);
    }

}
