package com.android.zhongzhi.caishui;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.AllServiceEntryActivity;
import com.android.zhongzhi.caishui.bxd.manager.BaoXiaoGuanLiActivity;
import com.android.zhongzhi.util.CycleWheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the expense screens as a user does (Home, "More", the finance service's menus) and
 * reads what they show. 李娜 (13800000002) has claims BX1 submitted, BX2 rejected and BX3 finished,
 * which her manager 张伟 (13800000001) approves.
 */
public abstract class FinanceTestBase extends AppTestBase {

    protected static final String LINA = "13800000002";
    protected static final String ZHANGWEI = "13800000001";

    /** The screens read today's month from the framework's clock, which Robolectric starts in 1970. */
    @Before
    public void clockToToday() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Logs in and opens a menu of the finance service: 0 expenses, 1 management, 2 statistics. */
    protected <T extends Activity> T openMenu(String account, int menu, Class<T> screen) throws Exception {
        loginAs(account, "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.framlayout_content).getView()
                .findViewById(R.id.rv_menu);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(11).itemView.performClick(); // 更多
        AllServiceEntryActivity all = next(main, AllServiceEntryActivity.class);
        ListView services = all.findViewById(R.id.lv_content);
        View finance = null;
        for (int i = 0; finance == null; i++) { // the service rows, after the list's header
            View row = services.getAdapter().getView(i, null, services);
            TextView name = row.findViewById(R.id.tv_service);
            finance = name != null && name.getText().toString().equals("财税服务") ? row : null;
        }
        finance.measure(0, 0); // the grid counts its menus when measured
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((GridView) finance.findViewById(R.id.gv_menu)).performItemClick(null, menu, 0);
        return next(all, screen);
    }

    /** The management overview once its counts have arrived. */
    protected BaoXiaoGuanLiActivity openOverview(String account) throws Exception {
        final BaoXiaoGuanLiActivity overview = openMenu(account, 1, BaoXiaoGuanLiActivity.class);
        waitFor(() -> !text(overview, R.id.tv_guanli_finish).equals("0"));
        return overview;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a pull-to-refresh list. */
    protected static ListView rows(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The number of rows of a list (0 before its adapter is set), headers and footers left out. */
    protected static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of a list, as its adapter makes it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Picks entry i of the wheel picker dialog shown last and confirms it. */
    protected void pick(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CycleWheelView) dialog.findViewById(R.id.cycleWheelView)).setSelection(i);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the tip dialog shown last, or null. */
    protected static String lastTip() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected JSONObject claim(String id) {
        return server.state().find("financeClaims", "id", id);
    }

    /** Stores an unclaimed expense record of 李娜 dated today, like seed record E2 (工作餐 86.50). */
    protected JSONObject expenseToday(String id) {
        JSONObject expense = (JSONObject) server.state().find("financeExpenses", "id", "E2").clone();
        expense.remove("costId");
        expense.put("id", id);
        expense.put("startDate", LocalDate.now(ZoneId.of("GMT+08:00")).toString());
        server.state().list("financeExpenses").add(expense);
        return expense;
    }
}
