/*
 * Checks SplashActivity's routing by opening it twice in one test: the first open goes to
 * GuideActivity and the second to MainActivity. With no user logged in, MainActivity then starts
 * LoginActivity. A second test taps skip on the guide and expects MainActivity to open and the
 * guide to finish. openSplash is the shared step: it builds the splash, lets its posted routing
 * run, and returns the Intent it started.
 */
package com.android.zhongzhi;

import android.Manifest;
import android.content.Intent;

import com.android.zhongzhi.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash routing on the first and a later open, and MainActivity's login gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    private Intent openSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock on by 3.7 s, so routing posted with a delay up to that
        // long runs; if the splash waited longer, the finishing assertion would fail.
        ShadowLooper.idleMainLooper(3700, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstOpenShowsGuideThenLaterOpenGoesThroughMainToLogin() {
        assertEquals(GuideActivity.class.getName(), openSplash().getComponent().getClassName());

        // Application state from the first open carries over within the test, so this second open
        // takes the later-open route to MainActivity.
        Intent main = openSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built with the very Intent the splash sent, so it starts as it would on
        // a device.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideOpensMain() {
        // Both permissions are granted before the guide is built, so it starts as on a device
        // where the user has already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(screen(guide), R.id.rtv_skip);
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
