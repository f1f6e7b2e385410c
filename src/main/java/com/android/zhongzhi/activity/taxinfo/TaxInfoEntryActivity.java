/*
 * Menu screen for tax information sections. It needs a nationality code in its intent and shows or
 * hides the foreign-specific section by that code. It opens TaxInfoEditActivity with a section
 * code for whichever row is tapped, and passes the nationality through unchanged.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.widget.CommonShowItem;

public class TaxInfoEntryActivity extends BaseActivity {

    @BindView(R.id.rl_foreign_special_info)
    CommonShowItem foreignSpecialInfoCsi;

    @BindView(R.id.rl_others_info)
    CommonShowItem othersInfoCsi;

    private String nationality;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_info_entry;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_info_title);
        getIntentParams();
        updateShowStateByNationality();
    }

    private void updateShowStateByNationality() {
        // Code "1" hides the foreign-special row and the theme line of the others row. Code "2"
        // shows both. Any other value leaves the layout's defaults.
        if ("1".equals(nationality)) {
            othersInfoCsi.setThemeLineVisibility(false);
            foreignSpecialInfoCsi.setVisibility(View.GONE);
        } else if ("2".equals(nationality)) {
            othersInfoCsi.setThemeLineVisibility(true);
            foreignSpecialInfoCsi.setVisibility(View.VISIBLE);
        }
    }

    private void getIntentParams() {
        nationality = getIntent().getStringExtra("nationality");
        // finish() only schedules closing, so initViews still calls updateShowStateByNationality,
        // where an empty value matches neither branch.
        if (StringUtils.isEmpty(nationality)) {
            finish();
        }
    }

    @OnClick({R.id.rl_base_info, R.id.rl_employee_info, R.id.rl_contact_info, R.id.rl_bank_card_info, R.id.rl_others_info,
            R.id.rl_shareholders_investment_info, R.id.rl_foreign_special_info})
    @Override
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        // Each row maps to a fixed section code from "1" to "7", which TaxInfoEditActivity
        // receives as infoType.
        switch (v.getId()) {
            case R.id.rl_base_info:
                gotoEditTaxInfoPage("1");
                break;
            case R.id.rl_employee_info:
                gotoEditTaxInfoPage("2");
                break;
            case R.id.rl_contact_info:
                gotoEditTaxInfoPage("3");
                break;
            case R.id.rl_bank_card_info:
                gotoEditTaxInfoPage("4");
                break;
            case R.id.rl_others_info:
                gotoEditTaxInfoPage("5");
                break;
            case R.id.rl_shareholders_investment_info:
                gotoEditTaxInfoPage("6");
                break;
            case R.id.rl_foreign_special_info:
                gotoEditTaxInfoPage("7");
                break;
        }
    }

    /**
     * Starts the edit screen without expecting a result, so this menu does nothing when it
     * returns.
     */
    private void gotoEditTaxInfoPage(String infoType) {
        Intent intent = new Intent(this, TaxInfoEditActivity.class);
        intent.putExtra("infoType", infoType);
        intent.putExtra("nationality", nationality);
        startActivity(intent);
    }
}
