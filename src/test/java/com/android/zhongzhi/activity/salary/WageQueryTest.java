/*
 * Drives the payslip path on Robolectric. Both seeded payslips are moved into the current month,
 * Home's first menu cell opens the security-password gate, and the query list must then hold
 * exactly those two. The first row's tax and net amounts are checked, and tapping that row opens
 * the detail screen, whose rows must show the same net figure.
 */
package com.android.zhongzhi.activity.salary;

import android.view.View;
import android.widget.ListView;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The month's payslips behind the security password, with totals and tax worked out, then one's detail. */
@RunWith(RobolectricTestRunner.class)
public class WageQueryTest extends SalaryTestBase {

    @Test
    public void payslipsOfTheMonthAndTheDetailOfOne() throws Exception {
        // Both seeded payslips are put in the current month so that the list below holds exactly
        // two.
        movePayslip("PS101-202405", 0);
        movePayslip("PS101-202405B", 0);
        MainActivity main = openHome("13800000001");
        tapMenu(main, 0);
        WageQueryActivity query = passGate(main, "112233", WageQueryActivity.class);
        final ListView list = query.findViewById(R.id.list_view_wage_query);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View salary = list.getAdapter().getView(0, null, list);
        assertNotNull(withText(salary, "正式员工工资表"));
        // 18500 gross - 3300 deductions - 810 tax (10200 taxable above 5000: 10% - 210).
        assertEquals("810.00", amount(salary, "个人所得税"));
        // The detail screen must show the same 14390.00 later, so the list and the detail agree on
        // the net figure.
        assertEquals("14390.00", amount(salary, "实发工资"));

        shadowOf(list).performItemClick(0);
        final WageDetailActivity detail = next(query, WageDetailActivity.class);
        // The detail rows load after the activity starts, so they are read only once the pension
        // row exists.
        waitFor(() -> amount(screen(detail), "养老保险") != null);
        assertEquals("1200.00", amount(screen(detail), "养老保险"));
        assertEquals(View.VISIBLE, withText(screen(detail), "2400.00").getVisibility()); // the company's part
        assertEquals("15000.00", amount(screen(detail), "基本工资"));
        assertEquals("14390.00", amount(screen(detail), "实发工资"));
    }
}
