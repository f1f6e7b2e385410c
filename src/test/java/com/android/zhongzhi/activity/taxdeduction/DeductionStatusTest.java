/*
 * Walks from Home's menu grid through the More screen's service lists to the deduction entry and
 * passes the security-password gate with 112233. It then checks the status screen: the
 * current-month and total amounts, the status text of four item rows, and the TypeId carried by
 * the screen that the serious-illness row starts.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.AllServiceEntryActivity;
import com.android.zhongzhi.enums.TaxDeductionItemEnum;
import com.android.zhongzhi.mine.setting.NumPwdInputActivity;
import com.android.zhongzhi.widget.NumPasswordInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home, More, the deduction menu and the security password lead to the declared amounts and statuses. */
@RunWith(RobolectricTestRunner.class)
public class DeductionStatusTest extends DeductionTestBase {

    @Test
    public void statusShowsDeclaredAmountsBehindTheSecurityPassword() throws Exception {
        loginAs("13800000001", "Zz123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = main.findViewById(R.id.rv_menu);
        // The grid loads its twelve cells asynchronously, and the last one, position 11, is More.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // The grid is measured and laid out so that view holders exist for
        // findViewHolderForAdapterPosition.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid.findViewHolderForAdapterPosition(11).itemView.performClick(); // More
        AllServiceEntryActivity all = next(main, AllServiceEntryActivity.class);
        ListView services = all.findViewById(R.id.lv_content);
        // Each service group's row is built and measured at full width so that its menu grid
        // fills, and every menu cell showing the deduction entry is clicked.
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            View service = services.getAdapter().getView(i, null, services);
            service.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            GridView menus = service.findViewById(R.id.gv_menu);
            // Rows without a gv_menu grid are skipped by the null check.
            for (int j = 0; menus != null && j < menus.getAdapter().getCount(); j++) {
                if (withText(menus.getAdapter().getView(j, null, menus), "专项附加扣除") != null) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    menus.performItemClick(null, j, 0);
                }
            }
        }
        // The entry opened the gate for a result, and handing that result back lets the More
        // screen start the status screen.
        NumPwdInputActivity gate = nextForResult(all, NumPwdInputActivity.class);
        ((NumPasswordInput) gate.findViewById(R.id.num_pwd_input)).getEditText().setText("112233");
        returnResult(all, gate);

        final TaxDeductionActivity status = next(all, TaxDeductionActivity.class);
        // Waiting on the current-month amount means the loaded data is shown before the other rows
        // are read.
        waitFor(() -> "¥1000.00".equals(((TextView) status.findViewById(R.id.tv_current_month_amount)).getText().toString()));
        // The turned-down continuing-education item counts for nothing.
        assertEquals("¥12000.00", ((TextView) status.findViewById(R.id.tv_total_deduction_amount)).getText().toString());
        assertEquals("审核通过", desc(status, R.id.chi_children_education));
        assertEquals("审核不通过", desc(status, R.id.chi_continuing_education));
        assertEquals("待申报", desc(status, R.id.chi_housing_loan));
        assertEquals("未完善", desc(status, R.id.chi_essential_info));
        status.findViewById(R.id.chi_serious_illness_medical).performClick();
        assertEquals(TaxDeductionItemEnum.SERIOUS_ILLNESS, shadowOf(status).getNextStartedActivity().getSerializableExtra("TypeId"));
    }
}
