/*
 * Shows the review status of four tax-deduction information sections and any rejection reasons,
 * and opens the editing screen for each section. The first statuses and reasons arrive as JSON
 * strings in the launching intent; initData parses them into the shared statusList and reasonList
 * fields and renders them through initReasonAndStatus. When an editing screen returns RESULT_OK,
 * the status endpoint is queried again. Its response replaces those same fields before the same
 * render method runs. The tip panel can be hidden with its close button until the next render.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.response.TaxDeductionEssentialInfoStatus;
import com.android.zhongzhi.bean.response.TaxDeductionStatusAndAmountResponse;
import com.android.zhongzhi.enums.TaxDeductionStatusEnum;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CommonShowItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 个税抵扣基础信息-页面
 */
public class TaxDeductionEssentialInfoActivity extends BaseActivity {

    /**
     * Intent extra keys read by initData: one holds a JSON array of status objects, the other a
     * JSON array of reason strings, and both must be put as strings.
     */
    public static final String BUNDLE_KEY_STATUS = "essential_info_status";
    public static final String BUNDLE_KEY_REASON = "essential_info_reason";

    /**
     * onActivityResult never checks these codes, so any of the four screens returning RESULT_OK
     * triggers the same refresh.
     */
    private static final int ACTIVITY_REQUEST_CODE_TAXPAYER_INFO = 1;// 完善纳税人信息
    private static final int ACTIVITY_REQUEST_CODE_EMPLOYMENT_INFO = 2;// 完善任职受雇信息
    private static final int ACTIVITY_REQUEST_CODE_SPOUSE_INFO = 3;// 完善配偶信息
    private static final int ACTIVITY_REQUEST_CODE_BANK_CARD_INFO = 4;// 完善银行卡信息

    @BindView(R.id.ll_essential_info_tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.tv_essential_info_tip)
    TextView tipTv;

    @BindView(R.id.chi_taxpayer_info)
    CommonShowItem taxpayerInfoItem;// 纳税人信息状态
    @BindView(R.id.chi_employment_info)
    CommonShowItem employmentInfoItem;// 任职受雇信息状态
    @BindView(R.id.chi_spouse_info)
    CommonShowItem spouseInfoItem;// 配偶信息状态
    @BindView(R.id.chi_bank_card_info)
    CommonShowItem bankCardInfoItem;// 银行卡信息状态

