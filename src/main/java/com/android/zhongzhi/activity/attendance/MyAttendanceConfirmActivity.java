/*
 * Shows one attendance record and lets the user either confirm it or file a complaint with
 * expected results, chosen by an intent flag. Setup reads the record id and flag, creates the
 * adapter for chosen results, then sends two independent requests: the detail drives titles,
 * visibility and button text, and the rule catalogue feeds the wheel picker. Each wheel pick is
 * checked against the current rows for duplicates and for two codes that must stand alone, then
 * added or swapped in. The bottom button either confirms directly or validates the rows and remark
 * and sends them as Base64-encoded JSON; an accepted response closes the screen.
 */
package com.android.zhongzhi.activity.attendance;

import android.content.Intent;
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
import com.android.zhongzhi.bean.SelfAttendanceResult;
import com.android.zhongzhi.bean.SelfResultDetail;
import com.android.zhongzhi.bean.request.SelfComplainAttendanceReq;
import com.android.zhongzhi.bean.request.SelfConfirmReq;
import com.android.zhongzhi.bean.response.AttendanceRulesResp;
import com.android.zhongzhi.bean.response.SelfResultDetailResponse;
import com.android.zhongzhi.enums.ProcessStatusEnum;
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
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.RulesViewHolder;
import com.android.zhongzhi.widget.CommonShowItem;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.contrarywind.listener.OnItemSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考勤确认/申诉
 */
public class MyAttendanceConfirmActivity extends BaseActivity {
    private static final String TAG = "MyAttendanceConfirmActivity";

    @BindView(R.id.csi_attendance_time)
    CommonShowItem attTimeTv;
    @BindView(R.id.csi_origin_result)
    CommonShowItem originResultTv;
    @BindView(R.id.csi_current_status)
    CommonShowItem curStatusTv;
    @BindView(R.id.csi_confirm_result)
    CommonShowItem confirmResultTv;
    @BindView(R.id.ll_complain_info_layout)
    LinearLayout complainInfoLayout;
    @BindView(R.id.csi_complain_result)
    CommonShowItem complainResultTv;
    @BindView(R.id.csi_complain_reason)
    CommonShowItem complainReasonTv;
    @BindView(R.id.ll_complain_edit_layout)
    LinearLayout complainEditLayout;
    @BindView(R.id.ll_rules)
    LinearLayout rulesLayout;
    @BindView(R.id.lv_rules)
    MaxHeightListView rulesLv;
    @BindView(R.id.et_remark)
    EditText remarkEt;
    @BindView(R.id.tv_confirm_btn)
    TextView confirmBtn;

    private BaseListAdapter<AttendanceRule, RulesViewHolder> mRulesAdapter;
    /**
     * Minimum number of expected results a complaint must carry; validateData rejects any shorter
     * list.
     */
    private static final int defaultResultAmount = 1;

