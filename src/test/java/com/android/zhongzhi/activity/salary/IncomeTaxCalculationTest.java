/*
 * Opens the income tax calculator from Home, first checking that calculating with no amount shows
 * the fill-in hint toast. It then checks the result for an amount of 10000 under three settings.
 * Switching the disabled flag is expected to recalculate on its own. Changing the tax type in the
 * wheel needs the calculate button again.
 */
package com.android.zhongzhi.activity.salary;

import android.support.v4.app.DialogFragment;
import android.widget.Switch;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.R;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Income tax from the amount, the type and the disabled flag; an empty amount is refused. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTaxCalculationTest extends SalaryTestBase {

    @Test
    public void taxFollowsAmountTypeAndDisabledFlag() throws Exception {
        MainActivity main = openHome("13800000001");
        tapMenu(main, 2);
        final IncomeTaxCalculationActivity calc = next(main, IncomeTaxCalculationActivity.class);
        click(screen(calc), R.id.rtv_calculate_btn);
        assertEquals(app.getString(R.string.tax_cal_fill_in_amount_hint), ShadowToast.getTextOfLatestToast());

        type(screen(calc), R.id.et_total_amount, "10000");
        click(screen(calc), R.id.rtv_calculate_btn);
        // Taxable 10000 − 5000 = 5000, tax 5000 × 10% − 210 = 290, shown 10000 − 290 = 9710.
        waitFor(() -> "¥9710.00".equals(text(calc, R.id.tv_calculated_amount))); // wages: 5000 above the threshold at 10% - 210
        ((Switch) calc.findViewById(R.id.switch_is_disabled)).setChecked(true);
        // Tax 290 / 2 = 145, shown 10000 − 145 = 9855.
        waitFor(() -> "¥9855.00".equals(text(calc, R.id.tv_calculated_amount))); // halved for a disabled person

        click(screen(calc), R.id.tv_tax_type);
        DialogFragment picker = (DialogFragment) calc.getSupportFragmentManager().findFragmentByTag("select_cal_tax_type");
        ((WheelView) picker.getDialog().findViewById(R.id.wv_content)).setCurrentItem(1);
        click(picker.getDialog().getWindow().getDecorView(), R.id.tv_confirm);
        click(screen(calc), R.id.rtv_calculate_btn);
        // 10000 × 80% = 8000, 8000 × 20% = 1600, halved to 800, shown 10000 − 800 = 9200.
        waitFor(() -> "¥9200.00".equals(text(calc, R.id.tv_calculated_amount))); // labour: 20% of 8000 (20% off), halved
    }
}
