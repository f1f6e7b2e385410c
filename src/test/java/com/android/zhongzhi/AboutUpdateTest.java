/*
 * Publishes a newer release on the test server, opens the Me tab and follows the update flow to
 * its end. It waits for the update dialog, checks that it has no close button, and taps update. It
 * then runs the started DownLoadService by hand, checking the installer intent and the downloaded
 * file's bytes. Last, it opens About and checks the release notes and the version.
 */
package com.android.zhongzhi;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.fragment.MineTestBase;
import com.android.zhongzhi.net.DownLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A newer release on the server: the main screen offers it (forced: no close button), its button
 * downloads the package and hands it to the installer; About shows the version and release notes.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest extends MineTestBase {

    @Test
    public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        JSONObject release = new JSONObject();
        release.put("version", "1.1");
        release.put("isUpgrade", "00901");
        // The package body is this text, which is read back from the downloaded file below.
        release.put("apk", "APK 1.1");
        release.put("content", "新增人事档案入口");
        server.state().list("appVersions").add(release);
        final MainActivity main = openMe("13800000001");
        // The dialog appears only after the version check returns, so the test polls for its tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog")).getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        click(dialog, R.id.rtv_update);
        Intent download = shadowOf(main).getNextStartedService();
        DownLoadService service = Robolectric.buildIntentService(DownLoadService.class, download).create().get();
        // onHandleIntent is protected, so it is called through reflection, which runs the download
        // on this thread before the checks that follow.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, download));
        Intent install = shadowOf(service).getNextStartedActivity();
        // The MIME type of an APK, which the package installer opens.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is expected in the app's external Downloads folder as update.apk.
        File apk = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("APK 1.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        final AboutActivity about = openRow(main, R.id.tv_mine_about, AboutActivity.class);
        waitFor(() -> "新增人事档案入口".equals(text(about, R.id.tv_content))
                && about.findViewById(R.id.rtv_update).getVisibility() == View.VISIBLE);
        // The version shown stays 1.0; only the notes come from the 1.1 release.
        assertEquals(about.getString(R.string.about_version) + "1.0", text(about, R.id.tv_app_version));
    }
}
