/*
 * Shows the user's tax-deduction summary: two declared-amount totals and one status row per
 * deduction category, reloaded from the server each time the screen starts. onStart calls
 * requestGetAllTaxDeductionStatus. Its response is checked by NetworkUtil and then passed to
 * processGetAllTaxDeductionStatusResponse, which fills the amount texts and row labels and keeps
 * the status and reason objects in fields. onViewClick later reads those two fields to pass each
 * category's reason, or the basic-info status and reason lists, to the screen it opens. A click
 * before the first successful load therefore opens those screens without these extras.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.NewsDetailActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.response.TaxDeductionAllItemReason;
import com.android.zhongzhi.bean.response.TaxDeductionAllItemStatus;
import com.android.zhongzhi.bean.response.TaxDeductionStatusAndAmountResponse;
import com.android.zhongzhi.enums.TaxDeductionItemEnum;
import com.android.zhongzhi.enums.TaxDeductionStatusEnum;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CommonShowItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public class TaxDeductionActivity extends BaseActivity {
    @BindView(R.id.tv_total_deduction_amount)
    /*+ 已申报金额总和 */ TextView totalAmountTv;
    @BindView(R.id.tv_current_month_amount)
    /*+ 本月已申报金额 */ TextView curMonthAmountTv;
    @BindView(R.id.chi_essential_info)
    /*+ 基本信息 */ CommonShowItem essentialInfoItem;
    @BindView(R.id.chi_children_education)
    /*+ 子女教育 */ CommonShowItem childrenEduItem;
    @BindView(R.id.chi_continuing_education)
    /*+ 继续教育 */ CommonShowItem continueEduItem;
    @BindView(R.id.chi_housing_loan)
    /*+ 住房贷款 */ CommonShowItem housingLoanItem;
    @BindView(R.id.chi_housing_rent)
    /*+ 住房租金 */ CommonShowItem housingRentItem;
    @BindView(R.id.chi_support_elder)
    /*+ 赡养老人 */ CommonShowItem supportElderItem;
    @BindView(R.id.chi_serious_illness_medical)
    /*+ 大病医疗 */ CommonShowItem seriousIllnessMedicalItem;

    /**
     * Latest status block from the server, replaced on every successful load and possibly null.
     * While it is null, the basic-info screen gets no status extra.
     */
    private TaxDeductionAllItemStatus allItemStatus;
    /**
     * Latest per-category reasons, read by onViewClick. While this is null, the category list
     * screens are opened with no Reason extra.
     */
    private TaxDeductionAllItemReason allItemReason;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_deduction;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_deduction_title);
    }

    @OnClick({R.id.tv_tax_deduction_help, R.id.chi_essential_info
            , R.id.chi_children_education, R.id.chi_continuing_education
            , R.id.chi_housing_loan, R.id.chi_serious_illness_medical
            , R.id.chi_housing_rent, R.id.chi_support_elder})
    @Override
    public void onViewClick(View v) {
        // Clicks are ignored while isWindowLocked() reports true, so no screen is opened in that
        // state.
        if (isWindowLocked()) {
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.tv_tax_deduction_help:
                //  查看税法
                handleClickHelpBtn();
                break;
            case R.id.chi_essential_info:
                //  基本信息
                handleClickEssentialInfo();
                break;
            // Each category row opens the same list screen, told apart only by the TypeId enum.
            // The reason passed under Reason comes from the matching code field, C001 here, and
            // processGetAllTaxDeductionStatusResponse uses the same code for this row's status.
            case R.id.chi_children_education:
                //  子女教育
                intent = new Intent(this, DeductionItemsListActivity.class);
                intent.putExtra("TypeId", TaxDeductionItemEnum.CHILDREN_EDU);
                if (allItemReason != null) {
                    intent.putExtra("Reason", (Serializable) allItemReason.C001);
                }
                startActivity(intent);
                break;
            case R.id.chi_continuing_education:
                //  继续教育
                intent = new Intent(this, DeductionItemsListActivity.class);
                intent.putExtra("TypeId", TaxDeductionItemEnum.CONTINUE_EDU);
                if (allItemReason != null) {
                    intent.putExtra("Reason", (Serializable) allItemReason.C002);
                }
                startActivity(intent);
                break;
            // Serious illness maps to C003 and housing loan to C004, so the order of cases here
            // does not follow the code numbers.
            case R.id.chi_serious_illness_medical:
                //  大病医疗
                intent = new Intent(this, DeductionItemsListActivity.class);
                intent.putExtra("TypeId", TaxDeductionItemEnum.SERIOUS_ILLNESS);
                if (allItemReason != null) {
                    intent.putExtra("Reason", (Serializable) allItemReason.C003);
                }
                startActivity(intent);
                break;
            case R.id.chi_housing_loan:
                //  住房贷款
                intent = new Intent(this, DeductionItemsListActivity.class);
                intent.putExtra("TypeId", TaxDeductionItemEnum.HOUSE_LOAN);
                if (allItemReason != null) {
                    intent.putExtra("Reason", (Serializable) allItemReason.C004);
                }
                startActivity(intent);
                break;
            case R.id.chi_housing_rent:
                //  住房租金
                intent = new Intent(this, DeductionItemsListActivity.class);
                intent.putExtra("TypeId", TaxDeductionItemEnum.HOUSE_RENT);
                if (allItemReason != null) {
                    intent.putExtra("Reason", (Serializable) allItemReason.C005);
                }
                startActivity(intent);
                break;
            case R.id.chi_support_elder:
                //  赡养老人
                intent = new Intent(this, DeductionItemsListActivity.class);
                intent.putExtra("TypeId", TaxDeductionItemEnum.SUPPORT_ELDER);
                if (allItemReason != null) {
                    intent.putExtra("Reason", (Serializable) allItemReason.C006);
                }
                startActivity(intent);
                break;
            default: break;
        }
    }

    /**
     * Opens the shared web page screen with a fixed rules page and a title taken from resources.
     */
    private void handleClickHelpBtn() {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("url", "https://portal.example/taxrule.html");
        intent.putExtra("title", getResources().getString(R.string.tax_de_rule_help_title));
        startActivity(intent);
    }

    /**
     * Unlike the category rows, basic info passes its C000 status and reason lists as JSON
     * strings. Each is passed only when non-null and non-empty, so the target screen must handle
     * either extra being absent.
     */
    private void handleClickEssentialInfo() {
        Intent intent = new Intent(this, TaxDeductionEssentialInfoActivity.class);
        if (allItemStatus != null && !Utils.isListEmpty(allItemStatus.C000)) {
            intent.putExtra("essential_info_status"
                    , JSONObject.toJSONString(allItemStatus.C000));
        }
        if (allItemReason != null && !Utils.isListEmpty(allItemReason.C000)) {
            intent.putExtra("essential_info_reason"
                    , JSONObject.toJSONString(allItemReason.C000));
        }
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestGetAllTaxDeductionStatus();
    }

    private void requestGetAllTaxDeductionStatus() {
        // The call is tied to the activity through bindToLifecycle(). onSubscribe shows the
        // loading dialog, and exactly one of onError or onComplete dismisses it, since RxJava ends
        // a stream with a single terminal event.
        RetrofitClient.getDeductionItemsStatusAndDeclaredAmount()
                .compose(bindToLifecycle())
                .subscribe(new Observer<TaxDeductionStatusAndAmountResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull TaxDeductionStatusAndAmountResponse response) {
                        // A response that fails checkNetworkResponse leaves the screen and the
                        // stored status and reason fields as they were.
                        boolean result = NetworkUtil.checkNetworkResponse(TaxDeductionActivity.this, response);
                        if (result) {
                            processGetAllTaxDeductionStatusResponse(response);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        // On failure the previous amounts and row labels stay on screen; only a
                        // toast tells the user the request failed.
                        ToastUtils.showToast(TaxDeductionActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Amounts are shown as the currency symbol string followed by the server text unchanged. For
     * example, total "1234.50" gives the symbol plus "1234.50"; a total or month that
     * Utils.isEmpty reports as empty falls back to "0.00".
     */
    private void processGetAllTaxDeductionStatusResponse(TaxDeductionStatusAndAmountResponse response) {
        totalAmountTv.setText(new StringBuilder(getString(R.string.rmb_symbol))
                .append(Utils.isEmpty(response.total) ? "0.00" : response.total).toString());

        curMonthAmountTv.setText(new StringBuilder(getString(R.string.rmb_symbol))
                .append(Utils.isEmpty(response.month) ? "0.00" : response.month).toString());

        // Both fields are overwritten even with null, so a response without reasons drops the
        // reasons from an earlier load.
        allItemStatus = response.status;
        allItemReason = response.reason;
        // With no status block, the row labels keep whatever text and colour they had before.
        if (allItemStatus != null) {
            //  基本信息
            if (!Utils.isListEmpty(allItemStatus.C000)) {
                // Basic info uses only the first entry of C000 and shows its status text, whereas
                // the other rows show their object's name.
                essentialInfoItem.setThemeDesc(allItemStatus.C000.get(0).status);
                // The row colour comes from the entry's id: TaxDeductionStatusEnum maps it to a
                // status, whose colour resource is then resolved.
                essentialInfoItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C000.get(0).id)
                        .getStatusColorId()));
            }
            //  子女教育
            if (allItemStatus.C001 != null) {
                // A row whose category object is null keeps its current description and colour.
                childrenEduItem.setThemeDesc(allItemStatus.C001.name);
                childrenEduItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C001.id)
                        .getStatusColorId()));
            }
            //  继续教育
            if (allItemStatus.C002 != null) {
                continueEduItem.setThemeDesc(allItemStatus.C002.name);
                continueEduItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C002.id)
                        .getStatusColorId()));
            }
            //  大病医疗
            if (allItemStatus.C003 != null) {
                seriousIllnessMedicalItem.setThemeDesc(allItemStatus.C003.name);
                seriousIllnessMedicalItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C003.id)
                        .getStatusColorId()));
            }

            //  住房贷款
            if (allItemStatus.C004 != null) {
                housingLoanItem.setThemeDesc(allItemStatus.C004.name);
                housingLoanItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C004.id)
                        .getStatusColorId()));
            }
            //  住房租金
            if (allItemStatus.C005 != null) {
                housingRentItem.setThemeDesc(allItemStatus.C005.name);
                housingRentItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C005.id)
                        .getStatusColorId()));
            }
            //  赡养老人
            if (allItemStatus.C006 != null) {
                supportElderItem.setThemeDesc(allItemStatus.C006.name);
                supportElderItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum
                        .getTaxDeductionStatusEnum(allItemStatus.C006.id)
                        .getStatusColorId()));
            }
        }
    }
}
