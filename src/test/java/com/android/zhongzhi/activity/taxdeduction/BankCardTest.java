/*
 * Opens the bank-card form from the basic-information screen and picks a bank through the select
 * screen, then submits twice. A number one digit off is refused with the card-error toast, and the
 * corrected number is accepted. The form closes with a result, the row turns complete and the
 * saved bank code is checked.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The salary card: the bank from the bank list, a card number that fails its check digit refused. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends DeductionTestBase {

    @Test
    public void bankCardIsSaved() throws Exception {
        final TaxDeductionEssentialInfoActivity essential = openEssential();
        click(screen(essential), R.id.chi_bank_card_info);
        final DeductionBankCardEditActivity card = nextForResult(essential, DeductionBankCardEditActivity.class);
        final ListView rows = card.findViewById(R.id.lv_content);
        waitFor(() -> rows.getAdapter().getCount() == 3);

        pick(card, "开户银行");
        choose(card, "中国建设银行");
        assertEquals("中国建设银行", ((TextView) row(card, "开户银行").findViewById(R.id.tv_select_content)).getText().toString());
        // This number differs from the accepted one only in its last digit, so the refusal comes
        // from the check digit alone.
        fill(card, "银行卡号", "6227001234567890122");
        click(screen(card), R.id.tv_submit);
        waitForToast(app.getString(R.string.input_bank_card_error_tip));
        fill(card, "银行卡号", "6227001234567890121");
        click(screen(card), R.id.tv_submit);
        returnResult(essential, card);

        waitFor(() -> "已完善".equals(desc(essential, R.id.chi_bank_card_info)));
        assertEquals("105", saved().getJSONObject("bankCard").getJSONObject("values").getString("A001807"));
    }
}
