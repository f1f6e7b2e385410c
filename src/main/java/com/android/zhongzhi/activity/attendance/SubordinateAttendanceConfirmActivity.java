/*
 * Shows one subordinate's attendance record, chosen by the "attendanceId" intent extra, and lets
 * the user build a list of expected results and submit it. initViews reads the id, sets up the
 * adapter and starts two separate requests: the record detail, which fills the text views and
 * shows or hides the editing section by status, and the rule catalogue, which feeds the wheel
 * picker. Each pick either appends a rule or replaces the tapped row, after checks for duplicates
 * and for the codes "90630003"/"90630004", which may only stand alone. Confirming copies the
 * adapter rows into confirmResult, encodes them and posts them, and on success returns RESULT_OK.
 */
package com.android.zhongzhi.activity.attendance;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.AttendanceRule;
import com.android.zhongzhi.bean.ComplainConfirmResult;
import com.android.zhongzhi.bean.ConfirmResultData;
import com.android.zhongzhi.bean.SubordinateAttendanceDetail;
import com.android.zhongzhi.bean.request.ConfirmSubordinateAttendanceReq;
import com.android.zhongzhi.bean.response.AttendanceRulesResp;
import com.android.zhongzhi.bean.response.SubordinateAttendanceDetailResp;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Base64ForGet;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.RulesViewHolder;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:下级考勤确认界面
 *
 */
public class SubordinateAttendanceConfirmActivity extends BaseActivity {

    /** 默认期望结果数量 */
    private static final int defaultResultAmount = 1;

    @BindView(R.id.tv_subordinate_name)
    TextView subordinateNameTv;
    @BindView(R.id.tv_attendance_date)
    TextView attendanceDateTv;
    @BindView(R.id.tv_original_result)
    TextView originalResultTv;
    @BindView(R.id.ll_confirm_result)
    LinearLayout confirmResultLayout;
    @BindView(R.id.tv_confirm_result)
    TextView confirmResultTv;
    @BindView(R.id.ll_complain_result)
    LinearLayout complainResultLayout;
    @BindView(R.id.tv_complain_result)
    TextView complainResultTv;
    @BindView(R.id.ll_complain_reason)
    LinearLayout complainReasonLayout;
    @BindView(R.id.tv_complain_reason)
    TextView complainReasonTv;
    @BindView(R.id.tv_current_status)
    TextView currentStatusTv;

    @BindView(R.id.ll_confirm_content)
    LinearLayout confirmContentLayout;
    @BindView(R.id.ll_rules)
    LinearLayout rulesLayout;
    @BindView(R.id.lv_rules)
    MaxHeightListView rulesLv;
    @BindView(R.id.et_remark)
    EditText remarkEt;
    @BindView(R.id.tv_confirm)
    RoundTextView confirmRtv;

    /**
     * Set only from the intent extra and sent back unchanged in both the detail request and the
     * confirm request.
     */
    private String resultId;
    /**
     * Wheel index of the last pick; it opens the next dialog at the same place and indexes
     * rulesList, so it assumes rulesDescList keeps rulesList's order.
     */
    private int selectRulesIndex = 0;

