package com.android.zhongzhi.activity.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.AllServiceEntryActivity;
import com.contrarywind.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Helpers of the attendance tests: reaching a screen from Home and tapping what shows a text. */
abstract class AttendanceTestBase extends AppTestBase {

    /** Logs in and taps the Home menu entry of that name (through "More" when it is not on Home). */
    protected <T extends Activity> T openFromHome(String account, final String menu, Class<T> screen) throws Exception {
        loginAs(account, "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = main.findViewById(R.id.rv_menu);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        if (withText(grid, menu) != null) {
            tap(grid, menu);
            return next(main, screen);
        }
        tap(grid, app.getString(R.string.more));
        AllServiceEntryActivity all = next(main, AllServiceEntryActivity.class);
        tap(screen(all), menu);
        return next(all, screen);
    }

    /** Taps "add an expected result" (until the result names have arrived) and picks the one at index. */
    protected void addExpectedResult(final FragmentActivity screen, int index) throws Exception {
        waitFor(() -> {
            click(screen(screen), R.id.rtv_add_expect_result);
            return screen.getSupportFragmentManager().findFragmentByTag("select_expect_result") != null;
        });
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_expect_result");
        ((WheelView) picker.getDialog().findViewById(R.id.wv_content)).setCurrentItem(index);
        click(picker.getDialog().getWindow().getDecorView(), R.id.tv_confirm);
    }

    /** Picks a year and month in the month picker shown last and confirms it. */
    protected static void pickMonth(int year, int month) {
        List<WheelView> wheels = new ArrayList<>();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        collectWheels(root, wheels);
        wheels.get(0).setCurrentItem(year - 1900);
        wheels.get(1).setCurrentItem(month - 1);
        tap(root, RuntimeEnvironment.getApplication().getString(R.string.tips_dialog_txt_queding));
    }

    private static void collectWheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectWheels(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /** Taps the view showing exactly this text (or the list item holding it), past the double-tap guard. */
    protected static void tap(View root, String text) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the "OK" button of the confirmation dialog shown last. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.tips_dialog_txt_queding));
    }

}
