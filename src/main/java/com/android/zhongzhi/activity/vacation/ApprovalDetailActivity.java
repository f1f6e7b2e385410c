/*
 * Shows one attendance application form and lets the current user approve or reject it, with the
 * title and visible rows chosen by its AttendanceType. initViews reads the intent extras first,
 * then starts two requests: the detail request fills the views and decides whether the
 * approve/reject panel appears, and the meal-config request sets the meals row for overtime.
 * Agreeing calls querySubApproval, which records the next-approver flags in haveSubordinate and
 * haveSubordinator and may open a dialog; approvalThisForm then sends the decision with those
 * flags. The header menu icon opens a popup that links to same-type and same-period application
 * lists.
 */
package com.android.zhongzhi.activity.vacation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.bean.ApprovalPer;
import com.android.zhongzhi.bean.AprvHis;
import com.android.zhongzhi.bean.AttachInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.request.ApproveApplyFormReq;
import com.android.zhongzhi.bean.response.ApplyDetailResp;
import com.android.zhongzhi.bean.response.ApplyWorkMealResp;
import com.android.zhongzhi.bean.response.QueryNextApprovalPerResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.fragment.SelectApproverDialogFragment;
import com.android.zhongzhi.interfaces.ApprovalTypeInteractionListener;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.ApprovalHisViewHolder;
import com.android.zhongzhi.view.viewholder.AttachViewHolder;
import com.android.zhongzhi.widget.CircleImageView;
import com.android.zhongzhi.widget.HorizontalListView;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情
 */
