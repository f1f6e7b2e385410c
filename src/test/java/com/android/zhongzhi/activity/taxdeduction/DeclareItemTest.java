/*
 * Three tests on the children's-education list, each starting from the status screen with one
 * seeded item: adding a child with photos, editing the seeded item, and adding a preschool child.
 * Forms are filled through the base helpers and submitted, and their result is handed back to the
 * list. Each test then reads the test server's saved items, or reads the month's amount from a
 * freshly built status screen. newChild and openChildrenEducation hold the steps the tests share.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Children's education: a new item declared with photos (one removed again); an approved one edited to a half share; a preschool child of four. */
@RunWith(RobolectricTestRunner.class)
public class DeclareItemTest extends DeductionTestBase {

    @Test
    public void declaredItemShowsInTheListAndTheAmounts() throws Exception {
        DeductionItemsListActivity list = openChildrenEducation();
        DeductionItemsEditActivity edit = newChild(list, "张小红", "110101201803010022", 2018);
        pick(edit, "当前受教育阶段");
        // Index 1 of the stage wheel is chosen here, while the preschool test uses index 0.
        wheel(edit, "C001016", 1);

        // Both permissions are granted before the add tile is tapped, and the activity that tap
        // starts is answered below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewGroup) row(edit, "附件").findViewById(R.id.tfl_attach_img)).getChildAt(0).findViewById(R.id.iv_attach).performClick();
        ArrayList<String> photos = new ArrayList<>();
        // Two small PNG files are written to disk so that each can be uploaded; the wait below
        // expects two files on the server.
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("school", ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            photos.add(photo.getPath());
        }
        // The picked paths go back under the key select_result, as the result of the activity that
        // the tile started.
        Intent picked = new Intent().putStringArrayListExtra("select_result", photos);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Uploads finish asynchronously, so the wait covers both the server's file count and the
        // strip's child count.
        waitFor(() -> server.state().files.size() == 2
                && ((ViewGroup) row(edit, "附件").findViewById(R.id.tfl_attach_img)).getChildCount() == 3); // two photos and the add tile
        // A long press removes one of them again.
        ((ViewGroup) row(edit, "附件").findViewById(R.id.tfl_attach_img)).getChildAt(0).findViewById(R.id.iv_attach).performLongClick();
        tapInDialog(app.getString(R.string.tips_dialog_txt_queding));
        // Confirming the removal takes one file off the server and one tile off the strip.
        waitFor(() -> server.state().files.size() == 1
                && ((ViewGroup) row(edit, "附件").findViewById(R.id.tfl_attach_img)).getChildCount() == 2);

        click(screen(edit), R.id.tv_submit);
        returnResult(list, edit);
        final ListView items = list.findViewById(R.id.lv_content);
        // The seeded item plus the new one make two rows, and the new one is at position 1.
        waitFor(() -> items.getAdapter().getCount() == 2);
        assertEquals("审核中", ((TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.tv_status)).getText().toString());
        // The saved items span all types, and the new child follows the two seeded ones at index
        // 2.
        JSONObject declared = saved().getJSONArray("items").getJSONObject(2);
        assertEquals("张小红", declared.getJSONObject("values").getString("C001001"));
        // FILE_NAME must end with the path of the one file left on the server, so the removed
        // photo is no longer referenced.
        assertTrue(declared.getJSONObject("values").getString("FILE_NAME").endsWith("/files/" + server.state().files.keySet().iterator().next()));
        // The seeded item alone gives ¥1000.00 on the status screen, and the new child adds
        // another ¥1000.00.
        assertEquals("¥2000.00", monthAmount());
    }

    @Test
    public void editedItemGoesBackToReviewAtItsNewShare() throws Exception {
        DeductionItemsListActivity list = openChildrenEducation();
        ListView items = list.findViewById(R.id.lv_content);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Position 0 is the seeded item, the one the status screen shows as approved.
        items.getAdapter().getView(0, null, items).findViewById(R.id.tv_edit).performClick();
        final DeductionItemsEditActivity edit = nextForResult(list, DeductionItemsEditActivity.class);
        // The form is ready once the seeded child's name shows, and laidOut is needed so that the
        // list rows exist.
        waitFor(() -> withText(laidOut(edit), "张小明") != null);
        pick(edit, "本人扣除比例");
        wheel(edit, "C001010", 1); // 50%
        click(screen(edit), R.id.tv_submit);
        returnResult(list, edit);

        assertEquals("317702", saved().getJSONArray("items").getJSONObject(0).getString("status"));
        // This is half of the ¥1000.00 the item gave before the edit.
        assertEquals("¥500.00", monthAmount());
    }

    @Test
    public void preschoolChildOfFourIsDeclared() throws Exception {
        DeductionItemsListActivity list = openChildrenEducation();
        // The birth year is four years before the current year, so the child is four whatever year
        // the test runs.
        DeductionItemsEditActivity edit = newChild(list, "张小青", "110101202203010021", Calendar.getInstance().get(Calendar.YEAR) - 4);
        pick(edit, "当前受教育阶段");
        wheel(edit, "C001016", 0); // 学前教育阶段
        click(screen(edit), R.id.tv_submit);
        returnResult(list, edit);
        assertEquals("317901", saved().getJSONArray("items").getJSONObject(2).getJSONObject("values").getString("C001016"));
    }

    /** The add form the list opened, with the child's name, ID number and birth year filled in. */
    private DeductionItemsEditActivity newChild(DeductionItemsListActivity list, String name, String idNumber, int birthYear) throws Exception {
        click(screen(list), R.id.tv_add);
        final DeductionItemsEditActivity edit = nextForResult(list, DeductionItemsEditActivity.class);
        // The submit button turns visible once the form's rows have loaded, so filling starts only
        // then.
        waitFor(() -> edit.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        fill(edit, "子女姓名", name);
        fill(edit, "证件号码", idNumber);
        pick(edit, "出生日期");
        // Only the year is set in the date dialog that the pick opened.
        pickYear(birthYear);
        return edit;
    }

    private DeductionItemsListActivity openChildrenEducation() throws Exception {
        TaxDeductionActivity status = openStatus();
        click(screen(status), R.id.chi_children_education);
        DeductionItemsListActivity list = next(status, DeductionItemsListActivity.class);
        final ListView items = list.findViewById(R.id.lv_content);
        // Exactly one seeded item must be shown before a test goes on.
        waitFor(() -> items.getAdapter().getCount() == 1);
        return list;
    }

    /** The month's amount a status screen opened now shows. */
    private String monthAmount() throws Exception {
        // A new status screen is built rather than an old one reused, so that it loads the amounts
        // after the save.
        final TaxDeductionActivity status = Robolectric.buildActivity(TaxDeductionActivity.class).setup().get();
        // A non-empty row description marks that the screen's data has arrived.
        waitFor(() -> !desc(status, R.id.chi_children_education).isEmpty());
        return ((TextView) status.findViewById(R.id.tv_current_month_amount)).getText().toString();
    }
}
