/*
 * Checks the entry gate for a logged-in new hire. openEntryScreen sets the employee's entryStatus
 * to 1 on the test server, logs in, expects Home to start EnterVerifyActivity, and then builds
 * that screen from the captured intent. The first test follows the gate into the edit form and
 * fills a text row, a wheel choice and a photo. It then submits the form and the records list,
 * checks the stored values and file, and cycles the gate through stop and restart until it
 * finishes. The second test logs out from the gate by confirming each shown dialog that offers an
 * OK button.
 */
package com.android.zhongzhi.activity.induction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.InfoCollectItem;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in new hire is held on the entry screen until the entry information is in (text,
 * choice and photo items, then the list of records), or logs out from it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterVerifyTest extends InductionTestBase {

    @Test
    public void newHireCompletesTheEntryInformationAndReachesHome() throws Exception {
        ActivityController<EnterVerifyActivity> gate = openEntryScreen();
        EnterInfoEditActivity edit = nextWhenStarted(gate.get(), EnterInfoEditActivity.class);
        ListView form = (ListView) edit.findViewById(R.id.lv_content);
        // Row 0 is expected to be the text item stored as A500001, row 1 the choice A500002 and
        // row 5 the photo item whose file key lands in A500070, as the asserts below check.
        type(row(form, 0), R.id.et_content, "李娜");
        click(row(form, 1), R.id.tv_select_content);
        // The wheel dialog is tagged select_ plus the item code, and index 1 is expected to store
        // 01002.
        DialogFragment wheel = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("select_A500002");
        ((WheelView) wheel.getDialog().findViewById(R.id.wv_content)).setCurrentItem(1);
        click(wheel.getDialog().getWindow().getDecorView(), R.id.tv_confirm);

        // With both permissions granted, the permission check passes and the tap starts the picker
        // activity whose result is handed back below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        photoTile(row(form, 5), 0).performClick();
        File photo = File.createTempFile("photo", ".png");
        // A real 40×30 PNG is written so that the file at the returned path can be read; the
        // picker's reply carries that path in the select_result list.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        InfoCollectItem photos = (InfoCollectItem) form.getAdapter().getItem(5);
        // Until the item holds the photo, tile 0 is still the add tile; afterwards tile 0 is the
        // photo, so the second tap must open BigPhotoActivity.
        waitFor(() -> photos.imageList.size() == 1);
        photoTile(row(form, 5), 0).performClick();
        assertEquals(BigPhotoActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        click(screen(edit), R.id.tv_submit);
        EnterMoreInfoListActivity records = next(edit, EnterMoreInfoListActivity.class);
        click(screen(records), R.id.tv_submit);
        // Submitting the records list is expected to close both the list and the edit form behind
        // it.
        waitFor(() -> records.isFinishing() && edit.isFinishing());
        JSONObject stored = server.state().data.getJSONObject("entryValues").getJSONObject("P102").getJSONObject("ES1");
        assertEquals("李娜", stored.getString("A500001"));
        assertEquals("01002", stored.getString("A500002"));
        // A500070 holds a key into the server's stored files, so that key must exist there.
        assertTrue(server.state().files.containsKey(stored.getString("A500070")));

        // Running the controller through stop and restart calls onRestart and onResume again,
        // where the gate is expected to see the completed entry and finish.
        gate.pause().stop().restart().start().resume(); // back on the entry screen
        waitFor(gate.get()::isFinishing);
        assertTrue(User.getInstance().isEntry());
    }

    @Test
    public void logOutFromTheEntryScreenReturnsToLogin() throws Exception {
        EnterVerifyActivity verify = openEntryScreen().get();
        click(screen(verify), R.id.tv_login_out);
        // Each shown dialog is scanned, and only those with an OK text get it tapped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View ok = withText(dialog.getWindow().getDecorView(), verify.getString(R.string.tips_dialog_txt_queding));
            if (ok != null) {
                ok.performClick();
            }
        }
        assertTrue(verify.isFinishing());
        assertFalse(User.getInstance().isLogin());
        openLogin();
    }

    /** Logs in as 李娜, made a new hire who has not filled in the entry information yet. */
    private ActivityController<EnterVerifyActivity> openEntryScreen() throws Exception {
        // This is set before logging in, so that the login reply already carries the new-hire
        // status.
        server.state().employee("P102").put("entryStatus", "1");
        loginAs("13800000002", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterVerifyActivity.class.getName(), gate.getComponent().getClassName());
        return Robolectric.buildActivity(EnterVerifyActivity.class, gate).setup();
    }
}
