package com.android.zhongzhi.activity.vacation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.AllServiceEntryActivity;
import com.android.zhongzhi.bean.MenuInfo;
import com.android.zhongzhi.base.user.User;
import com.contrarywind.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/** Helpers of the leave, overtime, shift change and cancellation tests. */
public abstract class VacationTestBase extends AppTestBase {

    /** Logs in and taps the Home menu entry of that name (through "More" when it is not on Home). */
    protected <T extends Activity> T open(String account, String menu, Class<T> screen) throws Exception {
        User.getInstance().logout();
        loginAs(account, "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_menu);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        if (find(grid, menu) != null) {
            clickText(grid, menu);
            return next(main, screen);
        }
        clickText(grid, app.getString(R.string.more));
        AllServiceEntryActivity all = next(main, AllServiceEntryActivity.class);
        ListView services = all.findViewById(R.id.lv_content);
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            GridView menus = services.getAdapter().getView(i, null, services).findViewById(R.id.gv_menu);
            for (int j = 0; menus != null && j < menus.getAdapter().getCount(); j++) {
                if (menu.equals(((MenuInfo) menus.getAdapter().getItem(j)).menuName)) {
                    menus.measure(0, 0); // the grid counts its menus when it is laid out
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    menus.performItemClick(null, j, 0);
                    return next(all, screen);
                }
            }
        }
        throw new AssertionError("no menu " + menu);
    }

    /** A form as the stand-in stores it, or null. */
    protected JSONObject form(String formId) {
        return server.state().find("vacnForms", "formId", formId);
    }

    /** The newest stored form. */
    protected JSONObject lastForm() {
        return (JSONObject) server.state().list("vacnForms").get(server.state().list("vacnForms").size() - 1);
    }

    /** All the texts shown in a view tree, joined by "|". */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The rows of a list (headers left out), each as its texts. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(row(list, i - list.getHeaderViewsCount())));
        }
        return rows;
    }

    protected static View row(ListView list, int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** Taps the first row showing text. */
    protected void clickRow(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                int position = i + list.getHeaderViewsCount();
                list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no row " + text + " in " + rows);
    }

    /** Taps the view showing exactly text. */
    protected void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses a button of the newest open dialog showing it (loading dialogs come and go meanwhile). */
    protected void inDialog(String button) {
        clickText(openDialog(button, null), button);
    }

    /** The window of the newest open dialog showing text, or holding a view of the given class. */
    private static View openDialog(String text, Class<?> holding) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && (text != null ? find(root, text) != null : holding.isInstance(first(root, holding)))) {
                return root;
            }
        }
        fail("no open dialog with " + text + holding);
        return null;
    }

    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a date picker by tapping viewId and picks year, month, day (and hour, minute). */
    protected void pickTime(Activity screen, int viewId, int... fields) throws Exception {
        click(screen(screen), viewId);
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(openDialog(null, WheelView.class), wheels);
        int[] first = {1900, 1, 1, 0, 0};
        for (int i = 0; i < fields.length; i++) {
            wheels.get(i).setCurrentItem(fields[i] - first[i]);
        }
        inDialog(screen.getString(R.string.tips_dialog_txt_queding));
        // The pick sends a request; its reply is awaited so replies cannot arrive out of order.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static void collectWheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectWheels(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /**
     * The question SelectApproverDialogFragment asks once the approver agrees and has a manager
     * himself (every form of 张伟, whom 赵磊 manages).
     */
    protected AlertDialog approverChoice(FragmentActivity detail) throws Exception {
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("select_approver") != null);
        return (AlertDialog) ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("select_approver")).getDialog();
    }

    /** Agrees to the form on its approval screen and ends the approval there. */
    protected void agreeAndEnd(FragmentActivity detail) throws Exception {
        click(screen(detail), R.id.rll_agree);
        inDialog(app.getString(R.string.tips_dialog_txt_queding));
        approverChoice(detail).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(detail::isFinishing);
    }

    /** Picks an item of a WheelSelectDialogFragment opened under tag. */
    protected void pickWheel(FragmentActivity screen, String tag, int index) {
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        ((WheelView) picker.getDialog().findViewById(R.id.wv_content)).setCurrentItem(index);
        click(picker.getDialog().getWindow().getDecorView(), R.id.tv_confirm);
    }
}
