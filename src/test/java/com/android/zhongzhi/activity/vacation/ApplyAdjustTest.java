/*
 * Drives a shift change application end to end as the applicant account. It opens the form from
 * the list screen and picks a date, which makes the screen load that day's shift. It then attaches
 * a real PNG through the picker's result, types a reason and submits. The checks read the test
 * server's state: the newest stored form must carry the type, the date and both shift codes, and
 * exactly one uploaded file must be stored, with its key equal to the form's attachment value.
 */
package com.android.zhongzhi.activity.vacation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Apply for a shift change: the day's shift, a new one, and a photo uploaded with it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAdjustTest extends VacationTestBase {

    @Test
    public void shiftChangeIsAppliedWithAPhoto() throws Exception {
        ApplyListActivity list = open("13800000002", "调班申请", ApplyListActivity.class);
        click(screen(list), R.id.tv_apply);
        ApplyAdjustActivity adjust = next(list, ApplyAdjustActivity.class);
        // pickTime sets each wheel to its value minus that wheel's first value, so 2024, 6, 5
        // become items 124, 5 and 4.
        pickTime(adjust, R.id.tv_adjust_date, 2024, 6, 5); // a Wednesday
        // The old shift is awaited because it is filled in by the reply to the request that the
        // date pick sends.
        waitFor(() -> "早班 09:00-18:00".equals(((TextView) adjust.findViewById(R.id.tv_adjust_old_class)).getText().toString()));
        assertEquals("中班 13:00-22:00", ((TextView) adjust.findViewById(R.id.tv_adjust_new_class)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen(adjust), R.id.iv_select_appendix);
        File photo = File.createTempFile("shift", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        // The picker's reply is fed back as if the started activity had returned RESULT_OK with
        // the chosen path under select_result.
        shadowOf(adjust).receiveResult(shadowOf(adjust).getNextStartedActivity(), Activity.RESULT_OK, picked);

        type(screen(adjust), R.id.et_apply_reason, "与同事换班");
        click(screen(adjust), R.id.tv_submit);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(adjust::isFinishing);
        JSONObject form = lastForm();
        assertEquals("3 2024-06-05 K1 K2", form.getString("type") + " " + form.getString("workday") + " "
                + form.getString("oldClass") + " " + form.getString("newClass"));
        assertEquals(1, server.state().files.size());
        assertEquals(server.state().files.keySet().iterator().next(), form.getString("attachment"));
    }
}
