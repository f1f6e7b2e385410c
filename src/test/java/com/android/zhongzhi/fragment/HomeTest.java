/*
 * Logs in and reads the Home fragment once its menu, news and unread flag have loaded. It checks
 * the company title, the nationality tip and the banner. The expected count of forms to approve is
 * derived from the fake server's vacation forms, not fixed. The menu grid is laid out so that
 * single cells can be inspected and clicked. A server-side change followed by a refresh must then
 * hide the nationality tip.
 */
package com.android.zhongzhi.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.AttendanceSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab after login: company, menu grid, forms, news, tips; a menu route; pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheDashboardAndOpensMenus() throws Exception {
        loginAs("13800000001", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the default content fragment, so no tab has to be clicked to reach it.
        final View home = main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView();
        final RecyclerView menu = home.findViewById(R.id.rv_menu);
        // The three conditions are combined so that all three asynchronous loads have finished
        // before any assertion runs.
        waitFor(() -> menu.getAdapter().getItemCount() == 12 && ((ListView) home.findViewById(R.id.list_view_news)).getCount() == 4
                && home.findViewById(R.id.iv_home_un_read_num_flag).getVisibility() == View.VISIBLE);
        assertEquals("华信科技有限公司", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty_nationality).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.news_loop_banner).getVisibility());
        int toApprove = 0; // the vacation service is on: the forms waiting for 张伟 and his own (none)
        // Counts the forms whose approver is the logged-in employee, so the expected list size
        // follows whatever forms the seed holds.
        for (Object f : server.state().list("vacnForms")) {
            toApprove += "P101".equals(((JSONObject) f).getString("approverId")) ? 1 : 0;
        }
        // The lambda below needs an effectively final copy of the counter.
        final int expected = toApprove;
        // Both the approval list and the empty view for the user's own requests depend on the
        // vacation responses, so both are waited for together.
        waitFor(() -> ((ListView) home.findViewById(R.id.lv_wait_approval_form)).getCount() == expected
                && home.findViewById(R.id.ll_empty_self_apply).getVisibility() == View.VISIBLE);
        // 22 menus of four services: the first 11, then "More".
        menu.measure(0, 0);
        // View holders exist only after layout, and this size is large enough for all twelve cells
        // to be bound.
        menu.layout(0, 0, 1080, 1920);
        // Adapter position 11 is the twelfth and last cell, which carries the "more" label instead
        // of a twelfth service menu.
        assertEquals(app.getString(R.string.more), ((TextView) menu.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_menu_name)).getText());

        // The click only records the activity start on the shadow, so the next started intent can
        // be inspected rather than launched.
        menu.findViewHolderForAdapterPosition(4).itemView.performClick(); // 考勤打卡
        assertEquals(AttendanceSignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Pull to refresh reloads: a nationality saved meanwhile hides the tip.
        server.state().employee("P101").put("nationality", "CHN");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.findViewById(R.id.home_swipe_refresh_layout), "mListener")).onRefresh();
        // onRefresh is called through the layout's private mListener field because no drag gesture
        // is simulated. The tip hides only once the reloaded employee record carries the
        // nationality.
        waitFor(() -> home.findViewById(R.id.tv_empty_nationality).getVisibility() == View.GONE);
    }
}