public class ApprovalDetailActivity extends BaseActivity {
    /**
     * Header menu icon: made visible only for TYPE_VACATION, and used as the anchor for the
     * other-apply popup.
     */
    @BindView(R.id.iv_ok)
    ImageView menuIv;
    @BindView(R.id.civ_portrait)
    CircleImageView portraitCiv;
    @BindView(R.id.tv_user_name)
    TextView userNameTv;
    @BindView(R.id.tv_leave_name)
    TextView leaveNameTv;
    @BindView(R.id.tv_start_and_end_date)
    TextView startEndTimeTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.tv_prepare_people)
    TextView preparePeopTv;
    @BindView(R.id.tv_send_copy)
    TextView sendCopyTv;
    @BindView(R.id.tv_compensation)
    TextView compensationTv;
    @BindView(R.id.tv_meals)
    TextView mealsTv;
    @BindView(R.id.hlv_attach)
    HorizontalListView attachlv;
    @BindView(R.id.lv_aprv_his)
    MaxHeightListView approvalHisLv;
    @BindView(R.id.tv_no_attach)
    TextView noAttachTv;
    @BindView(R.id.ll_attach)
    LinearLayout attachLayout;
    @BindView(R.id.ll_prepare_people)
    LinearLayout preparePeopLayout;
    @BindView(R.id.ll_compensation)
    LinearLayout compensationLayout;
    @BindView(R.id.ll_meals)
    LinearLayout mealsLayout;
    /**
     * Approve/reject panel, shown only when the detail's status and myAprvStatus both match the
     * codes checked in handleApplyDetailData.
     */
    @BindView(R.id.ll_approval)
    LinearLayout approvalLayout;
    /**
     * Its text, trimmed, is sent as the remark in approvalThisForm for both agree and reject.
     */
    @BindView(R.id.et_approval_remark)
    EditText approvalRemarkEt;

    /**
     * Shared by the portrait load only; the same default drawable covers loading, empty URI and
     * failure.
     */
    private DisplayImageOptions options;
    /**
     * Set in getIntentParams, falling back to TYPE_VACATION, and read by the title, row
     * visibility, meal check and change-rest text.
     */
    private AttendanceType attendanceType;// 考勤申请类型

    /**
     * Sent as formId in every request and as LEAVE_FORM_ID to the same-period list.
     */
    private String approvalId;// 申请单ID
    /**
     * Filled from the detail response, so it stays null until that response arrives; passed as
     * APPLICANT_ID.
     */
    private String perId;// 申请人ID
    /**
     * Filled from the detail response and passed as LEAVE_ID to the same-type list.
     */
    private String leaveId;// 请假ID
    /**
     * Holds the server's isNext value from querySubApproval; reset to "00900" on reject or when
     * the approver dialog stops approval, and sent as isHaveSubordinate.
     */
    private String haveSubordinate = "00900";// 是否有分级人员
    /**
     * Set to "00901" only when isNext is "00901" and the next-approver list is non-empty,
     * otherwise "00900"; sent as isNextApprPer.
     */
    private String haveSubordinator = "00900";// 是否有分级人员

    /**
     * Created in handleApplyDetailData around the response's attachment list, so the grid and the
     * click handler see the same items.
     */
    private BaseListAdapter<AttachInfo, AttachViewHolder> attachAdapter;

    private BaseListAdapter<AprvHis, ApprovalHisViewHolder> approvalHisAdapter;

    /**
     * Built lazily on first menu tap and reused afterwards, so its click listeners are set only
     * once.
     */
    private PopupWindow otherApplyWindow;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_approval_details;
    }

    @Override
    protected void initViews() {
        menuIv.setImageResource(R.drawable.ic_menu_selected);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_contact_default_small)
                .showImageForEmptyUri(R.drawable.ic_contact_default_small)
                .showImageOnFail(R.drawable.ic_contact_default_small)
                .build();

        // Must run first: the title and visibility switches read attendanceType, and the detail
        // request sends approvalId.
        getIntentParams();
        setTitleByAttendanceType();
        // Sets rows from the type alone; handleApplyDetailData then fills their contents when the
        // detail arrives.
        updateShowByAttendanceType();
        requestApplyDetail();
        // This runs after updateShowByAttendanceType. For overtime its response sets the meals
        // visibility; other types keep the meal row hidden.
        requestConfigMeal();
    }

    /**
     * 是否允许餐补
     */
    private void requestConfigMeal() {
        // Sends a bare BaseRequest with no form id, so the answer is a general setting rather than
        // one for this form.
        RetrofitClient.cusConfigMeal(new BaseRequest())
                .compose(this.<ApplyWorkMealResp>bindToLifecycle())
                .subscribe(new Observer<ApplyWorkMealResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each request in this class shows loading on subscribe and calls
                        // dismissAllDialog on both error and completion.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ApplyWorkMealResp applyMealConfigResp) {
                        // Only a valid response for TYPE_WORK_OVERTIME changes anything; for other
                        // types the result is ignored.
                        if (NetworkUtil.checkNetworkResponse(ApprovalDetailActivity.this, applyMealConfigResp)
                                && attendanceType == AttendanceType.TYPE_WORK_OVERTIME) {
                            if (applyMealConfigResp != null && applyMealConfigResp.data != null) {
                                // The row is shown only when IS_ALLOW_MEAL equals "00901"; null,
                                // empty or any other value, e.g. "00900", hides it.
                                if (Utils.isEmpty(applyMealConfigResp.data.IS_ALLOW_MEAL)
                                        || !"00901".equals(applyMealConfigResp.data.IS_ALLOW_MEAL)) {
                                    mealsLayout.setVisibility(View.GONE);
                                } else {
                                    mealsLayout.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A response without data hides the row as well.
                                mealsLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network failure leaves the meals row as updateShowByAttendanceType left
                        // it and only shows a toast.
                        dismissAllDialog();
                        ToastUtils.showToast(ApprovalDetailActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();

                    }
                });
    }

    /**
     * 获取传入的参数
     */
    private void getIntentParams() {
        // The type arrives as a Serializable enum and may be absent; approvalId must be a
        // non-empty string.
        attendanceType = (AttendanceType) getIntent().getSerializableExtra("attendanceType");
        approvalId = getIntent().getStringExtra("approvalId");
        // An empty id shows a toast and closes the screen.
        if (StringUtils.isEmpty(approvalId)) {
            ToastUtils.showToast(this, "请传入申请单ID");
            finish();
        }

        if (attendanceType == null) {
            attendanceType = AttendanceType.TYPE_VACATION;//默认是请假界面
        }
    }

    /**
     * 设置画面title
     */
    private void setTitleByAttendanceType() {
        // TYPE_REPORT_BACK has its own title; any other type gets the plain leave-apply title.
        switch (attendanceType) {
            case TYPE_VACATION:
                setHeaderTitle(R.string.leave_apply_detail_title);// 请假
                break;
            case TYPE_CHANGE_REST:
                setHeaderTitle(R.string.adjust_apply_detail_title);// 调休
                break;
            case TYPE_REPORT_BACK:
                setHeaderTitle(R.string.off_apply_detail_title);
                break;
            case TYPE_WORK_OVERTIME:
                setHeaderTitle(R.string.over_apply_detail_title);// 加班
                break;
            default:
                setHeaderTitle(R.string.leave_apply);// 请假
                break;
        }
    }

    /**
     * 根据不同的假类型，显示不同的内容
     */
    private void updateShowByAttendanceType() {
        // Per-type visibility of the menu, compensation, meals, attachment and preparer rows;
        // TYPE_WORK_OVERTIME leaves mealsLayout unchanged here.
        switch (attendanceType) {
            case TYPE_VACATION:// 请假
                menuIv.setVisibility(View.VISIBLE);
                compensationLayout.setVisibility(View.GONE);
                mealsLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.VISIBLE);
                preparePeopLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_CHANGE_REST:// 调休
                menuIv.setVisibility(View.GONE);
                compensationLayout.setVisibility(View.GONE);
                mealsLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.VISIBLE);
                preparePeopLayout.setVisibility(View.GONE);
                break;
            case TYPE_REPORT_BACK:
                menuIv.setVisibility(View.GONE);
                compensationLayout.setVisibility(View.GONE);
                mealsLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.GONE);
                preparePeopLayout.setVisibility(View.GONE);
                break;
            case TYPE_WORK_OVERTIME:// 加班

                menuIv.setVisibility(View.GONE);
                compensationLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
                preparePeopLayout.setVisibility(View.GONE);

                break;
            // Unlisted types keep the visibility from the layout file.
            default:
                break;
        }
    }

    /**
     * 请求审批详情
     */
    private void requestApplyDetail() {
        // The common request fields come from BaseRequest converted to a fastjson JSONObject, then
        // formId is added on top.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new BaseRequest());
        jsonObject.put("formId", approvalId);
        RetrofitClient.getApplyDetail(jsonObject)
                .compose(this.<ApplyDetailResp>bindToLifecycle())
                .subscribe(new Observer<ApplyDetailResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ApplyDetailResp applyDetailResp) {
                        // A passing response may still carry null data; handleApplyDetailData
                        // returns early in that case.
                        if (NetworkUtil.checkNetworkResponse(ApprovalDetailActivity.this, applyDetailResp)) {
                            handleApplyDetailData(applyDetailResp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApprovalDetailActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 处理申请详情数据
     */
    private void handleApplyDetailData(final ApplyDetail detail) {
        // With no data every view keeps its initial text and the approval panel keeps its layout
        // visibility.
        if (detail == null) {
            return;
        }
        // Kept for gotoSameTypeApply, which reads them later from the popup.
        perId = detail.perId;
        leaveId = detail.leaveId;
        ImageLoader.getInstance().displayImage(detail.perPhoto, portraitCiv, options);
        userNameTv.setText(detail.perName);
        // Joins name, amount and unit without spaces, e.g. leaveName "Annual", leaveAmount 2, unit
        // "days" gives "Annual【2days】".
        leaveNameTv.setText(detail.leaveName + "【" + detail.leaveAmount + detail.leaveUnitName + "】");
        startEndTimeTv.setText(detail.startTime + " ~ " + detail.endTime);
        remarkTv.setText(detail.remark);

        // Shift-change forms replace both lines: the bracket shows old and new class, e.g.
        // "Swap【A->B】", and the date line shows workday.
        if (attendanceType == AttendanceType.TYPE_CHANGE_REST) {
            leaveNameTv.setText(detail.leaveName + "【" + detail.oldClassName + "->" + detail.newClassName + "】");
            startEndTimeTv.setText(detail.workday);
        }

        // 补偿方式
        if (!StringUtils.isEmpty(detail.compensationTxt) && (!StringUtils.isEmpty(detail.compensation))) {
            compensationTv.setText(detail.compensationTxt);
        }

        // 备岗人
        if (!StringUtils.isEmpty(detail.preparePerName)) {
            preparePeopTv.setText(detail.preparePerName);
        } else {
            preparePeopTv.setText("无备岗人");
        }


        // With attachments, the "no attachment" label is hidden and a fresh adapter replaces any
        // earlier one.
        if (detail.attachInfoList != null && detail.attachInfoList.size() > 0) {
            noAttachTv.setVisibility(View.GONE);
            attachAdapter = new BaseListAdapter<>(detail.attachInfoList, attachViewCreator, true);
            attachlv.setAdapter(attachAdapter);

            attachlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Rebuilds the whole photo list on each tap so BigPhotoActivity gets every
                    // attachment plus the tapped index; the index lines up because the adapter
                    // wraps the same list.
                    List<PhotosEntity> photosEntities = new ArrayList<>();
                    for (AttachInfo attachInfo : detail.attachInfoList) {
                        PhotosEntity photosEntity = new PhotosEntity();
                        photosEntity.setImgurl(attachInfo.filePath);
                        photosEntity.setTitle(attachInfo.fileName);
                        photosEntities.add(photosEntity);
                    }
                    BigPhotoActivity.launch(ApprovalDetailActivity.this, photosEntities, position);
                }
            });
        } else {
            noAttachTv.setVisibility(View.VISIBLE);
        }

        // 抄送人
        if (detail.sendCopyList != null && detail.sendCopyList.size() > 0) {
            // Joins copy recipients with single spaces: names A, B, C give "A B C". An empty or
            // null list shows the no-copy string.
            StringBuilder builder = new StringBuilder(detail.sendCopyList.get(0).perName);

            for (int i = 1; i < detail.sendCopyList.size(); i++) {
                builder.append(" " + detail.sendCopyList.get(i).perName);
            }

            sendCopyTv.setText(builder.toString());
        } else {
            sendCopyTv.setText(R.string.no_send_copy_per);
        }

        // 审批历史
        if (Utils.isListEmpty(detail.aprvHisList)) {
            detail.aprvHisList = new ArrayList<>();
        }

        // Inserts a synthetic first row for the applicant with opinion "90510000", which bindData
        // draws as the applied state, so the history always has at least one row.
        AprvHis aprvHis = new AprvHis();
        aprvHis.approveOpinion = "90510000";
        aprvHis.approverName = detail.perName;
        aprvHis.approveTime = detail.applyTime;
        aprvHis.approveOpinionTxt = getResources().getString(R.string.already_apply_tip);
        detail.aprvHisList.add(0, aprvHis);

        approvalHisLv.setVisibility(View.VISIBLE);
        approvalHisAdapter = new BaseListAdapter<>(detail.aprvHisList, approvalHisViewCreator, true);
        approvalHisLv.setAdapter(approvalHisAdapter);

        // The panel appears only when status is "90500001" and myAprvStatus is "90510003", the
        // same code bindData labels as in approval; any other pair hides it.
        if ("90500001".equals(detail.status)
                && "90510003".equals(detail.myAprvStatus)) {
            approvalLayout.setVisibility(View.VISIBLE);
        } else {
            approvalLayout.setVisibility(View.GONE);
        }

        // Set whatever the meals row visibility is; the row itself is controlled by
        // requestConfigMeal.
        mealsTv.setText(detail.isAllowMealTxt);
    }

    /**
     * Builds history rows from item_approval_his and styles each state label by its approveOpinion
     * code.
     */
    private ViewCreator<AprvHis, ApprovalHisViewHolder> approvalHisViewCreator = new ViewCreator<AprvHis, ApprovalHisViewHolder>() {

        @Override
        public ApprovalHisViewHolder createHolder(int position, ViewGroup parent) {
            return new ApprovalHisViewHolder(LayoutInflater.from(ApprovalDetailActivity.this).inflate(R.layout.item_approval_his, parent, false));
        }

        @Override
        public void bindData(int position, ApprovalHisViewHolder holder, AprvHis data) {
            // The label first gets approveOpinionTxt; the branches below may replace that text
            // with a fixed string.
            holder.approvalPeopTv.setText(data.approverName);
            holder.approvalTimeTv.setText(data.approveTime);
            holder.approvalStatetv.setText(data.approveOpinionTxt);
            holder.approvalStatetv.setVisibility(View.VISIBLE);

            // Only the applied code keeps approveOpinionTxt as text; the in-approval, agree and
            // reject codes use string resources. Any other code hides the label.
            if ("90510000".equals(data.approveOpinion)) {// 已申请
                holder.approvalStatetv.getDelegate().setBackgroundColor(ApprovalDetailActivity.this.getResources().getColor(R.color.color_FFD03D));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_applied, 0, 0, 0);
            } else if ("90510003".equals(data.approveOpinion)) {//审批中
                holder.approvalStatetv.setText(R.string.auditing);
                holder.approvalStatetv.getDelegate().setBackgroundColor(ApprovalDetailActivity.this.getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90510001".equals(data.approveOpinion)) {//同意
                holder.approvalStatetv.setText(R.string.audit_yes);
                holder.approvalStatetv.getDelegate().setBackgroundColor(ApprovalDetailActivity.this.getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90510002".equals(data.approveOpinion)) {// 否决
                holder.approvalStatetv.setText(R.string.audit_no);
                holder.approvalStatetv.getDelegate().setBackgroundColor(ApprovalDetailActivity.this.getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_back, 0, 0, 0);
            } else {//隐藏按钮
                holder.approvalStatetv.setVisibility(View.GONE);
            }

            // The remark block is shown only for a non-empty approvalRemark, so a recycled row
            // does not keep an earlier remark.
            if (!StringUtils.isEmpty(data.approvalRemark)) {
                holder.approvalRemarkLayout.setVisibility(View.VISIBLE);
                holder.approvalRemarkTv.setText(data.approvalRemark);
            } else {
                holder.approvalRemarkLayout.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Builds attachment thumbnails from item_attach.
     */
    private ViewCreator<AttachInfo, AttachViewHolder> attachViewCreator = new ViewCreator<AttachInfo, AttachViewHolder>() {

        @Override
        public AttachViewHolder createHolder(int position, ViewGroup parent) {
            return new AttachViewHolder(LayoutInflater.from(ApprovalDetailActivity.this).inflate(R.layout.item_attach, parent, false));
        }

        @Override
        public void bindData(int position, AttachViewHolder holder, AttachInfo data) {
            // Loads each file path decoded at a 34 by 24 dp target size converted to pixels,
            // without the portrait options.
            ImageLoader.getInstance().displayImage(data.filePath, holder.attachIv, new ImageSize(DisplayUtil.dip2px(ApprovalDetailActivity.this, 34.0F), DisplayUtil.dip2px(ApprovalDetailActivity.this, 24.0F)));
        }

    };

    /**
     * Handles the menu icon and both decision buttons; returns early while isWindowLocked reports
     * true.
     */
    @OnClick({R.id.iv_ok, R.id.rll_agree, R.id.rll_disagree})
    @Override
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }

        switch (v.getId()) {
            // Agree does not submit right away: after confirmation querySubApproval decides how
            // the approval is sent.
            case R.id.rll_agree:// 同意
                DialogUtils.showConfirm(this, R.string.hint, R.string.approval_this_form_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                    @Override
                    public void onRightClick() {
                        querySubApproval();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                break;
            // Disagree submits a rejection directly after the same confirmation text used by
            // agree.
            case R.id.rll_disagree:// 不同意
                DialogUtils.showConfirm(this, R.string.hint, R.string.approval_this_form_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                    @Override
                    public void onRightClick() {
                        approvalThisForm(false);
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                break;
            case R.id.iv_ok:

                showOtherApplyWindow();
                break;

            default:
                break;
        }
    }

    /**
     * 同类请假申请
     */
    private void gotoSameTypeApply() {
        // Opens the same-type list for this applicant and leave type; both ids are null if the
        // detail has not loaded yet.
        Intent intent = new Intent();
        intent.setClass(ApprovalDetailActivity.this, SameTypeApplyListActivity.class);
        intent.putExtra("LEAVE_ID", leaveId);
        intent.putExtra("APPLICANT_ID", perId);
        startActivity(intent);
    }

    /**
     * 调用同时段申请单列表界面
     */
    private void gotoSameTimeApply() {
        // Opens the list of other applications for the same period, keyed by this form's id.
        Intent intent = new Intent();
        intent.setClass(ApprovalDetailActivity.this, OthersApplyListActivity.class);
        intent.putExtra("LEAVE_FORM_ID", approvalId);
        startActivity(intent);
    }

    /**
     * 显示其他申请弹窗
     */
    private void showOtherApplyWindow() {
        // Both popup rows repeat the isWindowLocked check, since their taps do not go through
        // onViewClick.
        if (otherApplyWindow == null) {
            View otherApply = LayoutInflater.from(this).inflate(R.layout.ppw_other_apply, null);
            otherApply.findViewById(R.id.tv_self_same_leave_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWindowLocked()) {
                        return;
                    }
                    gotoSameTypeApply();
                }
            });
            otherApply.findViewById(R.id.tv_same_date_others_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWindowLocked()) {
                        return;
                    }
                    gotoSameTimeApply();
                }
            });
            // Created focusable, so a tap outside the popup closes it.
            otherApplyWindow = new PopupWindow(otherApply, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // Shown below the menu icon only when not already open, so repeated taps do not stack it.
        if (!otherApplyWindow.isShowing()) {
            otherApplyWindow.showAsDropDown(menuIv);
        }
    }

    /**
     * 查询是否有下级审批人
     */
    private void querySubApproval() {
        // Asks the server whether this form has a further approval level, sending the same formId
        // JSON as the detail request.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new BaseRequest());
        jsonObject.put("formId", approvalId);
        RetrofitClient.querySubApproval(jsonObject)
                .compose(this.<QueryNextApprovalPerResp>bindToLifecycle())
                .subscribe(new Observer<QueryNextApprovalPerResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull QueryNextApprovalPerResp queryApprovalPerResp) {
                        // With null data nothing happens after the loading dialog closes;
                        // otherwise isNext is stored before the branches below read it.
                        if (NetworkUtil.checkNetworkResponse(ApprovalDetailActivity.this, queryApprovalPerResp) && queryApprovalPerResp.data != null) {
                            haveSubordinate = queryApprovalPerResp.data.isNext;

                            // With next approvers, their names are joined by commas and the
                            // trailing comma dropped, e.g. A and B give "A,B,", then "A,B", which
                            // becomes the dialog's default approver.
                            if ("00901".equals(haveSubordinate)) {
                                if (!Utils.isListEmpty(queryApprovalPerResp.data.perList)) {
                                    haveSubordinator = "00901";
                                    List<ApprovalPer> perList = queryApprovalPerResp.data.perList;

                                    String nextPers = "";
                                    for (ApprovalPer approvalPer : perList) {
                                        nextPers = nextPers + approvalPer.name + ",";
                                    }
                                    if (nextPers.endsWith(",")) {
                                        nextPers = nextPers.substring(0, nextPers.length() - 1);
                                    }

                                    selectApprover(true, nextPers);
                                } else {
                                    // isNext "00901" with no approver list asks whether to end the
                                    // approval; only the right button approves.
                                    haveSubordinator = "00900";

                                    DialogUtils.showConfirm(ApprovalDetailActivity.this, R.string.hint, R.string.apply_no_approval, R.string.qu_xiao, R.string.over_audit, new ConfirmDialogClickListener() {

                                        @Override
                                        public void onRightClick() {
                                            approvalThisForm(true);
                                        }

                                        @Override
                                        public void onLeftClick() {

                                        }
                                    });
                                }
                            } else {
                                // Any other isNext value approves at once with no next approver.
                                haveSubordinator = "00900";
                                approvalThisForm(true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApprovalDetailActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 选择审批人会话
     *
     * @param isCanEdit       是否可以更改
     * @param defaultApprover 默认审批人
     */
    private void selectApprover(boolean isCanEdit, String defaultApprover) {
        // Editable approver dialog: stopping clears both flags before approving, while the default
        // choice keeps the flags querySubApproval set.
        SelectApproverDialogFragment.newInstance(isCanEdit, defaultApprover, new ApprovalTypeInteractionListener() {

            @Override
            public void onStopApproval() {
                haveSubordinate = "00900";
                haveSubordinator = "00900";
                approvalThisForm(true);
            }

            @Override
            public void onDefaultApprovor() {
                approvalThisForm(true);
            }

        }).show(getSupportFragmentManager(), "select_approver");

    }

    /**
     * 审批申请单
     */
    private void approvalThisForm(boolean isAgree) {
        // Assembles the decision from the form id, the trimmed remark and the two next-approver
        // flags.
        ApproveApplyFormReq approveApplyFormReq = new ApproveApplyFormReq();
        approveApplyFormReq.formId = approvalId;
        approveApplyFormReq.remark = approvalRemarkEt.getText().toString().trim();
        // Agree sends "90510001" and reject "90510002", the same codes bindData draws as agree and
        // reject.
        approveApplyFormReq.type = isAgree ? "90510001" : "90510002";

        // A rejection always clears both flags, whatever an earlier querySubApproval stored.
        if (!isAgree) {
            haveSubordinate = "00900";
            haveSubordinator = "00900";
        }
        approveApplyFormReq.isHaveSubordinate = haveSubordinate;
        approveApplyFormReq.isNextApprPer = haveSubordinator;

        RetrofitClient.approveApplyForm(approveApplyFormReq)
                .compose(ApprovalDetailActivity.this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // On success the result is RESULT_OK and the screen closes, so the caller
                        // can refresh its list.
                        if (NetworkUtil.checkNetworkResponse(ApprovalDetailActivity.this, baseResponse)) {
                            ToastUtils.showToast(ApprovalDetailActivity.this, R.string.approval_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApprovalDetailActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

}
