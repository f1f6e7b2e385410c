package com.android.zhongzhi.activity.salary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.fragment.MineTestBase;
import com.android.zhongzhi.mine.setting.NumPwdInputActivity;
import com.android.zhongzhi.widget.NumPasswordInput;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Reaches the salary screens as a user does: log in, Home's menu grid, the security-password gate. */
public abstract class SalaryTestBase extends MineTestBase {

    /** MainActivity of a logged-in user, once Home's menu grid has loaded. */
    protected MainActivity openHome(String account) throws Exception {
        loginAs(account, "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView menu = meTab(main).findViewById(R.id.rv_menu);
        waitFor(() -> menu.getAdapter().getItemCount() > 0);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        return main;
    }

    /** Taps Home's menu cell at the position (0 payslip, 2 income tax, 3 salary summary). */
    protected void tapMenu(MainActivity main, int position) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RecyclerView) meTab(main).findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Enters the security password at the gate the menu opened, then starts the screen it leads to. */
    protected <T extends Activity> T passGate(MainActivity main, String password, Class<T> target) throws Exception {
        NumPwdInputActivity gate = nextForResult(main, NumPwdInputActivity.class);
        ((NumPasswordInput) gate.findViewById(R.id.num_pwd_input)).getEditText().setText(password);
        returnResult(main, gate);
        return next(main, target);
    }

    /** Moves a seeded payslip to the month monthsAgo before the current one. */
    protected void movePayslip(String subId, int monthsAgo) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsAgo);
        server.state().find("payslips", "SUBID", subId).put("month", new SimpleDateFormat("yyyy-MM").format(month.getTime()));
    }

    /** The amount column of the detail row named name, or null. */
    protected static String amount(View root, String name) {
        View first = withText(root, name);
        return first == null ? null
                : ((TextView) ((View) first.getParent()).findViewById(R.id.tv_wage_detail_list_item_second)).getText().toString();
    }
}
