package com.android.zhongzhi.mine.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxdeduction.TaxDeductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home's message icon, the message types, one type's list marked read, and the unread dot. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

    @Test
    public void readingATypeMarksItReadAndClearsTheDot() throws Exception {
        loginAs("13800000002", "Zz123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View home = main.get().getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView();
        waitFor(() -> home.findViewById(R.id.iv_home_un_read_num_flag).getVisibility() == View.VISIBLE);
        click(home, R.id.rL_message);

        PersonalMessageActivity center = next(main.get(), PersonalMessageActivity.class);
        final ListView types = center.findViewById(R.id.lv_message_type);
        waitFor(() -> types.getCount() == 2); // 加班消息 (read) and 税务提醒 (one unread)
        View tax = types.getAdapter().getView(1, null, types);
        assertEquals("税务提醒", ((TextView) tax.findViewById(R.id.tv_message_list_title)).getText().toString());
        assertEquals("1", ((TextView) tax.findViewById(R.id.tv_message_list_un_num)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        types.performItemClick(tax, 1, 1);
        waitFor(() -> "1".equals(server.state().find("messages", "ID", "M2").getString("IS_READ")));

        PersonalMessageListActivity list = next(center, PersonalMessageListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.msg_recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2); // the message and the footer
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("请确认本年度专项附加扣除", ((TextView) row.findViewById(R.id.tv_message_detail_title)).getText().toString());
        row.findViewById(R.id.tv_message_list_details).performClick();
        assertEquals(TaxDeductionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        main.pause().stop().restart().start().resume(); // back on Home, which reloads
        waitFor(() -> home.findViewById(R.id.iv_home_un_read_num_flag).getVisibility() == View.GONE);
    }
}
