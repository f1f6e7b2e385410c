/*
 * Logs in, opens MainActivity and waits for Home's menu RecyclerView to hold 12 items, then taps
 * the last one to reach AllServiceEntryActivity. There the service list's adapter is unwrapped,
 * its third row is inflated directly and checked, and the first item of that row's menu grid is
 * tapped. The expected next screen is the nationality choice.
 */
package com.android.zhongzhi.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.TaxInfoNationalityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home's "More" lists every service with its menus; a menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AllServiceTest extends AppTestBase {

    @Test
    public void moreListsTheServicesAndTheirMenusOpenScreens() throws Exception {
        loginAs("13800000001", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView menu = main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView()
                .findViewById(R.id.rv_menu);
        // Menu items arrive from a server reply, so the count is polled; the tap on position 11
        // below relies on all 12 being present.
        waitFor(() -> menu.getAdapter().getItemCount() == 12);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // on a 1080×1920 area; otherwise findViewHolderForAdapterPosition would return null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        menu.findViewHolderForAdapterPosition(11).itemView.performClick(); // 更多

        AllServiceEntryActivity all = next(main, AllServiceEntryActivity.class);
        ListView list = all.findViewById(R.id.lv_content);
        // The ListView has header views, so getAdapter returns a HeaderViewListAdapter; the
        // wrapped adapter counts only the service rows, which is why exactly 4 is expected.
        ListAdapter services = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(4, services.getCount());
        // Passing null as the convert view makes the adapter build a fresh row for position 2, the
        // third service.
        View tax = services.getView(2, null, list);
        assertEquals("税信服务", ((TextView) tax.findViewById(R.id.tv_service)).getText().toString());
        tax.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); // the grid learns its items
        // 报税信息 without a nationality yet: the nationality is chosen first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((GridView) tax.findViewById(R.id.gv_menu)).performItemClick(null, 0, 0);
        // The grid's listener starts the screen from the AllServiceEntryActivity, so that
        // activity's started-Intent queue is checked.
        assertEquals(TaxInfoNationalityActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }
}
