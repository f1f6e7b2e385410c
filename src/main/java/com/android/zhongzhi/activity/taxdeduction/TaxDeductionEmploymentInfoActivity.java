/*
 * Lets the user pick one employment record from a server-supplied list and save that choice, after
 * which the list is locked. initViews loads the list. processGetEmploymentInfoResponse either
 * shows the empty-result text, or passes the records to the adapter and sets isChecked if any
 * record already arrives checked. While isChecked is false, tapping a row moves the single check
 * mark to it and remembers it in mClickInfo. The save button asks for confirmation and then posts
 * that record's ID. A successful save disables saving, locks the list, shows a timed success
 * dialog and finishes with RESULT_OK.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewcreator.TaxDeductionEmploymentInfoViewCreator;
import com.android.zhongzhi.adapter.viewholder.TaxDeductionEmploymentInfoViewHolder;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.bean.EmploymentInfo;
import com.android.zhongzhi.bean.response.GetEmploymentInfoResp;
import com.android.zhongzhi.fragment.AutoCountDownDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TaxDeductionEmploymentInfoActivity extends BaseActivity {
    @BindView(R.id.list_view_employment)
    ListView employmentListView;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_employment_no_result)
    TextView noResultTv;

    /**
     * Created on the first non-empty response and reused afterwards, receiving new data only
     * through update.
     */
    private BaseListAdapter<EmploymentInfo, TaxDeductionEmploymentInfoViewHolder> mAdapter;
    private List<EmploymentInfo> employmentInfoList;

    /**
     * Row chosen in this session; it stays null until a row is tapped, and saving sends nothing
     * while it is null.
     */
    private EmploymentInfo mClickInfo;
    /**
     * True once the server reports a checked record or a save succeeds. While it is true, row taps
     * are ignored and the save button is disabled.
     */
    private boolean isChecked;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_deduction_employment_info;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_de_employment_info_title);
        initData();
        initEvent();
    }

    private void initEvent() {
        employmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }

                // Once a record is saved, the selection cannot be changed.
                if (isChecked) {
                    return;
                }

                // Clearing every flag before setting the tapped one keeps at most one row checked
                // in employmentInfoList.
                clearAllSelectedState();
                mClickInfo = (EmploymentInfo) parent.getAdapter().getItem(position);
                mClickInfo.isCheck = true;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        requestEmploymentInfo();
    }

    @OnClick(R.id.tv_save)
    @Override
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_save:
                //  保存
                handleClickSaveBtn();
                break;
            default: break;
        }
    }

    private void handleClickSaveBtn() {
        // onLeftClick does nothing; the request is sent only from onRightClick.
        DialogUtils.showConfirm(this,
                R.string.hint
                , R.string.tax_de_save_employment_info_tip
                , R.string.qu_xiao
                , R.string.tips_dialog_txt_queding
                , new ConfirmDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Confirming with no row tapped sends nothing.
                        if (mClickInfo != null) {
                            requestSaveEmploymentInfo();
                        }
                    }
                });
    }

    private void requestEmploymentInfo() {
        RetrofitClient.getTaxDeductionEmploymentInfoList()
                .compose(bindToLifecycle())
                .subscribe(new Observer<GetEmploymentInfoResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GetEmploymentInfoResp getEmploymentInfoResp) {
                        boolean result = NetworkUtil.checkNetworkResponse(TaxDeductionEmploymentInfoActivity.this
                                , getEmploymentInfoResp);
                        if (result) {
                            processGetEmploymentInfoResponse(getEmploymentInfoResp);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        // A failed load is shown the same way as an empty list.
                        employmentListView.setVisibility(View.GONE);
                        noResultTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void processGetEmploymentInfoResponse(GetEmploymentInfoResp getEmploymentInfoResp) {
        // Utils.isListEmpty covers both a missing and an empty cusTax list.
        if (Utils.isListEmpty(getEmploymentInfoResp.cusTax)) {
            employmentListView.setVisibility(View.GONE);
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            employmentInfoList = getEmploymentInfoResp.cusTax;
            // A record already checked by the server means a choice was saved earlier. For
            // example, list [A, B checked] gives isChecked true, so save is disabled and taps are
            // ignored.
            isChecked = isCheckedEmploymentInfo(employmentInfoList);

            saveTv.setEnabled(!isChecked);

            // The adapter is created once, so a reload only refreshes the rows instead of
            // replacing the ListView's adapter.
            if (mAdapter == null) {
                mAdapter = new BaseListAdapter<>(new TaxDeductionEmploymentInfoViewCreator(this));
                employmentListView.setAdapter(mAdapter);
            }
            mAdapter.update(employmentInfoList);

            employmentListView.setVisibility(View.VISIBLE);
            noResultTv.setVisibility(View.GONE);
        }
    }

    private void requestSaveEmploymentInfo() {
        // Starts from the common BaseRequest fields converted to a JSON object, then adds the
        // chosen record's ID and a true update_status flag.
        JSONObject params = (JSONObject) JSONObject.toJSON(new BaseRequest());
        params.put("taxId", mClickInfo.ID);
        params.put("update_status", true);
        RetrofitClient.saveTaxDeductionEmploymentInfo(params)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        boolean result = NetworkUtil.checkNetworkResponse(TaxDeductionEmploymentInfoActivity.this
                                , baseResponse);
                        if (result) {
                            processSaveEmploymentInfoResponse(baseResponse);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only the dialog closes; isChecked and the save button stay as
                        // they were, so the user can try again.
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void processSaveEmploymentInfoResponse(BaseResponse baseResponse) {
        // Locks the screen at once, so no second save can start during the three-second dialog.
        saveTv.setEnabled(false);
        isChecked = true;
        // Shows the server's msg when present, otherwise the default success text; the dialog
        // closes after 3000 ms.
        AutoCountDownDialogFragment.newInstance(Utils.isEmpty(baseResponse.msg)
                ? getResources().getString(R.string.save_success)
                : baseResponse.msg
                , R.drawable.ic_success
                , 3000L
                , new AutoCountDownDialogFragment.OnCloseEventListener() {
                    @Override
                    public void afterClose() {
                        // RESULT_OK tells the opening screen that a save happened before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show(getSupportFragmentManager(), "save_employment_info_success_fragment");
    }

    /**
     * Returns true at the first checked record, and false for a list with none checked, including
     * an empty one.
     */
    private boolean isCheckedEmploymentInfo(List<EmploymentInfo> dataList) {
        for (EmploymentInfo item : dataList) {
            if (item.isCheck) {
                return true;
            }
        }
        return false;
    }

    private void clearAllSelectedState() {
        // Does nothing when the list is null or empty.
        if (!Utils.isListEmpty(employmentInfoList)) {
            for (EmploymentInfo item : employmentInfoList) {
                if (item.isCheck) {
                    item.isCheck = false;
                }
            }
        }
    }
}
