/*
 * Walks two onboarding paths that start at the login screen and run against the test server. The
 * first hands back a QR result whose cusId is an encrypted company code, then proves the phone
 * with the code the server issued and registers. After that, the login screen must finish and the
 * user must be logged in with entry status 1 and no plain password in share_data. The second gives
 * a company the sysIds 2,5 and first tries an unknown company code and a wrong SMS code. It then
 * registers and expects the new employee record to have no sysUsers entry 4.
 */
package com.android.zhongzhi.activity.induction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.activity.NewsDetailActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new hire finds the company (QR code or company code), proves the phone number, registers and
 * is logged in at once; a company without the HR cloud registers on the payroll server.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryRegisterTest extends InductionTestBase {

    @Test
    public void newHireScansTheCompanyRegistersAndIsLoggedIn() throws Exception {
        LoginActivity login = openLogin();
        click(screen(login), R.id.tv_ok);
        InductionStartActivity start = next(login, InductionStartActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen(start), R.id.tv_qr_code);
        Intent scan = shadowOf(start).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // CaptureActivity never runs; its reply is faked with the encrypted company code, in the
        // cusId=… form, under qr_scan_result.
        shadowOf(start).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("qr_scan_result", "cusId=" + EncryptUtils.getEncryptString("HX2024")));
        // The confirm screen opens only after the server has answered for the company, hence
        // nextWhenStarted rather than next.
        EnterConfirmActivity confirm = nextWhenStarted(start, EnterConfirmActivity.class);
        assertEquals("华信科技有限公司", ((TextView) confirm.findViewById(R.id.tv_company)).getText().toString());
        click(screen(confirm), R.id.tv_next);
        EntryRegisterActivity register = confirmPhone(next(confirm, EnterPhoneConfirmActivity.class), "13700000009");
        click(screen(register), R.id.tv_user_agreement);
        // The agreement screen is only checked as started and is never built.
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        fillAndSubmit(register, "赵敏");

        waitFor(login::isFinishing);
        assertTrue(register.isFinishing());
        assertTrue(User.getInstance().isLogin());
        assertEquals("1", User.getInstance().getEntryStatus());
        assertEquals("赵敏", User.getInstance().getRealName());
        // Every value in share_data is scanned, so the password typed in fillAndSubmit must not be
        // kept in clear under any key.
        assertFalse(app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getAll().containsValue("Abc12345"));
    }

    @Test
    public void companyWithoutHrCloudRegistersOnThePayrollServer() throws Exception {
        // With sysIds 2,5 the registered employee is expected to get no sysUsers entry 4, as the
        // last assert checks.
        server.state().company("C02").put("sysIds", "2,5");
        LoginActivity login = openLogin();
        click(screen(login), R.id.tv_ok);
        InductionStartActivity start = next(login, InductionStartActivity.class);
        click(screen(start), R.id.tv_number);
        InductionByNumActivity byNum = next(start, InductionByNumActivity.class);
        type(screen(byNum), R.id.et_emp_num, "XX0000");
        click(screen(byNum), R.id.tv_number);
        // An unknown code must leave the user on this screen with the toast, so the same field is
        // reused for the right code.
        waitForToast("企业编码不存在");
        type(screen(byNum), R.id.et_emp_num, "MY2024");
        click(screen(byNum), R.id.tv_number);
        EnterConfirmActivity confirm = nextWhenStarted(byNum, EnterConfirmActivity.class);
        click(screen(confirm), R.id.tv_next);
        EnterPhoneConfirmActivity phone = next(confirm, EnterPhoneConfirmActivity.class);
        type(screen(phone), R.id.et_phone, "13700000010");
        // 123456 is typed before any code has been requested, so the server must refuse it;
        // confirmPhone then requests a real code on this same screen.
        type(screen(phone), R.id.et_sms_code, "123456");
        click(screen(phone), R.id.tv_next);
        waitForToast("验证码错误");
        fillAndSubmit(confirmPhone(phone, "13700000010"), "孙丽");

        // The account appears only after the registration reply, so it is awaited before its
        // employee list is read; get(0) takes the first record.
        waitFor(() -> server.state().account("13700000010") != null);
        JSONObject employee = server.state().employeesOf(server.state().account("13700000010").getString("userId")).get(0);
        assertEquals("C02", employee.getString("cusId"));
        assertFalse(employee.getJSONObject("sysUsers").containsKey("4"));
    }

    /** Asks for a code for the phone number, types the one the server issued and goes on. */
    private EntryRegisterActivity confirmPhone(EnterPhoneConfirmActivity screen, String phone) throws Exception {
        type(screen(screen), R.id.et_phone, phone);
        click(screen(screen), R.id.tv_get_sms_code);
        // The code is read from the codes the test server issued, which stands in for receiving it
        // by SMS.
        waitFor(() -> server.issuedCode(phone) != null);
        type(screen(screen), R.id.et_sms_code, server.issuedCode(phone));
        click(screen(screen), R.id.tv_next);
        return nextWhenStarted(screen, EntryRegisterActivity.class);
    }

    /** Fills the registration form (the ID type from the server's list) and sends it. */
    private void fillAndSubmit(EntryRegisterActivity register, String name) throws Exception {
        View form = screen(register);
        type(form, R.id.et_name, name);
        click(form, R.id.tv_certificate_type);
        // The ID type list comes from the server, so the popup exists only after that reply.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("居民身份证", ((TextView) form.findViewById(R.id.tv_certificate_type)).getText().toString());
        type(form, R.id.et_certificate_id, "110101199505050011");
        type(form, R.id.et_pwd, "Abc12345");
        // Both password fields get the same value so that the form can be submitted; the first
        // test later checks that this value is absent from share_data.
        type(form, R.id.et_confirm_pwd, "Abc12345");
        click(form, R.id.tv_submit);
    }
}
