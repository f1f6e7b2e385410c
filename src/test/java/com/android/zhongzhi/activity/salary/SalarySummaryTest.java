/*
 * Places two payslips through movePayslip before Home is opened, then reaches the salary summary
 * through menu entry 3 and a gate passed with a code. The test reads the summed amounts by their
 * row titles and checks that a payslip outside the period adds no row.
 */
package com.android.zhongzhi.activity.salary;

import com.android.zhongzhi.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The salary summary sums the payslips of the period (last month to this one by default). */
@RunWith(RobolectricTestRunner.class)
public class SalarySummaryTest extends SalaryTestBase {

    @Test
    public void summarySumsThePayslipsOfThePeriod() throws Exception {
        movePayslip("PS101-202404", 1);
        movePayslip("PS101-202405", 0);
        MainActivity main = openHome("13800000001");
        tapMenu(main, 3);
        final SalarySummaryActivity summary = passGate(main, "112233", SalarySummaryActivity.class);
        // The amounts arrive after the summary's server reply, so the first row is awaited before
        // any value is read.
        waitFor(() -> amount(screen(summary), "基本工资") != null);
        assertEquals("30000.00", amount(screen(summary), "基本工资"));
        assertEquals("5000.00", amount(screen(summary), "绩效奖金"));
        // The sum of both payslips' taxes: 710 + 810 = 1520.
        assertEquals("1520.00", amount(screen(summary), "个人所得税")); // 710 + 810
        assertEquals("27880.00", amount(screen(summary), "实发工资"));
        assertNull(withText(screen(summary), "年中奖")); // its month is outside the period
    }
}
