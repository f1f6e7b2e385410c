/*
 * Covers three scenarios in the message centre. The first keeps one MainActivity controller so
 * that it can later cycle the lifecycle and watch Home reload its unread flag. The other two
 * submit or decide a vacation-service form as one account. openNewestMessage then logs in as the
 * other account and walks from Home through the message centre and a type's list to the form
 * screen. The fake server's state is read directly to confirm read flags, form status and the next
 * approver.
 */
package com.android.zhongzhi.mine.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxdeduction.TaxDeductionActivity;
import com.android.zhongzhi.activity.vacation.ApplyAdjustActivity;
import com.android.zhongzhi.activity.vacation.ApplyDetailActivity;
import com.android.zhongzhi.activity.vacation.ApplyListActivity;
import com.android.zhongzhi.activity.vacation.ApprovalDetailActivity;
import com.android.zhongzhi.activity.vacation.VacationTestBase;
import com.android.zhongzhi.base.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's message icon, the message types, one type's list marked read, and the unread dot; the
 * messages of leave, overtime and shift change forms open the form to approve or the own form.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends VacationTestBase {

    @Test
    public void readingATypeMarksItReadAndClearsTheDot() throws Exception {
        loginAs("13800000002", "Zz123456");
        // The controller is kept, not just its activity, so that the lifecycle can be driven again
        // at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View home = main.get().getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView();
        waitFor(() -> home.findViewById(R.id.iv_home_un_read_num_flag).getVisibility() == View.VISIBLE);
        click(home, R.id.rL_message);

        PersonalMessageActivity center = next(main.get(), PersonalMessageActivity.class);
        final ListView types = center.findViewById(R.id.lv_message_type);
        waitFor(() -> types.getCount() == 2); // 加班消息 (read) and 税务提醒 (one unread)
        // The second row is built through the adapter to read its title and unread count.
        View tax = types.getAdapter().getView(1, null, types);
        assertEquals("税务提醒", ((TextView) tax.findViewById(R.id.tv_message_list_title)).getText().toString());
        assertEquals("1", ((TextView) tax.findViewById(R.id.tv_message_list_un_num)).getText().toString());
        // Runs the main-looper tasks due within a second, so work posted while the list loaded
        // finishes before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        types.performItemClick(tax, 1, 1);
        // The tap itself must send the read mark: the server's copy of the seed message flips to
        // "1" before the list screen is opened.
        waitFor(() -> "1".equals(server.state().find("messages", "ID", "M2").getString("IS_READ")));

        PersonalMessageListActivity list = next(center, PersonalMessageListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.msg_recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2); // the message and the footer
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // View holders exist only after the measure and layout above.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("请确认本年度专项附加扣除", ((TextView) row.findViewById(R.id.tv_message_detail_title)).getText().toString());
        // A tax reminder's detail link starts the tax deduction screen, and the shadow records
        // that start.
        row.findViewById(R.id.tv_message_list_details).performClick();
        assertEquals(TaxDeductionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Stopping and resuming the same MainActivity is what returning to Home does. The dot
        // clears only after the reload finds no unread message.
        main.pause().stop().restart().start().resume(); // back on Home, which reloads
        waitFor(() -> home.findViewById(R.id.iv_home_un_read_num_flag).getVisibility() == View.GONE);
    }

    @Test
    public void aSubmittedFormsMessageOpensItsApprovalAndItPassesOn() throws Exception {
        // The applicant opens the shift-change list and starts a new request.
        ApplyListActivity applies = open("13800000002", "调班申请", ApplyListActivity.class);
        click(screen(applies), R.id.tv_apply);
        ApplyAdjustActivity adjust = next(applies, ApplyAdjustActivity.class);
        pickTime(adjust, R.id.tv_adjust_date, 2024, 6, 5);
        // The new shift for the picked date fills in asynchronously, and submitting waits until it
        // is present.
        waitFor(() -> ((TextView) adjust.findViewById(R.id.tv_adjust_new_class)).length() > 0);
        type(screen(adjust), R.id.et_apply_reason, "与同事换班");
        click(screen(adjust), R.id.tv_submit);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(adjust::isFinishing);
        // The final status check reads this same object again, so it relies on this being the
        // server's own record and not a snapshot.
        JSONObject form = lastForm();

        ApprovalDetailActivity detail = openNewestMessage("13800000001", "调班消息", ApprovalDetailActivity.class);
        // The approval screen is opened with the form's id in the approvalId extra.
        assertEquals(form.getString("formId"), detail.getIntent().getStringExtra("approvalId"));
        waitFor(() -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        click(screen(detail), R.id.rll_agree);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        // Approving asks for the next approver; the positive button accepts the offered choice.
        approverChoice(detail).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 赵磊
        waitFor(detail::isFinishing);
        // Status and approver are joined into one string, so a failure reports both values at
        // once.
        assertEquals("90500001 P104", form.getString("status") + " " + form.getString("approverId"));
    }

    @Test
    public void theApplicantsMessageOfADecidedFormOpensIt() throws Exception {
        // The approver rejects the seeded form with a remark.
        ApprovalDetailActivity detail = openNewestMessage("13800000001", "休假消息", ApprovalDetailActivity.class); // seed M3: F5
        waitFor(() -> detail.findViewById(R.id.ll_approval).getVisibility() == View.VISIBLE);
        type(screen(detail), R.id.et_approval_remark, "请先安排好工作交接");
        click(screen(detail), R.id.rll_disagree);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        waitFor(detail::isFinishing);

        // The applicant's message about the same form opens its detail screen with the applyId
        // extra.
        ApplyDetailActivity applied = openNewestMessage("13800000002", "休假消息", ApplyDetailActivity.class);
        assertEquals("F5", applied.getIntent().getStringExtra("applyId"));
        ListView history = applied.findViewById(R.id.lv_aprv_his);
        waitFor(() -> rows(history).size() == 2);
        // The time cell is left free with .+ because it is set when the decision is made; the
        // other cells must be the approver, the rejection word and the remark.
        assertTrue(rows(history).get(1), rows(history).get(1).matches("张伟\\|.+\\|否决\\|请先安排好工作交接\\|"));
    }

    /** Logs in, opens the message centre from Home and taps the newest message of one type. */
    private <T extends Activity> T openNewestMessage(String account, String type, Class<T> screen) throws Exception {
        // Logs out first, so each call starts signed out even when a test switches accounts.
        User.getInstance().logout();
        loginAs(account, "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView(), R.id.rL_message);
        PersonalMessageActivity center = next(main, PersonalMessageActivity.class);
        final ListView types = center.findViewById(R.id.lv_message_type);
        // Types load asynchronously and their order varies by account, so the row is matched by
        // its label.
        waitFor(() -> rows(types).toString().contains(type));
        clickRow(types, type);
        PersonalMessageListActivity list = next(center, PersonalMessageListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.msg_recyclerView);
        // The adapter may be null until the first response arrives, and its footer counts as an
        // item, so more than one item means at least one message.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Position 0 is the newest message; its details link opens the screen that is checked.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_list_details).performClick();
        return next(list, screen);
    }
}
