/*
 * Fills in the register screen opened from LoginActivity, picking the certificate type from a
 * popup list. It makes two code requests: by SMS, confirmed by a toast, and by e-mail, through a
 * dialog tagged get_sms_code_by_email. The e-mailed code recorded by the server is typed with the
 * password, the agreement box is ticked and the form is sent. The new employee record must belong
 * to C01, and the new phone number must then log in.
 */
package com.android.zhongzhi.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a salary-system account with a code sent by e-mail; the account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {

    @Test
    public void accountRegisteredWithAnEmailCodeLogsIn() throws Exception {
        LoginActivity login = openLogin();
        click(login.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView(), R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        View form = screen(register);
        type(form, R.id.et_company_id, "HX2024");
        type(form, R.id.et_name, "周杰");
        click(form, R.id.tv_certificate_type);
        // The certificate-type list is shown as a PopupWindow, which Robolectric records on the
        // application, so it is polled for there.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 3, 3);
        type(form, R.id.et_certificate_id, "E12345678");
        type(form, R.id.et_phone, "13700000011");
        click(form, R.id.tv_get_sms_code);
        waitForToast(register.getString(R.string.send_check_code_success_tip));
        click(form, R.id.tv_get_email_code);
        // The e-mail dialog is found by its tag right after the tap, since click idles the main
        // looper and the fragment is added by then.
        DialogFragment byEmail = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("get_sms_code_by_email");
        type(byEmail.getView(), R.id.et_email, "zhoujie@example.com");
        click(byEmail.getView(), R.id.tv_submit);
        // Only the e-mail request is waited for by its recorded code; the SMS code is never typed,
        // and the later code for this address replaces it in the form.
        waitFor(() -> server.issuedCode("zhoujie@example.com") != null);
        type(form, R.id.et_sms_code, server.issuedCode("zhoujie@example.com"));
        type(form, R.id.et_pwd, "Abc12345");
        type(form, R.id.et_confirm_pwd, "Abc12345");
        click(form, R.id.ctv_abide_user_agreement);
        click(form, R.id.tv_submit);
        // isFinishing takes no arguments and returns a boolean, so the method reference serves as
        // the Callable.
        waitFor(register::isFinishing);
        // The account record gives the userId, and the first employee record under it must carry
        // company C01.
        assertEquals("C01", server.state().employeesOf(server.state().account("13700000011").getString("userId"))
                .get(0).getString("cusId"));
        loginAs("13700000011", "Abc12345");
        assertTrue(User.getInstance().isLogin());
    }
}