    /**
     * Holds the AttendanceRule objects taken from rulesList, not copies, so an amount edited in a
     * row is written onto the catalogue object itself.
     */
    private BaseListAdapter<AttendanceRule, RulesViewHolder> mRulesAdapter;
    private ViewCreator<AttendanceRule, RulesViewHolder> itemViewCreator = new ViewCreator<AttendanceRule, RulesViewHolder>() {
        @Override
        public RulesViewHolder createHolder(int position, ViewGroup parent) {
            return new RulesViewHolder(LayoutInflater.from(SubordinateAttendanceConfirmActivity.this)
                    .inflate(R.layout.item_attendance_rules, parent, false));
        }

        @Override
        public void bindData(final int position, final RulesViewHolder holder, final AttendanceRule data) {
            // The holder is recycled, so the watcher from its previous row must be removed first;
            // otherwise typing would also write into that row's AttendanceRule.
            holder.rulesNameTv.setText(data.ruleName);
            if (holder.amountWatcher != null) {
                holder.amountEt.removeTextChangedListener(holder.amountWatcher);
            }
            holder.amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text leaves expectAmount as it was. The focus listener below fills the
                    // field in when the user leaves it empty.
                    if (s != null && !StringUtils.isEmpty(s.toString())) {
                        int value = Integer.parseInt(s.toString());
                        // Amounts below the minimum are reset; typing "0" becomes "1". The clear
                        // and append run this callback again, but on that pass 1 is not below 1,
                        // so it stops there.
                        if (value < defaultResultAmount) {
                            s.clear();
                            s.append(String.valueOf(defaultResultAmount));
                        }
                        data.expectAmount = s.toString();
                    }
                }
            };
            // The watcher is attached before the setText below, so the text set there also passes
            // through the watcher.
            holder.amountEt.addTextChangedListener(holder.amountWatcher);
            // Only rules with a unit take an amount; for the others the input is hidden and
            // expectAmount keeps whatever it held, which is sent as resultNumber.
            if (!StringUtils.isEmpty(data.unitName)) {
                holder.amountLayout.setVisibility(View.VISIBLE);
                holder.unitTv.setVisibility(View.VISIBLE);
                holder.unitTv.setText(data.unitName);
                // Because the object is shared with rulesList, a rule that is removed and picked
                // again shows the amount it had before, not "1".
                if (StringUtils.isEmpty(data.expectAmount)) {
                    data.expectAmount = "1";
                }
                holder.amountEt.setText(data.expectAmount);
            } else {
                holder.amountLayout.setVisibility(View.GONE);
                holder.unitTv.setVisibility(View.GONE);
            }
            holder.amountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String amount = holder.amountEt.getText().toString();
                    // Acts only when the field is visible and has lost focus while empty, so a row
                    // is not left without an amount.
                    if ((holder.amountEt.getVisibility() == View.VISIBLE) && !hasFocus
                            && StringUtils.isEmpty(amount)) {
                        holder.amountEt.setText(String.valueOf(defaultResultAmount));
                        data.expectAmount = String.valueOf(defaultResultAmount);
                    }
                }
            });
            holder.optionDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when isWindowLocked returns true, which is how every click
                    // handler here guards against repeated taps.
                    if (isWindowLocked()) return;
                    // position is the one captured when the row was bound; after the removal the
                    // section is hidden if no rows are left.
                    mRulesAdapter.remove(position);
                    updateSelectedRulesShowState();
                }
            });
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_subordinate_attendance_confirm;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.que_ren);
        // Must exist before any click, because validateData and requestConfirm write to it and
        // read from it without a null check.
        confirmResult = new ConfirmResultData();

        getIntentParams();
        initRulesAdapter();

        // The two requests run independently. Rules can only be picked after the rules response
        // has filled rulesDescList.
        requestAttendanceDetail();
        requestAttendanceRules();
    }

    private void getIntentParams() {
        resultId = getIntent().getStringExtra("attendanceId");
        // finish() is called when the extra is missing or empty, after a toast.
        if (StringUtils.isEmpty(resultId)) {
            ToastUtils.showToast(this, R.string.wrong_attendance_id_tip);
            this.finish();
        }
    }

    private void initRulesAdapter() {
        mRulesAdapter = new BaseListAdapter<>(itemViewCreator);
        rulesLv.setAdapter(mRulesAdapter);
        // Tapping an existing row opens the picker to replace that row; the add button passes -1
        // instead.
        rulesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) return;
                showSelectExpectResultDialog(position);
            }
        });
        // The adapter starts empty, so the rules section is hidden until the first pick.
        updateSelectedRulesShowState();
    }

    private void updateSelectedRulesShowState() {
        if (mRulesAdapter.getCount() > 0) {
            rulesLayout.setVisibility(View.VISIBLE);
        } else {
            rulesLayout.setVisibility(View.GONE);
        }
    }

    private void requestAttendanceDetail() {
        // The request body is a BaseRequest turned into a JSONObject with the record id added.
        JSONObject requestObj = (JSONObject) JSONObject.toJSON(new BaseRequest());
        requestObj.put("resultId", resultId);

        // bindToLifecycle ties the subscription to the activity's lifecycle. A loading view is
        // shown on subscribe and dismissed on error or completion.
        RetrofitClient.getSubordinateAttendanceDetail(requestObj)
                .compose(this.<SubordinateAttendanceDetailResp>bindToLifecycle())
                .subscribe(new Observer<SubordinateAttendanceDetailResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        SubordinateAttendanceConfirmActivity.this.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull SubordinateAttendanceDetailResp resp) {
                        // The detail is applied only when NetworkUtil.checkNetworkResponse accepts
                        // the response.
                        if (NetworkUtil.checkNetworkResponse(SubordinateAttendanceConfirmActivity.this, resp)) {
                            SubordinateAttendanceDetail detail = resp.data;
                            handleAttendanceDetail(detail);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void requestAttendanceRules() {
        // The catalogue request sends only the BaseRequest fields and uses the same loading and
        // error handling as the detail request.
        RetrofitClient.getAttendanceRules((JSONObject) JSONObject.toJSON(new BaseRequest()))
                .compose(this.<AttendanceRulesResp>bindToLifecycle())
                .subscribe(new Observer<AttendanceRulesResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        SubordinateAttendanceConfirmActivity.this.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull AttendanceRulesResp resp) {
                        if (NetworkUtil.checkNetworkResponse(SubordinateAttendanceConfirmActivity.this, resp)) {
                            List<AttendanceRule> rulesList = resp.data;
                            handleAttendanceRules(rulesList);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Catalogue from the server; it stays null when the response is null or empty.
     */
    private List<AttendanceRule> rulesList;
    /**
     * Rule names in catalogue order, used as the wheel items; while null, the picker does not
     * open.
     */
    private List<String> rulesDescList;

    private void handleAttendanceRules(List<AttendanceRule> list) {
        // An empty or null list is ignored and leaves any earlier catalogue in place.
        if ((list != null) && (list.size() > 0)) {
            rulesList = list;
            generateRulesDescList();
        }
    }

    private void handleAttendanceDetail(SubordinateAttendanceDetail detail) {
        if (detail != null) {
            subordinateNameTv.setText(detail.perName);
            attendanceDateTv.setText(detail.atndDate);
            originalResultTv.setText(detail.originalResult);
            // The confirmed result is hidden for status "11100001" or when there is none, and
            // shown otherwise.
            if (("11100001".equals(detail.status)) || (StringUtils.isEmpty(detail.confirmResult))) {
                confirmResultLayout.setVisibility(View.GONE);
            } else {
                confirmResultLayout.setVisibility(View.VISIBLE);
                confirmResultTv.setText(detail.confirmResult);
            }
            if (StringUtils.isEmpty(detail.complaintResult)) {
                complainResultLayout.setVisibility(View.GONE);
            } else {
                complainResultLayout.setVisibility(View.VISIBLE);
                complainResultTv.setText(detail.complaintResult);
            }
            if (StringUtils.isEmpty(detail.reason)) {
                complainReasonLayout.setVisibility(View.GONE);
            } else {
                complainReasonLayout.setVisibility(View.VISIBLE);
                complainReasonTv.setText(detail.reason);
            }

            // A pending status then replaces this text in updateShowStateByStatus, so the order of
            // these two calls matters.
            currentStatusTv.setText(detail.statusName);
            updateShowStateByStatus(detail.status);
        }
    }

    private void updateShowStateByStatus(String status) {
        // Statuses "11100001" and "11100002" keep the record editable: the editing section and
        // confirm button are shown with the waiting text. Any other value, including null,
        // switches to the read-only title and hides both.
        if (("11100001".equals(status)) || ("11100002".equals(status))) {
            setHeaderTitle(R.string.que_ren);
            confirmContentLayout.setVisibility(View.VISIBLE);
            currentStatusTv.setText(R.string.wait_confirm_tip);
            confirmRtv.setVisibility(View.VISIBLE);
        } else {
            setHeaderTitle(R.string.already_confirm_title);
            confirmContentLayout.setVisibility(View.GONE);
            confirmRtv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the names index-for-index with rulesList, so a wheel index picks the matching rule.
     */
    private void generateRulesDescList() {
        if (rulesList != null && rulesList.size() > 0) {
            rulesDescList = new ArrayList<>();
            for (AttendanceRule ele : rulesList) {
                rulesDescList.add(ele.ruleName);
            }
        }
    }

    @Override
    @OnClick({R.id.tv_confirm, R.id.rtv_add_expect_result})
    public void onViewClick(View view) {
        if (isWindowLocked()) return;
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Nothing is validated or sent until the user presses the right-hand button of the
                // confirm dialog.
                DialogUtils.showConfirm(this, R.string.hint, R.string.confirm_done_tip, R.string.qu_xiao,
                        R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                    @Override
                    public void onRightClick() {
                        if (validateData()) {
                            requestConfirm();
                        }
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                break;
            case R.id.rtv_add_expect_result:
                // -1 tells handleSelectExpect to append instead of replacing a row.
                showSelectExpectResultDialog(-1);
                break;
            default:
                break;
        }
    }

    private boolean validateData() {
        // The result list is rebuilt from the adapter every time, so rows removed since the last
        // try are not sent.
        generateSelectConfirmResult();
        if ((confirmResult.resultList == null) || (confirmResult.resultList.size() < 1)) {
            ToastUtils.showToast(this, R.string.no_expect_result_tip);
            return false;
        }
        return true;
    }

    private void requestConfirm() {
        ConfirmSubordinateAttendanceReq request = new ConfirmSubordinateAttendanceReq();
        request.resultId = resultId;
        request.comment = remarkEt.getText().toString().trim();
        // confirmResult is turned into JSON and then Base64-encoded into a single string field.
        // The remark is trimmed first.
        request.confirmResult = Base64ForGet.base64Encode(JSON.toJSONString(confirmResult));
        RetrofitClient.confirmSubordinateAttendance(request)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        SubordinateAttendanceConfirmActivity.this.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse resp) {
                        if (NetworkUtil.checkNetworkResponse(SubordinateAttendanceConfirmActivity.this, resp)) {
                            ToastUtils.showToast(SubordinateAttendanceConfirmActivity.this, R.string.commit_success);
                            // RESULT_OK is set only after the server accepts the submission, so
                            // the caller can tell a success from a back press.
                            setResult(RESULT_OK);
                            SubordinateAttendanceConfirmActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private ConfirmResultData confirmResult;

    /**
     * Turns each adapter row into a ComplainConfirmResult, with the rule id as result and
     * expectAmount as resultNumber. With no rows the list becomes null, which validateData
     * rejects.
     */
    private void generateSelectConfirmResult() {
        List<AttendanceRule> adapterList = mRulesAdapter.getDatas();
        if ((adapterList != null) && (adapterList.size() > 0)) {
            List<ComplainConfirmResult> list = new ArrayList<>();
            for (AttendanceRule ele : adapterList) {
                ComplainConfirmResult rs = new ComplainConfirmResult();
                rs.result = ele.id;
                rs.resultNumber = ele.expectAmount;
                list.add(rs);
            }
            confirmResult.resultList = list;
        } else {
            confirmResult.resultList = null;
        }
    }

    private void showSelectExpectResultDialog(final int position) {
        // Returns without a dialog while the catalogue is missing, for example before the rules
        // response arrives.
        if (rulesDescList == null || rulesDescList.size() <= 0) {
            return;
        }
        WheelSelectDialogFragment.newInstance(rulesDescList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is stored before handleSelectExpect reads it through rulesList.get.
                selectRulesIndex = index;
                handleSelectExpect(position);
            }
        }, selectRulesIndex, true).show(getSupportFragmentManager(), "select_expect_result");
    }

    private void handleSelectExpect(int position) {
        AttendanceRule selectItem = rulesList.get(selectRulesIndex);
        List<AttendanceRule> selectedList = mRulesAdapter.getDatas();
        // Replacing row 1 when there are three rows checks rows 0 and 2 only, so putting the same
        // rule back in the same row is allowed.
        if (position > -1) {
            // With a single row nothing is checked, so it can be swapped for any rule, including
            // "90630003" or "90630004".
            if ((selectedList != null) && (selectedList.size() > 1)) {
                for (int i = 0; i < selectedList.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    AttendanceRule item = selectedList.get(i);
                    // If another row holds "90630003" or "90630004", no other row may be changed,
                    // since those codes must stand alone.
                    if (("90630003".equals(item.id)) || ("90630004".equals(item.id))) {
                        ToastUtils.showToast(this, R.string.already_has_unique_expect_result_tip);
                        return;
                    }
                    if (selectItem.id.equals(item.id)) {
                        ToastUtils.showToast(this, R.string.already_has_this_item_tip);
                        return;
                    }
                }
                // Any rule passes the loop, but "90630003"/"90630004" may not join other rows.
                if (("90630003".equals(selectItem.id)) || ("90630004".equals(selectItem.id))) {
                    ToastUtils.showToast(this, R.string.unique_expect_result_tip);
                    return;
                }
            }
        } else {
            // An empty adapter skips every check, so the first pick can be anything. After
            // "90630003" is added first, every later add is refused by the loop below.
            if (mRulesAdapter.getCount() > 0) {
                if ((selectedList != null) && (selectedList.size() > 0)) {
                    for (AttendanceRule item : selectedList) {
                        if (("90630003".equals(item.id)) || ("90630004".equals(item.id))) {
                            ToastUtils.showToast(this, R.string.already_has_unique_expect_result_tip);
                            return;
                        }
                        if (selectItem.id.equals(item.id)) {
                            ToastUtils.showToast(this, R.string.already_has_this_item_tip);
                            return;
                        }
                    }
                }
                if (("90630003".equals(selectItem.id)) || ("90630004".equals(selectItem.id))) {
                    ToastUtils.showToast(this, R.string.unique_expect_result_tip);
                    return;
                }
            }
        }
        // The picked catalogue object itself goes into the adapter, so its expectAmount is the one
        // the row edits.
        if (position > -1) {
            mRulesAdapter.replace(position, selectItem);
        } else {
            mRulesAdapter.addData(selectItem);
        }
        updateSelectedRulesShowState();
    }

}
