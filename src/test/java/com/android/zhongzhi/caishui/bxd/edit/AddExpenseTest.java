/*
 * Opens the applicant's add-expense screen from the expense list, fills it in as a user would, and
 * checks what the server stored or which tip blocked the save. The project comes back from the
 * item picker as an activity result that the test passes in by hand. The currency comes from a
 * wheel picker and sets the rate. The photo comes from a picker result that carries a file path.
 * The second test saves with fields missing to show which check refuses the save first.
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Record an expense: project, currency (its rate converts to RMB), amount, date and a photo; an empty amount is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddExpenseTest extends FinanceTestBase {

    private AddXiaofeijiluActivity openAdd() throws Exception {
        XiaoFeiJiLuListActivity list = openMenu(LINA, 0, XiaoFeiJiLuListActivity.class);
        click(screen(list), R.id.tv_xiaofeijilu_add);
        final AddXiaofeijiluActivity add = next(list, AddXiaofeijiluActivity.class);
        // openAdd returns only after the currency label shows 人民币, the default both tests start
        // from.
        waitFor(() -> text(add, R.id.tv_addxiaofeijilu_renminbi).equals("人民币"));
        return add;
    }

    @Test
    public void savesAForeignCurrencyExpenseWithItsPhoto() throws Exception {
        final AddXiaofeijiluActivity add = openAdd();
        click(screen(add), R.id.rela_addxiaofeijilu_xiangmu);
        SelectItemActivity select = next(add, SelectItemActivity.class);
        final ListView items = select.findViewById(R.id.list_selectitem_items);
        waitFor(() -> items.getCount() == 3);
        items.performItemClick(null, 2, 0); // 交通费: 机票
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the add screen by hand.
        shadowOf(add).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        click(screen(add), R.id.rela_addxiaofeijilu_jine);
        pick(1); // 美元
        // The dollar rate of 7.1 turns the 100 typed next into 100 × 7.1 = 710.00, the rmbmoney
        // checked at the end.
        assertEquals("7.1", text(add, R.id.tv_addxiaofeijilu_huilv));
        type(screen(add), R.id.edit_addxiaofeijilu_jine, "100");
        click(screen(add), R.id.tv_addxiaofeijilu_startdate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is stored as 05 in startDate.
        date.updateDate(2024, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both permissions are granted first, so the camera button goes on to start the photo
        // picker whose intent is read below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen(add), R.id.btn_addxiaofeijilu_camera);
        File photo = new File(app.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG makes the picked path point to a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The select_result extra carries the picked paths back as the picker's answer; one path
        // makes the photo count read 1.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals("1", text(add, R.id.txt_addxiaofeijilu_num));

        click(screen(add), R.id.btn_addxiaofeijilu_save);
        waitForToast("保存成功");
        JSONObject saved = server.state().find("financeExpenses", "id", "E4");
        assertEquals("CS102", saved.getString("userId"));
        assertEquals("P03", saved.getString("projectId"));
        assertEquals("USD", saved.getString("currency"));
        assertEquals("100.00", saved.getString("fmoney"));
        assertEquals("710.00", saved.getString("rmbmoney"));
        assertEquals("2024-05-06", saved.getString("startDate"));
        JSONArray photos = saved.getJSONArray("picIds");
        assertEquals(1, photos.size());
        // The photo id in picIds must be a key in the server's financePhotos, which shows that the
        // upload was stored.
        assertEquals(true, server.state().data.getJSONObject("financePhotos").containsKey(photos.getString(0)));
    }

    @Test
    public void anEmptyAmountOrNoProjectIsRefused() throws Exception {
        AddXiaofeijiluActivity add = openAdd();
        type(screen(add), R.id.edit_addxiaofeijilu_jine, "");
        // With the amount empty, the amount tip comes first; with an amount but no project, the
        // project tip follows. So the amount is checked before the project.
        click(screen(add), R.id.btn_addxiaofeijilu_save);
        assertEquals(app.getString(R.string.xiao_fei_ji_lu_add_je), lastTip());
        type(screen(add), R.id.edit_addxiaofeijilu_jine, "100");
        click(screen(add), R.id.btn_addxiaofeijilu_save);
        assertEquals(app.getString(R.string.xiao_fei_ji_lu_add_xm), lastTip());
        // No expenseToday call runs in this test, so a size of 3 means neither refused save
        // reached the server.
        assertEquals(3, server.state().list("financeExpenses").size());
    }
}
