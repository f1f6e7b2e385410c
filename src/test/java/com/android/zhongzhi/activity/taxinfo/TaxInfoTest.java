/*
 * Follows Home's empty-nationality tip through the nationality list and the entry screen to the
 * bank-card section's edit form, where a bank is picked on a select screen. Submitting without an
 * account number must raise the required-item toast. With a number, the test server keeps the
 * employee's nationality and bank code. A new edit screen built from the same intent must show the
 * saved values, and restarting Home's fragment must hide the tip.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.view.View;
import android.widget.ListView;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.HomeNewFragment;
import com.android.zhongzhi.activity.salary.SalaryTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tax-filing details from Home's tip: nationality from the code list, a section with a code-list
 * pick, a required item refused when empty; what is saved comes back and the tip goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxInfoTest extends SalaryTestBase {

    @Test
    public void bankCardInfoIsSavedAndComesBack() throws Exception {
        MainActivity main = openHome("13800000001");
        final View home = meTab(main);
        // The tip turns visible after Home's data loads, so the click waits for it.
        waitFor(() -> home.findViewById(R.id.tv_empty_nationality).getVisibility() == View.VISIBLE);
        click(home, R.id.tv_empty_nationality);
        TaxInfoNationalityActivity nationality = next(main, TaxInfoNationalityActivity.class);
        final ListView nations = nationality.findViewById(R.id.lv_content);
        waitFor(() -> nations.getCount() == 7);
        shadowOf(nations).performItemClick(0); // 中国
        TaxInfoEntryActivity entry = next(nationality, TaxInfoEntryActivity.class);
        // Choosing the first nation leaves the foreign-person section hidden.
        assertEquals(View.GONE, entry.findViewById(R.id.rl_foreign_special_info).getVisibility());

        click(screen(entry), R.id.rl_bank_card_info);
        TaxInfoEditActivity edit = next(entry, TaxInfoEditActivity.class);
        // Row 0 is the bank pick and row 1 the account-number field; shownItems lays the list out
        // so that getChildAt returns them.
        final ListView items = shownItems(edit);
        items.getChildAt(0).findViewById(R.id.tv_select_content).performClick();
        SelectTaxRelevantInfoActivity banks = nextForResult(edit, SelectTaxRelevantInfoActivity.class);
        final ListView bankList = banks.findViewById(R.id.lv_content);
        waitFor(() -> bankList.getCount() == 4);
        // Position 3 of the four banks is picked, and the saved code and the reopened form show
        // which bank that was.
        shadowOf(bankList).performItemClick(3);
        returnResult(edit, banks);
        click(screen(edit), R.id.tv_submit);
        // The toast is read right after the click without waiting, so the empty-field refusal must
        // happen within the click.
        assertEquals(app.getString(R.string.item_can_not_null_tip, "银行账号"), ShadowToast.getTextOfLatestToast());
        type(items.getChildAt(1), R.id.et_content, "6222020200112233446");
        click(screen(edit), R.id.tv_submit);
        waitFor(() -> "1".equals(server.state().employee("P101").getString("nationality")));
        assertEquals("105", server.state().employee("P101").getJSONObject("taxInfo").getString("A500022"));

        // This screen is built from the first edit screen's intent, so it opens the same section
        // and loads what was saved.
        final ListView again = shownItems(Robolectric.buildActivity(TaxInfoEditActivity.class, edit.getIntent()).setup().get());
        waitFor(() -> "中国建设银行".equals(text(again.getChildAt(0), R.id.tv_select_content)));
        assertEquals("6222020200112233446", text(again.getChildAt(1), R.id.et_content));
        final HomeNewFragment fragment = (HomeNewFragment) main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content);
        fragment.onStart(); // back on Home, the page reloads
        // The fragment's private nationality field is read by reflection, and it turns 1 once the
        // reload has fetched the saved value.
        waitFor(() -> "1".equals(ReflectionHelpers.getField(fragment, "nationality")));
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty_nationality).getVisibility());
    }

    /** The section's item list once loaded and laid out. */
    private ListView shownItems(TaxInfoEditActivity edit) throws Exception {
        final ListView items = edit.findViewById(R.id.lv_content);
        // Both rows must have loaded before layout, or getChildAt would miss them.
        waitFor(() -> items.getCount() == 2);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        return items;
    }
}
