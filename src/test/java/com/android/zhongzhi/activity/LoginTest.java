/*
 * Each test drives LoginActivity's password form. A one-company account ends logged in with the
 * profile name from the server's employee record and RESULT_OK. A two-company account gets a
 * picker dialog tagged select_company and ends in company C02. The picker must not come back when
 * its screen is recreated. A wrong password leaves the screen open and the user logged out.
 */
package com.android.zhongzhi.activity;

import android.support.v4.app.DialogFragment;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with a password (one company, or a pick among two), and the refusal of a wrong one. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void passwordLoginStoresTheSessionAndTheProfile() throws Exception {
        LoginActivity login = loginAs("13800000001", "Zz123456");
        assertTrue(User.getInstance().isLogin());
        assertTrue(User.getInstance().isEntry());
        assertEquals(server.state().employeesOf("U001").get(0).getString("name"), User.getInstance().getRealName());
        // -1 is Activity.RESULT_OK, the result the login screen leaves behind as it finishes.
        assertEquals(-1, org.robolectric.Shadows.shadowOf(login).getResultCode());
        // The server gains a device entry for the account only some time after login, so it is
        // polled for rather than asserted at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().account("13800000001").containsKey("device");
            }
        });
    }

    @Test
    public void accountOfTwoCompaniesPicksOne() throws Exception {
        final LoginActivity login = openLogin();
        submitPasswordLogin(login, "13800000003", "Zz123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.getSupportFragmentManager().findFragmentByTag("select_company") != null;
            }
        });
        DialogFragment picker = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("select_company");
        ((com.contrarywind.view.WheelView) picker.getDialog().findViewById(R.id.wv_content)).setCurrentItem(1);
        // The dialog has its own window, so its views are looked up from that window's decor view,
        // not the activity's.
        click(picker.getDialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("C02", User.getInstance().getCompanyId());
    }

    @Test
    public void companyPickerClosesWhenItsScreenIsRecreated() throws Exception {
        // A controller is used instead of openLogin because recreate is only on the controller;
        // after recreate, controller.get() returns the new activity instance.
        final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        submitPasswordLogin(controller.get(), "13800000003", "Zz123456");
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("select_company") != null);
        controller.recreate();
        // Lets pending work from the recreation run before checking that no fragment with the
        // picker's tag was restored.
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("select_company"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = openLogin();
        submitPasswordLogin(login, "13800000001", "Wrong1234");
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(User.getInstance().isLogin());
        // The password form's login button is still in the activity, so the refusal did not
        // replace the form.
        assertNotNull(login.findViewById(R.id.tv_login));
    }
}
