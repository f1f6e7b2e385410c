package com.android.zhongzhi.activity.taxdeduction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.AppTestBase;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.contrarywind.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the deduction tests: 13800000001's screens, form rows, pickers and dialogs. */
abstract class DeductionTestBase extends AppTestBase {

    /** The status screen as the security-password gate opens it once the password passed. */
    protected TaxDeductionActivity openStatus() throws Exception {
        loginAs("13800000001", "Zz123456");
        final TaxDeductionActivity status = Robolectric.buildActivity(TaxDeductionActivity.class).setup().get();
        waitFor(() -> !desc(status, R.id.chi_children_education).isEmpty());
        return status;
    }

    /** The basic-information screen, opened from the status screen's row. */
    protected TaxDeductionEssentialInfoActivity openEssential() throws Exception {
        TaxDeductionActivity status = openStatus();
        click(screen(status), R.id.chi_essential_info);
        return next(status, TaxDeductionEssentialInfoActivity.class);
    }

    /** The status text a CommonShowItem row shows. */
    protected static String desc(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.item_mThemeDesc)).getText().toString();
    }

    /** What the stand-in keeps for 13800000001's deductions. */
    protected JSONObject saved() {
        return server.state().data.getJSONObject("taxDeduction").getJSONObject("people").getJSONObject("U001");
    }

    /** Starts the screen that the given one opened for a result. */
    protected <T extends Activity> T nextForResult(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the child screen closes (past a success dialog's countdown) and hands back its result. */
    protected void returnResult(Activity from, final Activity child) throws Exception {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return child.isFinishing();
        });
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The row of a form (lists laid out) whose name is the given one, with or without the required star. */
    protected static View row(Activity activity, String name) {
        View root = laidOut(activity);
        View label = withText(root, name);
        if (label == null) {
            label = withText(root, name + "*");
        }
        if (label == null) {
            throw new AssertionError("no row " + name);
        }
        return (View) label.getParent();
    }

    /** The screen with its lists laid out, so that their rows exist. */
    protected static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Taps the pick field of a form row. */
    protected static void pick(Activity activity, String name) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(activity, name).findViewById(R.id.tv_select_content).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the text field of a form row. */
    protected static void fill(Activity activity, String name, String text) {
        ((TextView) row(activity, name).findViewById(R.id.et_content)).setText(text);
    }

    /** Chooses an entry of the wheel a pick field of that item opened. */
    protected static void wheel(FragmentActivity activity, String itemId, int index) {
        View dialog = ((WheelSelectDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_" + itemId)).getView();
        ((WheelView) dialog.findViewById(R.id.wv_content)).setCurrentItem(index);
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the date picker shown last on the given year (month and day as it opened). */
    protected void pickYear(int year) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) firstOf(root, WheelView.class)).setCurrentItem(year - 1900);
        tapInDialog(app.getString(R.string.tips_dialog_txt_queding));
    }

    /** Taps a button of the dialog shown last. */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        withText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the entry showing the text on the SelectTaxRelevantInfoActivity the screen opened. */
    protected void choose(Activity from, String entry) throws Exception {
        SelectTaxRelevantInfoActivity select = nextForResult(from, SelectTaxRelevantInfoActivity.class);
        final ListView list = select.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (withText(list.getAdapter().getView(i, null, list), entry) != null) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                list.performItemClick(null, i, i);
            }
        }
        returnResult(from, select);
    }

    private static View firstOf(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
