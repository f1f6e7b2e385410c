package com.android.zhongzhi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnozo.debug.enums.ServiceType;
import com.alnozo.debug.util.DebugUtils;
import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.net.RetrofitFracory;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on a free port, with the app's server settings
 * (the debug server switch's preferences) pointing at it, as a tester would set them.
 */
public abstract class AppTestBase {

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        User.getInstance().logout(); // the User singleton outlives one test's application
        // ButterKnife turns clicks back on by a post that an ended test may never have run.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        String origin = "http://127.0.0.1:" + server.port() + "/";
        DebugUtils.saveDebugServerUrl(app, ServiceType.TYPE_UNIFORM, origin + "uniform/");
        DebugUtils.saveDebugServerUrl(app, ServiceType.TYPE_HR, origin + "hr/");
        DebugUtils.saveDebugServerUrl(app, ServiceType.TYPE_SALARY, origin + "payroll/");
        DebugUtils.saveDebugServerUrl(app, ServiceType.TYPE_FINANCE, origin + "finance/");
        RetrofitFracory.reInitAllService(app);
    }

    @After
    public void stopServer() {
        server.stop();
        // LocalBroadcastManager keeps the first application it saw; the next test has a new one.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Runs the main looper until the condition holds; replies arrive from background threads. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps a view as a user would, past BaseActivity's double-tap guard. */
    protected void click(View screen, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The login screen as the app opens it: MainActivity's gate sends a logged-out user there. */
    protected LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent;
        do { // screens the earlier steps opened come first
            intent = shadowOf(main).getNextStartedActivity();
            assertNotNull(intent);
        } while (intent.getComponent() == null || !LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Fills in and sends the password login form of a login screen. */
    protected void submitPasswordLogin(LoginActivity login, String account, String password) {
        View form = login.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        type(form, R.id.et_account, account);
        type(form, R.id.et_sms_code, password);
        click(form, R.id.tv_login);
    }

    /** Logs in through the password login screen; the login screen is returned once it closes. */
    protected LoginActivity loginAs(String account, String password) throws Exception {
        final LoginActivity login = openLogin();
        submitPasswordLogin(login, account, password);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return login;
    }

    /** The first shown view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Starts the screen that the given one opened last, with the Intent it was given. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

}
