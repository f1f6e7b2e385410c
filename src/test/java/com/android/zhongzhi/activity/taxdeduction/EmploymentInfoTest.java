/*
 * Opens the employment form from the basic-information screen, waits for the user's single
 * company, selects it, saves and confirms the dialog. The form's result goes back to the
 * basic-information screen, whose employment row must turn complete, and the test server must keep
 * the employer code.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The employer is picked among the user's companies and saved. */
@RunWith(RobolectricTestRunner.class)
public class EmploymentInfoTest extends DeductionTestBase {

    @Test
    public void employerIsChosenAmongTheUsersCompanies() throws Exception {
        final TaxDeductionEssentialInfoActivity essential = openEssential();
        click(screen(essential), R.id.chi_employment_info);
        TaxDeductionEmploymentInfoActivity employment = nextForResult(essential, TaxDeductionEmploymentInfoActivity.class);
        final ListView list = employment.findViewById(R.id.list_view_employment);
        // The adapter may stay unset until the companies arrive, so it is checked for null first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView company = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_company_name);
        assertEquals("华信科技有限公司", company.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.performItemClick(null, 0, 0);
        click(screen(employment), R.id.tv_save);
        // Saving asks for confirmation in a dialog before the form closes.
        tapInDialog(app.getString(R.string.tips_dialog_txt_queding));
        returnResult(essential, employment);

        waitFor(() -> "已完善".equals(desc(essential, R.id.chi_employment_info)));
        assertEquals("C01", saved().getString("employer"));
    }
}
