/*
 * Logs in, taps the tab whose fragment is tagged INFOS and reads its schedule list. The rows
 * depend on today's date, so the list may be empty. The test checks that the empty view agrees
 * with the row count, and that every row's date falls in the current month. Tapping the month
 * header must start the attendance screen.
 */
package com.android.zhongzhi.fragment;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.MyAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Schedule tab: this month's working days so far, each with its shift and result. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends AppTestBase {

    @Test
    public void scheduleTabShowsThisMonth() throws Exception {
        loginAs("13800000002", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.rl_news);
        final View schedule = main.getSupportFragmentManager().findFragmentByTag("INFOS").getView();
        final ListView days = schedule.findViewById(R.id.lv_schedule);
        final View empty = schedule.findViewById(R.id.tv_schedule_empty);
        // Either outcome ends the wait, because whether rows exist depends on the real date.
        waitFor(() -> days.getCount() > 0 || empty.getVisibility() == View.VISIBLE); // on a month's first weekend: none
        // The empty view must be visible exactly when the list has no rows.
        assertEquals(days.getCount() == 0, empty.getVisibility() == View.VISIBLE);
        // The month comes from the device clock, in the same yyyy-MM form that the rows start
        // with.
        String month = DateFormat.format("yyyy-MM", new Date()).toString();
        for (int i = 0; i < days.getCount(); i++) {
            // Each row is built through the adapter with no recycled view, and its date text sits
            // in the platform's text1 view.
            CharSequence day = ((TextView) days.getAdapter().getView(i, null, days).findViewById(android.R.id.text1)).getText();
            assertTrue(day.toString(), day.toString().startsWith(month));
        }
        // The click is only recorded on the shadow, so the started component can be compared by
        // class name.
        click(schedule, R.id.tv_schedule_month);
        assertEquals(MyAttendanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
