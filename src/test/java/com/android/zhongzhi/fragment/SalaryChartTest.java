/*
 * Opens Home for an account whose company has the salary service, waits for the latest month to
 * show, and checks that month's pie chart. The chart's data is read by reflection to check the
 * slice count, the net-pay label and its share.
 */
package com.android.zhongzhi.fragment;

import android.view.View;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.salary.SalaryTestBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Home shows the salary composition of the latest month when the company has the salary service. */
@RunWith(RobolectricTestRunner.class)
public class SalaryChartTest extends SalaryTestBase {

    @Test
    public void homeShowsTheLatestMonthsComposition() throws Exception {
        // meTab returns whatever fragment sits in the content frame, which here is the screen
        // openHome leaves showing.
        final View home = meTab(openHome("13800000001"));
        // The month label appears only after the salary data has loaded, so it gates the checks on
        // the chart.
        waitFor(() -> "2024-05".equals(text(home, R.id.tv_date_time)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_salary_chart).getVisibility());
        // Both payslips of 2024-05: deductions 3300, tax 810 + 30, net 14390 + 5970.
        PieData data = ReflectionHelpers.getField(home.findViewById(R.id.chart_salary), "data");
        // The chart's single data set holds one entry per slice.
        List<PieEntry> slices = data.getDataSet().getEntries();
        assertEquals(3, slices.size());
        // Index 2 is the net-pay slice, which follows the deduction and tax slices.
        assertEquals("实发工资", slices.get(2).getLabel());
        // The net total is 14390 + 5970 = 20360, and the gross is 3300 + 810 + 30 + 20360 = 24500,
        // so the slice value is the net share of gross.
        assertEquals(20360f / 24500f, slices.get(2).getY(), 1e-4f);
    }
}
