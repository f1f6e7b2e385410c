/*
 * Opens the spouse form, expects its five rows, answers the first row's wheel with entry 1, and
 * expects the list to shrink to that single row. Submitting returns the result to the
 * basic-information screen, whose spouse row must turn complete, and the saved answer is checked.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.view.View;
import android.widget.ListView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Without a spouse only the first row stays, and that answer completes the spouse information. */
@RunWith(RobolectricTestRunner.class)
public class SpouseInfoTest extends DeductionTestBase {

    @Test
    public void noSpouseIsSaved() throws Exception {
        final TaxDeductionEssentialInfoActivity essential = openEssential();
        click(screen(essential), R.id.chi_spouse_info);
        final DeductionSpouseEditActivity spouse = nextForResult(essential, DeductionSpouseEditActivity.class);
        waitFor(() -> spouse.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        ListView rows = spouse.findViewById(R.id.lv_content);
        assertEquals(5, rows.getAdapter().getCount());

        pick(spouse, "有无配偶");
        wheel(spouse, "A001834", 1);
        // Entry 1 of the wheel hides the other four rows at once, before anything is submitted.
        assertEquals(1, rows.getAdapter().getCount());
        click(screen(spouse), R.id.tv_submit);
        returnResult(essential, spouse);

        waitFor(() -> "已完善".equals(desc(essential, R.id.chi_spouse_info)));
        assertEquals("00900", saved().getJSONObject("spouse").getJSONObject("values").getString("A001834"));
    }
}
