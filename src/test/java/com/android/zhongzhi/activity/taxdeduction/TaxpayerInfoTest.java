/*
 * Opens the taxpayer form, waits for the prefilled record and checks the prefilled name. A first
 * save without a birth date must raise the required-item toast. After a year and a nationality are
 * picked, the save goes through, the row turns complete and the saved value is checked.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.widget.TextView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The taxpayer identity: prefilled from the employee record, a missing birth date refused, then saved. */
@RunWith(RobolectricTestRunner.class)
public class TaxpayerInfoTest extends DeductionTestBase {

    @Test
    public void taxpayerInfoIsSavedAndCountsAsComplete() throws Exception {
        final TaxDeductionEssentialInfoActivity essential = openEssential();
        assertEquals("未完善", desc(essential, R.id.chi_taxpayer_info));
        click(screen(essential), R.id.chi_taxpayer_info);
        final TaxDeductionTaxpayerInfoActivity taxpayer = nextForResult(essential, TaxDeductionTaxpayerInfoActivity.class);
        // The form counts as loaded once the nationality text shows, and laidOut makes the list
        // rows exist.
        waitFor(() -> withText(laidOut(taxpayer), "中国") != null);
        assertEquals("张伟", ((TextView) row(taxpayer, "姓名").findViewById(R.id.et_content)).getText().toString());

        click(screen(taxpayer), R.id.tv_save);
        waitForToast(app.getString(R.string.item_can_not_null_tip, "出生日期"));
        pick(taxpayer, "出生日期");
        pickYear(1980);
        pick(taxpayer, "国籍（地区）");
        choose(taxpayer, "中国香港");
        click(screen(taxpayer), R.id.tv_save);
        returnResult(essential, taxpayer);

        waitFor(() -> "已完善".equals(desc(essential, R.id.chi_taxpayer_info)));
        assertEquals("2127001056", saved().getJSONObject("taxpayer").getJSONObject("values").getString("A001247"));
    }
}
