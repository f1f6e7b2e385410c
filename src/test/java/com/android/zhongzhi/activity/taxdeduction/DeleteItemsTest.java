/*
 * From one status screen the test opens the continuing-education list, deletes its single
 * turned-down item and expects the empty view. It then opens the children's-education list, clears
 * its approved item's type and expects no saved items. tapRowAction waits for exactly one row,
 * taps that row's action button and confirms the dialog.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** A turned-down item (its reason shown) is deleted; an approved type is cleared as a whole. */
@RunWith(RobolectricTestRunner.class)
public class DeleteItemsTest extends DeductionTestBase {

    @Test
    public void turnedDownItemIsDeletedAndApprovedTypeCleared() throws Exception {
        TaxDeductionActivity status = openStatus();
        click(screen(status), R.id.chi_continuing_education);
        final DeductionItemsListActivity education = next(status, DeductionItemsListActivity.class);
        tapRowAction(education, R.id.tv_delete);
        // The turned-down item's reason is shown on the list screen itself.
        assertEquals("证书编号与发证日期不符", ((TextView) education.findViewById(R.id.tv_not_pass_reason)).getText().toString());
        waitFor(() -> education.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) education.findViewById(R.id.lv_content)).getAdapter().getCount());

        // The status screen is still open, so clicking its row starts the second list from it.
        click(screen(status), R.id.chi_children_education);
        final DeductionItemsListActivity children = next(status, DeductionItemsListActivity.class);
        tapRowAction(children, R.id.tv_deprecate);
        waitFor(() -> children.findViewById(R.id.tv_noresult).getVisibility() == View.VISIBLE);
        // Zero saved items across all types means both seeded items are gone.
        assertEquals(0, saved().getJSONArray("items").size());
    }

    /** Taps an action of the list's only item and confirms it. */
    private void tapRowAction(DeductionItemsListActivity list, int action) throws Exception {
        final ListView items = list.findViewById(R.id.lv_content);
        waitFor(() -> items.getAdapter().getCount() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        items.getAdapter().getView(0, null, items).findViewById(action).performClick();
        tapInDialog(app.getString(R.string.tips_dialog_txt_queding));
    }
}