    /**
     * Read by position: entries 1 to 4 drive the taxpayer, employment, spouse and bank card items
     * in that order, and entry 0 is never read.
     */
    private List<TaxDeductionEssentialInfoStatus> statusList;// 各信息状态列表
    private List<String> reasonList;// 各信息完善未通过原因列表

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_deduction_essential_info;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_deduction_essential_info_title);
        initData();
    }

    /**
     * Parses both extras with fastjson. Without an intent, the lists keep their current values
     * (null on the first call) and the render still runs.
     */
    private void initData() {
        Intent i = getIntent();
        if(i != null) {
            String statusStr = i.getStringExtra(BUNDLE_KEY_STATUS);
            String reasonStr = i.getStringExtra(BUNDLE_KEY_REASON);

            statusList = JSONArray.parseArray(statusStr, TaxDeductionEssentialInfoStatus.class);
            reasonList = JSONArray.parseArray(reasonStr, String.class);
        }
        initReasonAndStatus();
    }

    /**
     * Rebuilds the tip text and the four items from the current lists. Reasons are numbered from 1
     * and joined by line breaks, with none after the last, so reasons a and b give 1.a, a line
     * break, then 2.b. An empty reason list hides the tip panel.
     */
    private void initReasonAndStatus() {
        if(Utils.isListEmpty(reasonList)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            String displayStr = "";
            for(int i = 0; i < reasonList.size(); i++) {
                displayStr = displayStr + (i + 1) + "." + reasonList.get(i);
                if(i != reasonList.size() - 1) {
                    displayStr = displayStr + "\n";
                }
            }
            tipTv.setText(displayStr);
            tipLayout.setVisibility(View.VISIBLE);
        }

        // Each item changes only when the list is long enough to hold its index. With three
        // entries, only the taxpayer and employment items are updated, and the spouse and bank
        // card items keep their earlier text and color. Each color comes from mapping the entry's
        // id through TaxDeductionStatusEnum to a color resource.
        if(!Utils.isListEmpty(statusList)) {
            if(statusList.size() > 1) {
                taxpayerInfoItem.setThemeDesc(statusList.get(1).status);
                taxpayerInfoItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum.getTaxDeductionStatusEnum(statusList.get(1).id).getStatusColorId()));
            }
            if(statusList.size() > 2) {
                employmentInfoItem.setThemeDesc(statusList.get(2).status);
                employmentInfoItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum.getTaxDeductionStatusEnum(statusList.get(2).id).getStatusColorId()));
            }
            if(statusList.size() > 3) {
                spouseInfoItem.setThemeDesc(statusList.get(3).status);
                spouseInfoItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum.getTaxDeductionStatusEnum(statusList.get(3).id).getStatusColorId()));
            }
            if(statusList.size() > 4) {
                bankCardInfoItem.setThemeDesc(statusList.get(4).status);
                bankCardInfoItem.setThemeDescTextColor(getResources().getColor(TaxDeductionStatusEnum.getTaxDeductionStatusEnum(statusList.get(4).id).getStatusColorId()));
            }
        }
    }

    /**
     * Each item opens its editing screen for a result under its own request code. The close button
     * only hides the tip panel.
     */
    @Override
    @OnClick({R.id.chi_taxpayer_info, R.id.chi_employment_info, R.id.chi_spouse_info, R.id.chi_bank_card_info, R.id.iv_essential_info_tip_close})
    public void onViewClick(View v) {
        if(isWindowLocked()) {
            // 防止重复点击
            return;
        }

        switch (v.getId()) {
            case R.id.chi_taxpayer_info:
                /** 点击完善纳税人信息 */
                Intent taxpayerInfoIntent = new Intent(this, TaxDeductionTaxpayerInfoActivity.class);
                startActivityForResult(taxpayerInfoIntent, ACTIVITY_REQUEST_CODE_TAXPAYER_INFO);
                break;
            case R.id.chi_employment_info:
                /** 点击完善任职受雇信息 */
                Intent employmentInfoIntent = new Intent(this, TaxDeductionEmploymentInfoActivity.class);
                startActivityForResult(employmentInfoIntent, ACTIVITY_REQUEST_CODE_EMPLOYMENT_INFO);
                break;
            case R.id.chi_spouse_info:
                /** 点击完善配偶信息 */
                Intent spouseInfoIntent = new Intent(this, DeductionSpouseEditActivity.class);
                startActivityForResult(spouseInfoIntent, ACTIVITY_REQUEST_CODE_SPOUSE_INFO);
                break;
            case R.id.chi_bank_card_info:
                /** 点击完善银行卡信息 */
                Intent bankCardInfoIntent = new Intent(this, DeductionBankCardEditActivity.class);
                startActivityForResult(bankCardInfoIntent, ACTIVITY_REQUEST_CODE_BANK_CARD_INFO);
                break;
            case R.id.iv_essential_info_tip_close:
                /** 关闭提示信息展示布局 */
                handleClickCloseTip();
                break;
                default:
                    break;
        }
    }

    /**
     * 获取各信息完善状态及未通过原因
     */
    private void requestGetAllTaxDeductionStatus() {
        // bindToLifecycle ties the subscription to this activity's lifecycle. The loading dialog
        // opens on subscribe and is dismissed by both onError and onComplete, so it closes whether
        // the request fails or finishes.
        RetrofitClient.getDeductionItemsStatusAndDeclaredAmount()
                .compose(bindToLifecycle())
                .subscribe(new Observer<TaxDeductionStatusAndAmountResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull TaxDeductionStatusAndAmountResponse response) {
                        // A response rejected by NetworkUtil is dropped, and the screen keeps its
                        // current statuses and reasons.
                        if(!NetworkUtil.checkNetworkResponse(TaxDeductionEssentialInfoActivity.this, response)) {
                            return;
                        }

                        processGetAllTaxDeductionStatusResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 获取各信息完善状态-请求回调处理
     */
    private void processGetAllTaxDeductionStatusResponse(TaxDeductionStatusAndAmountResponse response) {
        // Each list is replaced only when its section is present, so a missing status or reason
        // section leaves the earlier values in place. Re-rendering shows the tip panel again
        // whenever reasons remain, even if the user closed it before.
        if(response != null) {
            if(response.status != null) {
                statusList = response.status.C000;
            }
            if(response.reason != null) {
                reasonList = response.reason.C000;
            }
            initReasonAndStatus();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as the user backing out, leaves the screen and both lists
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            // 重新请求获取各信息完善情况状态
            requestGetAllTaxDeductionStatus();
        }
    }

    /**
     * 点击关闭提示信息展示布局
     */
    private void handleClickCloseTip() {
        tipLayout.setVisibility(View.GONE);
    }
}
