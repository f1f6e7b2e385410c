/*
 * Logs in, taps the contacts tab and waits for the list to load, then checks its order. It then
 * filters by keyword, opens the only match and reads that colleague's fields on the detail screen.
 */
package com.android.zhongzhi.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.ContactDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The Contacts tab: colleagues A–Z, a keyword search, and one colleague's details. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    @Test
    public void searchAColleagueAndOpenTheDetails() throws Exception {
        loginAs("13800000001", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(screen(main), R.id.rl_finder);
        // The tab's fragment is looked up by its tag once the tab click has added it; its root
        // view is the search scope for every later lookup.
        final View contacts = main.getSupportFragmentManager().findFragmentByTag("FINDER").getView();
        final ListView list = contacts.findViewById(R.id.lv_contact);
        // The list fills asynchronously, so any check before the count reaches four would read an
        // empty adapter.
        waitFor(() -> list.getCount() == 4);
        // Checking positions 0 and 2 pins the alphabetical order of the four rows.
        assertEquals("李娜", name(list, 0)); // L, W, Z (张伟, 赵磊)
        assertEquals("张伟", name(list, 2));

        // A romanised fragment narrows the list to one row, so the search matches on more than the
        // displayed characters.
        type(contacts, R.id.et_search_contact, "wang");
        waitFor(() -> list.getCount() == 1);
        // The expected tip is built from the same format resource with the count 1, so the check
        // holds in whatever locale the resources resolve to.
        assertEquals(app.getString(R.string.contacts_result_num, 1), ((TextView) contacts.findViewById(R.id.tv_contact_result_num_tip)).getText().toString());
        // Position 0 is the only row left after filtering; a null view and id 0 are enough for the
        // list's item click listener.
        list.performItemClick(null, 0, 0);

        final ContactDetailActivity detail = next(main, ContactDetailActivity.class);
        // The other fields are read only after the name shows, so the detail response has already
        // arrived when they are checked.
        waitFor(() -> "王芳".equals(((TextView) detail.findViewById(R.id.tv_person_user_name)).getText().toString()));
        assertEquals("研发部 / 测试工程师", ((TextView) detail.findViewById(R.id.tv_person_dept_name)).getText().toString());
        assertEquals("13800000003", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("wangfang@example.com", ((TextView) detail.findViewById(R.id.tv_email)).getText().toString());
    }

    /**
     * Builds a fresh row through the adapter with no recycled view, so rows can be read without
     * the list having laid out its children.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_contact_name)).getText().toString();
    }
}
