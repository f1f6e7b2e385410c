/*
 * Runs the app from its launcher screen and walks through the screens it opens on its own, one at
 * a time. Each loop idles the main looper, prints and renders the current screen, then builds the
 * next activity from the intent that screen started. An intent with no component is passed over in
 * favor of the one after it. The walk ends when no intent is left, and the local server is then
 * stopped.
 */
package com.android.zhongzhi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: "Start the app"): the stand-in server, then MyApplication, the launcher SplashActivity, then
 * every screen the app's own routing opens, until a screen opens no other. Prints each screen's
 * visible texts and saves it as target/start-N-Name.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The stand-in server listens where the app's default settings point (debug_server arrays).
        StandInServer server = StandInServer.start(8080);
        System.out.println("== Stand-in server on http://127.0.0.1:" + server.port() + "/");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            // Advances the main looper by four seconds, so delayed work posted to it runs before
            // the screen is captured.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            show(screen, n);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent without a component names no activity class to build, so its action is
            // printed and the next started intent is used instead; at most one such intent is
            // passed over per screen.
            if (next != null && next.getComponent() == null) {
                System.out.println("   (asks: " + next.getAction() + ")");
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Each next screen is built with setup, so it runs create through resume before the
            // next loop captures it.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private void show(Activity activity, int n) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + n + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Measured and laid out at a fixed 1080 x 1920 px, so every PNG has the same size whatever
        // the display reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist or opening
        // the stream throws.
        File png = new File("target", "start-" + n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }

    private void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so input boxes still print a label.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