    /**
     * Defaults to true, so a missing intent or missing extra opens the screen in confirm mode.
     */
    private boolean isConfirmType = true;
    private String attendanceId;
    /**
     * Rule catalogue from the server; rulesDescList holds their names in the same order, so one
     * wheel index selects matching entries in both lists.
     */
    private List<AttendanceRule> rulesList;
    private List<String> rulesDescList;
    /**
     * Shared by every picker opening, so the wheel reopens at the last chosen rule rather than at
     * the rule of the row being edited.
     */
    private int selectRulesIndex = 0;    //选中的期望结果index
    /**
     * Complaint request body: resultList is rebuilt from the adapter in validateData and reason is
     * filled in just before sending.
     */
    private ConfirmResultData confirmResult;    //期望结果参数
    /**
     * Stays null until the detail request succeeds; while null, the confirm-mode code check in
     * handleClickConfirmBtn is skipped.
     */
    private SelfResultDetail detail; //考勤详情

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_attendance_confirm;
    }

    @Override
    protected void initViews() {
        initData();
    }

    private void initData() {
        confirmResult = new ConfirmResultData();
        Intent intent = getIntent();
        if (intent != null) {
            attendanceId = intent.getStringExtra("attendanceId");
            //是否是确认考勤，false为申诉考勤
            isConfirmType = intent.getBooleanExtra("isConfirmType", true);
        }
        // The adapter is created first because updateSelectedRulesShowState reads its count; the
        // two requests that follow run independently and may finish in either order.
        initRulesAdapter();
        requestAttendanceDetail();
        requestAttendanceRules();
    }

    private void initRulesAdapter() {
        mRulesAdapter = new BaseListAdapter<>(itemViewCreator);
        rulesLv.setAdapter(mRulesAdapter);
        rulesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while isWindowLocked reports true.
                if (isWindowLocked()) {
                    return;
                }
                // Passing the tapped row's position makes the pick replace that row instead of
                // appending a new one.
                showSelectExpectResultDialog(position);
            }
        });
        // The adapter is empty here, so the selected-results section starts hidden.
        updateSelectedRulesShowState();
    }

    /**
     * Shows the selected-results section only while the adapter holds at least one row; called
     * after every add, replace and remove.
     */
    private void updateSelectedRulesShowState() {
        if (mRulesAdapter.getCount() > 0) {
            rulesLayout.setVisibility(View.VISIBLE);
        } else {
            rulesLayout.setVisibility(View.GONE);
        }
    }

    private void requestAttendanceRules() {
        // Sends a bare BaseRequest converted to a JSONObject; the subscription is tied to the
        // activity lifecycle by bindToLifecycle.
        RetrofitClient.getAttendanceRules((JSONObject) JSONObject.toJSON(new BaseRequest()))
                .compose(bindToLifecycle())
                .subscribe(new Observer<AttendanceRulesResp>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull AttendanceRulesResp response) {
                        // Only a response accepted by checkNetworkResponse fills the catalogue;
                        // otherwise it stays unset and the picker will not open.
                        if (NetworkUtil.checkNetworkResponse(MyAttendanceConfirmActivity.this, response)) {
                            handleAttendanceRules(response.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Error and completion both dismiss dialogs, so the loading indicator
                        // shown in onSubscribe closes on either path.
                        dismissAllDialog();
                        ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Null or empty data is ignored, leaving rulesList and rulesDescList as they were, which keeps
     * showSelectExpectResultDialog from opening on an empty catalogue.
     */
    private void handleAttendanceRules(List<AttendanceRule> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        rulesList = data;
        generateRulesDescList();
    }

    /**
     * Builds one wheel label per rule in catalogue order, which is what lets handleSelectExpect
     * map a wheel index back into rulesList.
     */
    private void generateRulesDescList() {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        rulesDescList = new ArrayList<>();
        for (AttendanceRule rule : rulesList) {
            rulesDescList.add(rule.ruleName);
        }
    }

    /**
     * Turns each adapter row into a ComplainConfirmResult with the rule id as result and the row's
     * expectAmount as count. Example: rows A with amount "2" and B without a unit give two
     * entries, A with "2" and B with whatever expectAmount B holds. An empty adapter sets
     * resultList to null, which validateData counts as too few.
     */
    private void generateSelectConfirmResult() {
        List<AttendanceRule> data = mRulesAdapter.getDatas();
        if (data == null || data.size() <= 0) {
            confirmResult.resultList = null;
            return;
        }
        List<ComplainConfirmResult> resultList = new ArrayList<>();
        for (AttendanceRule rule : data) {
            ComplainConfirmResult result = new ComplainConfirmResult();
            result.result = rule.id;
            result.resultNumber = rule.expectAmount;
            resultList.add(result);
        }
        confirmResult.resultList = resultList;
    }

    /**
     * 获取考勤详情
     */
    private void requestAttendanceDetail() {
        // Without a record id no request is sent and the views keep their layout defaults.
        if (StringUtils.isEmpty(attendanceId)) {
            return;
        }
        SelfConfirmReq req = new SelfConfirmReq();
        req.resultId = attendanceId;
        RetrofitClient.selfResultDetail(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<SelfResultDetailResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull SelfResultDetailResponse response) {
                        processSelfResultDetailResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Only a response accepted by checkNetworkResponse replaces detail and redraws the screen.
     */
    private void processSelfResultDetailResponse(SelfResultDetailResponse response) {
        if (NetworkUtil.checkNetworkResponse(this, response)) {
            detail = response.data;
            handleAttendanceDetailView();
        }
    }

    /**
     * Fills every text row, then picks title, button text and visibility from the mode flag and
     * the status code mapped through ProcessStatusEnum.
     */
    private void handleAttendanceDetailView() {
        if (detail == null) {
            return;
        }
        attTimeTv.setThemeDesc(detail.atndDate);
        originResultTv.setThemeDesc(detail.originalResult);
        curStatusTv.setThemeDesc(detail.statusName);
        confirmResultTv.setThemeDesc(detail.confirmResult);
        complainResultTv.setThemeDesc(detail.complaintResult);
        complainReasonTv.setThemeDesc(detail.reason);
        // Title and button text start empty; a status matching no branch below leaves both empty
        // and leaves visibility as the layout or an earlier call set it.
        String title = "";
        String btnTxt = "";
        ProcessStatusEnum status = ProcessStatusEnum.getMenuType(detail.status);
        // Example: confirm mode with NOT_PROCESS shows the button and hides the confirm result
        // row; with CONFIRMED the result row shows and the button hides. Complaint rows are hidden
        // in confirm mode whatever the status.
        if (isConfirmType) {    //确认考勤状态
            if (ProcessStatusEnum.NOT_PROCESS == status) {
                title = getResources().getString(R.string.my_attendance_confirm_title);
                btnTxt = getResources().getString(R.string.my_attendance_confirm_btn);
                confirmResultTv.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.VISIBLE);
            } else if (ProcessStatusEnum.CONFIRMED == status) {
                title = getResources().getString(R.string.my_attendance_confirmed_title);
                confirmResultTv.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
            }
            complainInfoLayout.setVisibility(View.GONE);
            complainEditLayout.setVisibility(View.GONE);
        } else {    //申诉考勤状态
            // In complaint mode the confirm result row is hidden for every status; NOT_PROCESS
            // opens the editor, STAFF_PROCESS shows the submitted complaint instead.
            confirmResultTv.setVisibility(View.GONE);
            if (ProcessStatusEnum.NOT_PROCESS == status) {
                title = getResources().getString(R.string.my_attendance_complain_title);
                btnTxt = getResources().getString(R.string.my_attendance_complain_btn);
                confirmBtn.setVisibility(View.VISIBLE);
                complainInfoLayout.setVisibility(View.GONE);
                complainEditLayout.setVisibility(View.VISIBLE);
            } else if (ProcessStatusEnum.STAFF_PROCESS == status) {
                title = getResources().getString(R.string.my_attendance_complained_title);
                confirmBtn.setVisibility(View.GONE);
                complainInfoLayout.setVisibility(View.VISIBLE);
                complainEditLayout.setVisibility(View.GONE);
            }
        }
        setHeaderTitle(title);
        // For CONFIRMED or STAFF_PROCESS the button is hidden, so its empty text never shows.
        confirmBtn.setText(btnTxt);
    }

    @OnClick({R.id.rtv_add_expect_result, R.id.tv_confirm_btn})
    public void onClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rtv_add_expect_result:    //增加期望结果
                // -1 tells handleSelectExpect to append instead of replacing a row.
                showSelectExpectResultDialog(-1);
                break;
            case R.id.tv_confirm_btn:   //确认或申诉
                handleClickConfirmBtn();
                break;
            default:
        }
    }

    /**
     * Used only in complaint mode. It first rebuilds confirmResult.resultList from the adapter so
     * it checks the current rows, then requires at least defaultResultAmount results, a non-empty
     * trimmed remark and a trimmed length of at most 100; each failure shows its own toast and
     * returns false. Example: a 101-character remark fails the last check.
     */
    private boolean validateData() {
        generateSelectConfirmResult();
        if (confirmResult.resultList == null || confirmResult.resultList.size() < defaultResultAmount) {
            ToastUtils.showToast(this, R.string.no_expect_result_tip);
            return false;
        }
        String remark = remarkEt.getText().toString().trim();
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.showToast(this, R.string.attendance_complain_reason_tip);
            return false;
        }
        if (remark.length() > 100) {
            ToastUtils.showToast(this, R.string.attendance_complain_reason_tip_need_less_100);
            return false;
        }
        return true;
    }

    /**
     * Does nothing until the catalogue has loaded. The wheel opens at selectRulesIndex; a
     * selection stores the new index and hands the row position (or -1 to append) to
     * handleSelectExpect.
     */
    private void showSelectExpectResultDialog(final int position) {
        if (rulesDescList == null || rulesDescList.size() <= 0) {
            return;
        }
        WheelSelectDialogFragment.newInstance(rulesDescList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectRulesIndex = index;
                handleSelectExpect(position);
            }
        }, selectRulesIndex, true).show(getSupportFragmentManager(), "select_expect_result");
    }

    /**
     * Confirm mode first refuses if any current result in detail has either of the two listed
     * codes; complaint mode first runs validateData. Either way the request is only sent when the
     * user presses the right-hand button of the dialog; the left one does nothing.
     */
    private void handleClickConfirmBtn() {
        if (isConfirmType) {
            //当前结果中包含"90630001"或"90630002"时不能确认
            if (detail != null && !Utils.isListEmpty(detail.resultList)) {
                for (SelfAttendanceResult result : detail.resultList) {
                    // The constant is compared first, so a null result string simply does not
                    // match.
                    if ("90630001".equals(result.result) || "90630002".equals(result.result)) {
                        ToastUtils.showToast(this, R.string.attendance_can_not_confirm_tip);
                        return;
                    }
                }
            }
            DialogUtils.showConfirm(this, getResources().getString(R.string.que_ren), getResources()
                    .getString(R.string.my_attendance_confirm_info), getResources().getString(R.string.qu_xiao)
                    , getResources().getString(R.string.tips_dialog_txt_queding), new ConfirmDialogClickListener() {
                        @Override
                        public void onRightClick() {
                            requestConfirmAttendance();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
        } else {
            if (!validateData()) {
                return;
            }
            DialogUtils.showConfirm(this, getResources().getString(R.string.que_ren), getResources()
                    .getString(R.string.my_attendance_complain_info), getResources().getString(R.string.qu_xiao)
                    , getResources().getString(R.string.tips_dialog_txt_queding), new ConfirmDialogClickListener() {
                        @Override
                        public void onRightClick() {
                            requestComplainAttendance();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
        }
    }

    /**
     * 申诉考勤
     */
    private void requestComplainAttendance() {
        SelfComplainAttendanceReq req = new SelfComplainAttendanceReq();
        req.atndResultId = attendanceId;
        // The trimmed remark is written into the shared confirmResult just before serialising,
        // next to the resultList that validateData built moments earlier.
        confirmResult.reason = remarkEt.getText().toString().trim();
        // The whole confirmResult is serialised to JSON with fastjson, Base64-encoded via
        // Base64ForGet, and carried in the data field.
        req.data = Base64ForGet.base64Encode(JSON.toJSONString(confirmResult));
        RetrofitClient.selfComplainAttendance(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // An accepted response shows a success toast and closes the screen; a
                        // rejected one leaves it open so the user can retry.
                        if (NetworkUtil.checkNetworkResponse(MyAttendanceConfirmActivity.this, response)) {
                            ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.commit_success);
                            back();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 确认考勤
     */
    private void requestConfirmAttendance() {
        SelfConfirmReq req = new SelfConfirmReq();
        req.resultId = attendanceId;
        RetrofitClient.selfConfirmAttendance(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        processSelfConfirmAttendanceResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Closes the screen on an accepted response, without the success toast used by the complaint
     * path.
     */
    private void processSelfConfirmAttendanceResponse(BaseResponse response) {
        if (NetworkUtil.checkNetworkResponse(this, response)) {
            back();
        }
    }

    /**
     * Checks a wheel pick against the current rows. Codes 90630003 and 90630004 must stand alone:
     * if another row already holds one, nothing more is accepted, and either of them is refused
     * while other rows exist. A rule already in another row is refused as a duplicate. Example:
     * rows [A, B], replacing row 0 with B meets B at row 1 and shows the duplicate toast.
     */
    private void handleSelectExpect(int position) {
        // The wheel lists rulesDescList, built in rulesList order, so this index picks the rule
        // the user saw.
        AttendanceRule selectRule = rulesList.get(selectRulesIndex);
        List<AttendanceRule> data = mRulesAdapter.getDatas();
        // Replacing: the edited row is skipped, so re-choosing its own rule passes; with just one
        // row no check runs and any rule may replace it.
        if (position > -1) {
            if (data != null && data.size() > 1) {
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    AttendanceRule rule = data.get(i);
                    if ("90630003".equals(rule.id) || "90630004".equals(rule.id)) {
                        ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.already_has_unique_expect_result_tip);
                        return;
                    }
                    if (selectRule.id.equals(rule.id)) {
                        ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.already_has_this_item_tip);
                        return;
                    }
                }
                if ("90630003".equals(selectRule.id) || "90630004".equals(selectRule.id)) {
                    ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.unique_expect_result_tip);
                    return;
                }
            }
        } else {
            // Appending: every row is checked; on an empty list any rule, including the two
            // stand-alone codes, is accepted.
            if (mRulesAdapter.getCount() > 0) {
                if (data != null && data.size() > 0) {
                    for (AttendanceRule rule : data) {
                        if ("90630003".equals(rule.id) || "90630004".equals(rule.id)) {
                            ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.already_has_unique_expect_result_tip);
                            return;
                        }
                        if (selectRule.id.equals(rule.id)) {
                            ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.already_has_this_item_tip);
                            return;
                        }
                    }
                }
                if ("90630003".equals(selectRule.id) || "90630004".equals(selectRule.id)) {
                    ToastUtils.showToast(MyAttendanceConfirmActivity.this, R.string.unique_expect_result_tip);
                    return;
                }
            }
        }
        // Replace keeps the row count, append grows it by one; either way the section visibility
        // is recomputed.
        if (position > -1) {
            mRulesAdapter.replace(position, selectRule);
        } else {
            mRulesAdapter.addData(selectRule);
        }
        updateSelectedRulesShowState();
    }

    /**
     * Builds and binds each chosen-result row: the rule name, an amount editor shown only when the
     * rule has a unit name, and a delete control.
     */
    private ViewCreator<AttendanceRule, RulesViewHolder> itemViewCreator
            = new ViewCreator<AttendanceRule, RulesViewHolder>() {
        @Override
        public RulesViewHolder createHolder(int viewType, ViewGroup parent) {
            return new RulesViewHolder(LayoutInflater.from(MyAttendanceConfirmActivity.this)
                    .inflate(R.layout.item_attendance_rules, parent, false));
        }

        @Override
        public void bindData(final int position, final RulesViewHolder holder, final AttendanceRule data) {
            holder.rulesNameTv.setText(data.ruleName);
            // Rows are recycled, so the watcher from an earlier binding is removed before adding
            // one tied to this row's data; otherwise typing would also write into the rule bound
            // before.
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
                    // Empty text is left alone here, since the focus listener fills it later. A
                    // value below 1 is replaced by "1", which re-enters this method, passes the
                    // check and is stored; example: typing "0" ends with expectAmount "1".
                    if (s == null || StringUtils.isEmpty(s.toString())) {
                        return;
                    }
                    if (Integer.parseInt(s.toString()) < 1) {
                        s.clear();
                        s.append("1");
                    }
                    data.expectAmount = s.toString();
                }
            };
            // The watcher is attached before the setText below, so loading the stored amount also
            // passes through it.
            holder.amountEt.addTextChangedListener(holder.amountWatcher);
            //数量编辑布局是否显示
            if (!StringUtils.isEmpty(data.unitName)) {
                // Rules without a unit name keep the editor hidden and never get a default amount
                // here.
                holder.amountLayout.setVisibility(View.VISIBLE);
                holder.unitTv.setVisibility(View.VISIBLE);
                holder.unitTv.setText(data.unitName);
                //如果数量为空，默认为1
                if (StringUtils.isEmpty(data.expectAmount)) {
                    data.expectAmount = "1";
                }
                holder.amountEt.setText(data.expectAmount);
            } else {
                holder.amountLayout.setVisibility(View.GONE);
                holder.unitTv.setVisibility(View.GONE);
            }

            // When the visible field loses focus while empty, both the field and the rule are set
            // to "1", covering the empty case the watcher skips.
            holder.amountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String str = holder.amountEt.getText().toString();
                    if (holder.amountEt.getVisibility() == View.VISIBLE && !hasFocus && StringUtils.isEmpty(str)) {
                        holder.amountEt.setText("1");
                        data.expectAmount = "1";
                    }
                }
            });

            holder.optionDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWindowLocked()) {
                        return;
                    }
                    // Removes the row at the position this holder was bound with, then rechecks
                    // whether the section should stay visible.
                    mRulesAdapter.remove(position);
                    updateSelectedRulesShowState();
                }
            });
        }
    };
}
