/*
 * Shows the detail of one attendance request (leave, shift adjustment, report-back or overtime)
 * and lets the user submit it again. The request is identified by an id passed in the launching
 * intent. initViews reads the intent extras, sets the title and section visibility from the
 * attendance type, then starts two independent Retrofit requests: one for the request detail and
 * one for the meal-allowance setting. handleApplyDetailData renders the detail response, builds
 * the attachment strip and approval-history list through the two ViewCreator fields, and keeps the
 * loaded ApplyDetail. The re-apply button passes that stored detail to the matching apply screen;
 * when that screen returns RESULT_OK, this activity passes RESULT_OK on and reloads the detail.
 */
package com.android.zhongzhi.activity.vacation;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.bean.AprvHis;
import com.android.zhongzhi.bean.AttachInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.response.ApplyDetailResp;
import com.android.zhongzhi.bean.response.ApplyWorkMealResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.ApprovalHisViewHolder;
import com.android.zhongzhi.view.viewholder.AttachViewHolder;
import com.android.zhongzhi.widget.CircleImageView;
import com.android.zhongzhi.widget.HorizontalListView;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：考勤申请详情
 * 类 名 称：ApplyDetailActivity
 */
public class ApplyDetailActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult in gotoApplyPage; onActivityResult compares
     * against the literal 1, so the two must stay equal.
     */
    private static final int ACTION_APPLY = 1;
    @BindView(R.id.civ_portrait)
    CircleImageView portraitCiv;
    @BindView(R.id.tv_user_name)
    TextView userNameTv;
    @BindView(R.id.tv_leave_name)
    TextView leaveNameTv;
    @BindView(R.id.tv_start_and_end_date)
    TextView startEndTimeTv;
    //补偿
    @BindView(R.id.ll_compensation)
    LinearLayout compensationLayout;
    //餐补
    @BindView(R.id.ll_meals)
    LinearLayout mealsLayout;
    //补偿
    @BindView(R.id.tv_compensation)
    TextView compensationTv;
    //餐补
    @BindView(R.id.tv_meals)
    TextView mealsTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.ll_attach)
    LinearLayout attachLayout;
    @BindView(R.id.tv_no_attach)
    TextView noAttachTv;
    @BindView(R.id.hlv_attach)
    HorizontalListView attachlv;
    @BindView(R.id.ll_prepare_people)
    LinearLayout preparePeopLayout;
    @BindView(R.id.tv_prepare_people)
    TextView preparePeopTv;
    @BindView(R.id.tv_send_copy)
    TextView sendCopyTv;
    @BindView(R.id.lv_aprv_his)
    MaxHeightListView approvalHisLv;
    @BindView(R.id.tv_apply_again)
    RoundTextView applyAgainRtv;
    /**
     * Kind of request shown. It is read from the "attendanceType" extra and defaults to
     * TYPE_VACATION, so after getIntentParams it is not null and the switch statements can rely on
     * it.
     */
    private AttendanceType attendanceType;
    /**
     * Form id sent under "formId" in the detail request.
     */
    private String applyId;
    /**
     * Last detail rendered by handleApplyDetailData, including the applicant entry it inserts into
     * aprvHisList; gotoApplyPage serialises it, and it stays null until a detail has been
     * rendered.
     */
    private ApplyDetail applyDetail;
    /**
     * Loader options used only for the portrait: memory and disk caching, with the same default
     * contact icon while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options;//选项配置
    /**
     * Both adapters are created anew for each rendered response rather than updated in place.
     */
    private BaseListAdapter<AprvHis, ApprovalHisViewHolder> approvalHisAdapter;
    private BaseListAdapter<AttachInfo, AttachViewHolder> attachAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_apply_details;
    }

    /**
     * Builds rows of the approval-history list; its first row is the applicant entry that
     * handleApplyDetailData inserts using the opinion code tested in the first branch below.
     */
    private ViewCreator<AprvHis, ApprovalHisViewHolder> approvalHisViewCreator = new ViewCreator<AprvHis, ApprovalHisViewHolder>() {

        @Override
        public ApprovalHisViewHolder createHolder(int position, ViewGroup parent) {
            return new ApprovalHisViewHolder(LayoutInflater.from(ApplyDetailActivity.this).inflate(R.layout.item_approval_his, parent, false));
        }

        // Every branch sets the badge and remark-row visibility explicitly, so a holder reused for
        // another row does not keep the previous row's state.
        @Override
        public void bindData(int position, ApprovalHisViewHolder holder, AprvHis data) {
            holder.approvalPeopTv.setText(data.approverName);
            holder.approvalTimeTv.setText(data.approveTime);
            holder.approvalStatetv.setText(data.approveOpinionTxt);
            holder.approvalStatetv.setVisibility(View.VISIBLE);
            // Each known opinion code picks a background color and a leading icon for the badge;
            // any other code, including null, hides the badge.
            if ("90510000".equals(data.approveOpinion)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_FFD03D));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_applied, 0, 0, 0);
            } else if ("90510003".equals(data.approveOpinion)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90510001".equals(data.approveOpinion)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90510002".equals(data.approveOpinion)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_back, 0, 0, 0);
            } else {
                holder.approvalStatetv.setVisibility(View.GONE);
            }
            // The remark row appears only for a non-empty remark.
            if (!StringUtils.isEmpty(data.approvalRemark)) {
                holder.approvalRemarkLayout.setVisibility(View.VISIBLE);
                holder.approvalRemarkTv.setText(data.approvalRemark);
            } else {
                holder.approvalRemarkLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Builds thumbnails for the horizontal attachment strip; clicks on them are handled in
     * handleApplyDetailData, not here.
     */
    private ViewCreator<AttachInfo, AttachViewHolder> attachViewCreator = new ViewCreator<AttachInfo, AttachViewHolder>() {
        @Override
        public AttachViewHolder createHolder(int position, ViewGroup parent) {
            return new AttachViewHolder(LayoutInflater.from(ApplyDetailActivity.this).inflate(R.layout.item_attach, parent, false));
        }

        @Override
        public void bindData(int position, AttachViewHolder holder, AttachInfo data) {
            // 34 by 24 dp, converted to pixels for the current screen, is the target size the
            // loader decodes to; no DisplayImageOptions are passed, so the loader's defaults
            // apply.
            ImageLoader.getInstance().displayImage(data.filePath, holder.attachIv, new ImageSize(DisplayUtil.dip2px(ApplyDetailActivity.this, 34), DisplayUtil.dip2px
                    (ApplyDetailActivity.this, 24)));
        }
    };

    /**
     * getIntentParams must run before the two switch-based methods, because they switch on
     * attendanceType and a null value there would throw.
     */
    @Override
    protected void initViews() {
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_contact_default_small)
                .showImageForEmptyUri(R.drawable.ic_contact_default_small)
                .showImageOnFail(R.drawable.ic_contact_default_small)
                .build();
        getIntentParams();
        setTitleByAttendanceType();
        updateShowByAttendanceType();
        requestApplyDetail();
        requestConfigMeal();
    }

    /**
     * Reads the two extras the caller must supply: an AttendanceType under "attendanceType" and a
     * String under "applyId". An empty id shows a tip and finishes the activity; a missing type
     * falls back to TYPE_VACATION.
     */
    private void getIntentParams() {
        attendanceType = (AttendanceType) getIntent().getSerializableExtra("attendanceType");
        applyId = getIntent().getStringExtra("applyId");
        if (StringUtils.isEmpty(applyId)) {
            ToastUtils.showToast(this, R.string.need_effect_apply_id_tip);
            finish();
        }
        if (attendanceType == null) {
            attendanceType = AttendanceType.TYPE_VACATION;
        }
    }

    /**
     * Any type without its own case gets the generic leave-apply title.
     */
    private void setTitleByAttendanceType() {
        //根据请假类型显示不同的标题
        switch (attendanceType) {
            case TYPE_CHANGE_REST:
                setHeaderTitle(R.string.adjust_apply_detail_title);
                break;
            case TYPE_VACATION:
                setHeaderTitle(R.string.leave_apply_detail_title);
                break;
            case TYPE_REPORT_BACK:
                setHeaderTitle(R.string.off_apply_detail_title);
                break;
            case TYPE_WORK_OVERTIME:
                setHeaderTitle(R.string.over_apply_detail_title);
                break;
            default:
                setHeaderTitle(R.string.leave_apply);
                break;
        }
    }

    /**
     * Meal-allowance setting. The meal row is shown only when IS_ALLOW_MEAL equals "00901", and
     * hidden when data is null. A response rejected by checkNetworkResponse leaves the visibility
     * unchanged. Because this answer arrives after updateShowByAttendanceType, it decides the meal
     * row for overtime requests; other types keep the meal row hidden.
     */
    private void requestConfigMeal() {
        BaseRequest request = new BaseRequest();
        RetrofitClient.cusConfigMeal(request).compose(bindToLifecycle()).subscribe(new Observer<ApplyWorkMealResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull ApplyWorkMealResp applyWorkMealResp) {
                if (NetworkUtil.checkNetworkResponse(ApplyDetailActivity.this, applyWorkMealResp)
                        && attendanceType == AttendanceType.TYPE_WORK_OVERTIME) {
                    if (applyWorkMealResp != null && applyWorkMealResp.data != null) {
                        if (!Utils.isEmpty(applyWorkMealResp.data.IS_ALLOW_MEAL) && "00901".equals(applyWorkMealResp.data.IS_ALLOW_MEAL)) {
                            mealsLayout.setVisibility(View.VISIBLE);
                        } else {
                            mealsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mealsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyDetailActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();

            }
        });
    }

    /**
     * Sets four sections by type: compensation only for overtime, attachments for all but
     * report-back, and the prepare-person row only for vacation. The meal row starts visible for
     * overtime and hidden otherwise. With no default branch, another type keeps the layout's own
     * visibility.
     */
    private void updateShowByAttendanceType() {
        switch (attendanceType) {
            case TYPE_VACATION:
                compensationLayout.setVisibility(View.GONE);
                mealsLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.VISIBLE);
                preparePeopLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_CHANGE_REST:
                compensationLayout.setVisibility(View.GONE);
                mealsLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.VISIBLE);
                preparePeopLayout.setVisibility(View.GONE);
                break;
            case TYPE_REPORT_BACK:
                compensationLayout.setVisibility(View.GONE);
                mealsLayout.setVisibility(View.GONE);
                attachLayout.setVisibility(View.GONE);
                preparePeopLayout.setVisibility(View.GONE);
                break;
            case TYPE_WORK_OVERTIME:
                compensationLayout.setVisibility(View.VISIBLE);
                mealsLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
                preparePeopLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Loads and renders the detail for applyId; onActivityResult calls it again after a successful
     * re-apply. The loading dialog shows on subscribe and is dismissed on completion or error. A
     * response rejected by checkNetworkResponse is not rendered.
     */
    private void requestApplyDetail() {
        // The common request fields come from a fresh BaseRequest converted to a JSONObject; the
        // form id is then added under "formId".
        JSONObject param = (JSONObject) JSONObject.toJSON(new BaseRequest());
        param.put("formId", applyId);
        RetrofitClient.getApplyDetail(param).compose(bindToLifecycle()).subscribe(new Observer<ApplyDetailResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull ApplyDetailResp applyDetailResp) {
                if (NetworkUtil.checkNetworkResponse(ApplyDetailActivity.this, applyDetailResp)) {
                    handleApplyDetailData(applyDetailResp.data);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyDetailActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();

            }
        });
    }

    /**
     * Fills every section from one detail; a null detail leaves the screen unchanged. It inserts
     * the applicant entry at the head of data.aprvHisList and stores data in applyDetail, so the
     * copy later sent to the apply screen contains that entry.
     */
    private void handleApplyDetailData(final ApplyDetail data) {
        if (data != null) {
            this.applyDetail = data;
            ImageLoader.getInstance().displayImage(data.perPhoto, portraitCiv, options);
            userNameTv.setText(data.perName);
            // For example, leaveName "Annual", leaveAmount 2 and leaveUnitName "days" give
            // "Annual【2days】"; startTime and endTime are joined with " ~ ".
            leaveNameTv.setText(data.leaveName + "【" + data.leaveAmount + data.leaveUnitName + "】");
            startEndTimeTv.setText(data.startTime + " ~ " + data.endTime);
            // A shift adjustment overwrites both lines: the name shows the old and new class
            // joined by "->", and the date line shows only the workday.
            if (attendanceType == AttendanceType.TYPE_CHANGE_REST) {
                leaveNameTv.setText(data.leaveName + "【" + data.oldClassName + "->" + data.newClassName + "】");
                startEndTimeTv.setText(data.workday);
            }

            remarkTv.setText(data.remark);
            //补偿有值时才设置补偿文本
            if (!StringUtils.isEmpty(data.compensationTxt) && !StringUtils.isEmpty(data.compensation)) {
                // When either field is empty, the text view is not cleared and keeps its current
                // text.
                compensationTv.setText(data.compensationTxt);
            }
            // With no prepare person named, a fixed placeholder string is shown instead.
            if (!StringUtils.isEmpty(data.preparePerName)) {
                preparePeopTv.setText(data.preparePerName);
            } else {
                preparePeopTv.setText(R.string.no_prepare_per);
            }
            // A non-empty list hides the placeholder and shows thumbnails; an empty or null list
            // shows the placeholder, while the strip itself is not hidden.
            if (data.attachInfoList != null && data.attachInfoList.size() > 0) {
                noAttachTv.setVisibility(View.GONE);
                attachAdapter = new BaseListAdapter<>(data.attachInfoList, attachViewCreator, true);
                attachlv.setAdapter(attachAdapter);
                //点击看大图
                attachlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The full list of attachment paths is rebuilt on each click and opened at
                        // the clicked position i, which matches the adapter index because the
                        // adapter wraps the same list.
                        List<PhotosEntity> photosEntityList = new ArrayList<>();
                        for (AttachInfo attachInfo : data.attachInfoList) {
                            PhotosEntity photosEntity = new PhotosEntity();
                            photosEntity.setImgurl(attachInfo.filePath);
                            photosEntityList.add(photosEntity);
                        }
                        //以点击的索引打开
                        BigPhotoActivity.launch(ApplyDetailActivity.this, photosEntityList, i);

                    }
                });
            } else {
                noAttachTv.setVisibility(View.VISIBLE);
            }

            //抄送人
            if (data.sendCopyList != null && data.sendCopyList.size() > 0) {
                // Names are joined with single spaces, so names A, B and C give "A B C"; the first
                // name seeds the builder, so the loop starts at index 1.
                StringBuilder builder = new StringBuilder(data.sendCopyList.get(0).perName);
                for (int index = 1; index < data.sendCopyList.size(); index++) {
                    builder.append(" " + data.sendCopyList.get(index).perName);
                }
                sendCopyTv.setText(builder.toString());
            } else {
                sendCopyTv.setText(R.string.no_send_copy_per);
            }
            //审批历史，首条为申请记录
            if (Utils.isListEmpty(data.aprvHisList)) {
                data.aprvHisList = new ArrayList<>();
            }
            // The applicant's own submission becomes the first history entry, built from perName
            // and applyTime with the already_apply_tip text and the first opinion code handled by
            // approvalHisViewCreator.
            AprvHis aprvHis = new AprvHis();
            aprvHis.approveOpinion = "90510000";
            aprvHis.approverName = data.perName;
            aprvHis.approveTime = data.applyTime;
            aprvHis.approveOpinionTxt = getResources().getString(R.string.already_apply_tip);
            data.aprvHisList.add(0, aprvHis);
            approvalHisLv.setVisibility(View.VISIBLE);
            approvalHisAdapter = new BaseListAdapter<>(data.aprvHisList, approvalHisViewCreator, true);
            approvalHisLv.setAdapter(approvalHisAdapter);
            // Only the status "90500003" shows the re-apply button; any other status, including
            // null, hides it.
            if ("90500003".equals(data.status)) {
                applyAgainRtv.setVisibility(View.VISIBLE);
            } else {
                applyAgainRtv.setVisibility(View.GONE);
            }
            //餐补
            mealsTv.setText(data.isAllowMealTxt);

        }
    }

    /**
     * The generated binding routes clicks here; when isWindowLocked returns true the click is
     * dropped.
     */
    @OnClick(R.id.tv_apply_again)
    @Override
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        if (view.getId() == R.id.tv_apply_again) {
            gotoApplyPage();
        }
    }

    //重新申请
    private void gotoApplyPage() {
        // Picks the apply screen that matches attendanceType.
        Intent intent = new Intent();
        switch (attendanceType) {
            case TYPE_CHANGE_REST:
                //调休申请
                intent.setClass(this, ApplyAdjustActivity.class);
                break;
            case TYPE_VACATION:
                //请假申请
                intent.setClass(this, ApplyLeaveActivity.class);
                break;
            case TYPE_REPORT_BACK:
                //报备销假
                intent.setClass(this, ApplyOffLeaveActivity.class);
                break;
            case TYPE_WORK_OVERTIME:
                //加班申请
                intent.setClass(this, ApplyOvertimeActivity.class);
                break;
        }
        //将申请详情对应的json数据传递跳转进去的界面，重新申请复用原来的数据
        intent.putExtra("applyDetail", JSON.toJSONString(applyDetail));
        // applyDetail is passed as a JSON string under "applyDetail", so the apply screen can
        // prefill from the earlier request.
        startActivityForResult(intent, ACTION_APPLY);

    }

    /**
     * After a successful re-apply this activity also sets RESULT_OK, so whichever screen opened it
     * sees the success; the detail is then reloaded to show the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //重新申请成功后返回，通知上一页并刷新此页
            setResult(Activity.RESULT_OK);
            requestApplyDetail();
        }
    }
}
