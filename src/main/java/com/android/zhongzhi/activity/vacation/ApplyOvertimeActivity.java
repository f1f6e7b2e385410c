/*
 * Builds and submits an overtime application, either as a new form or prefilled for editing from a
 * JSON "applyDetail" intent extra. On start it asks for compensation types, the meal configuration
 * and first-level approvers. Each accepted change of start time, end time or meal choice asks the
 * server for an hour total, and each successful total reloads the approvers for that amount.
 * Submitting runs validation and a confirm dialog. It then either posts the form at once or
 * compresses and uploads every picked image, posting only after all upload results arrive. Times,
 * selected indexes, image paths and upload results are fields shared by all these callbacks.
 */
package com.android.zhongzhi.activity.vacation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.activity.SelectPersonActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.bean.ApprPerUserInfo;
import com.android.zhongzhi.bean.AttachInfo;
import com.android.zhongzhi.bean.CompensationResp;
import com.android.zhongzhi.bean.CompensationType;
import com.android.zhongzhi.bean.LoadApprPer;
import com.android.zhongzhi.bean.PersonInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.request.ApprovalPerReq;
import com.android.zhongzhi.bean.request.CommitApplyOverTimeReq;
import com.android.zhongzhi.bean.response.ApplyWorkMealResp;
import com.android.zhongzhi.bean.response.ApprovalPerResp;
import com.android.zhongzhi.bean.response.OverTimeAmountResp;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.enums.SelectPersonType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CircleImageView;
import com.aurora.imageselecter.MultiImageSelector;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Relies on BaseActivity for the layout id from attachLayoutRes, the header, showLoading and
 * dismissAllDialog, isWindowLocked and bindToLifecycle, which every request here is composed with.
 */
public class ApplyOvertimeActivity extends BaseActivity {
    /**
     * mealsTv shows the chosen meal option. mealsView is the whole meal row, which
     * requestConfigMeal shows or hides.
     */
    @BindView(R.id.tv_meals) TextView mealsTv;
    @BindView(R.id.ll_meals) View mealsView;
    /**
     * Shown only when the first-level approver list is null or empty (see updateApproverShow).
     */
    @BindView(R.id.tv_no_approval_per) TextView noApprovalPerTv;

    /**
     * 开始时间
     */
    @BindView(R.id.tv_start_time) TextView startTimeTv;
    /**
     * 结束时间
     */
    @BindView(R.id.tv_end_time) TextView endTimeTv;
    /**
     * 调休类型选择
     */
    @BindView(R.id.tv_compensation) TextView compensationTv;
    /**
     * 申请原因
     */
    @BindView(R.id.et_apply_reason) EditText applyReasonEt;
    /**
     * 申请时长
     */
    @BindView(R.id.tv_apply_amount) TextView applyAmountTv;
    /**
     * 审批人
     */
    @BindView(R.id.tfl_approval_per) TagFlowLayout approvalPerTfl;
    /**
     * 附件图片布局
     */
    @BindView(R.id.ll_appendix) LinearLayout appendixLayout;
    /**
     * Add-attachment icon, hidden by updateAttachShow once three or more thumbnails are shown.
     */
    @BindView(R.id.iv_select_appendix) ImageView selectAppendixIv;
    /**
     * 抄送人列表
     */
    @BindView(R.id.tfl_send_copy) TagFlowLayout sendCopyPerTfl;

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * Used to display both times, to parse the times of an edited record and to format every time
     * string sent to the server. Seconds and milliseconds are dropped when formatting.
     */
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm";
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 默认选中第一种补偿方式
     */
    private int selectCompensationIndex = 0;
    /**
     * Index into mealsList: 0 is "不申请" and 1 is "申请". Only index 1 is sent as "00901", the same
     * value requestConfigMeal checks for.
     */
    private int selectMealsIndex = 0;
    /**
     * Hour total returned by the server. It is 0 until the first successful calculation and is
     * sent both as the approver lookup amount and as the submitted hours.
     */
    private float applyAmount = 0;
    /**
     * 补休类型数据，通过接口获取
     */
    private List<CompensationType> compensationList;
    /**
     * typeName of each compensation type, in the same order as compensationList, so a wheel index
     * can be used directly as an index into compensationList.
     */
    private List<String> compensationDescList;
    private List<String> mealsList;
    /**
     * CC persons, taken from the edited record or from SelectPersonActivity. It stays null until
     * one of those fills it, and deletions in the CC tags change this list directly.
     */
    private List<PersonInfo> selectCopyerList;
    /**
     * Local paths of newly picked, not yet uploaded images. Each picker result replaces the whole
     * list. The count of these paths is the target that requestUploadImage waits for.
     */
    private ArrayList<String> imgList;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_SELECT_COPYER = 2;
    /**
     * Request code for the combined storage and camera permission request, matched in
     * onRequestPermissionsResult.
     */
    private final int PERMS_REQUEST_CAMERA = 2222;

    /**
     * Built once in initViews. It shows the default contact drawable while loading, for an empty
     * URI and on failure, and caches portraits in memory and on disk.
     */
    private DisplayImageOptions portraitOptions;
    /**
     * Persons of the approver level whose SORT is 1, taken from the latest approver response.
     * Shown as tags and passed to ApproverListActivity.
     */
    private List<ApprPerUserInfo> approverList;
    /**
     * Upload results for the current submit attempt. uploadImage clears it at the start of each
     * attempt, and the form is committed when its size reaches imgList's size.
     */
    private List<UploadImageResult> attachUploadResultList;
    /**
     * True only when the meal config returned "00901". When false, isAllowMeal is left out of both
     * the amount request and the commit request.
     */
    private boolean isMeals;

    /**
     * Non-null only in edit mode. Its attachInfoList holds attachments that are already uploaded;
     * they are listed ahead of new images and shrink when the user deletes them.
     */
    private ApplyDetail applyDetail;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_overtime_apply;
    }

    /**
     * Order matters here. The intent extra must be parsed before the branch picks edit or new
     * mode, and both times must be set before updateView formats them. In edit mode
     * initDataForEdit already calls requestApplyAmount, which reloads approvers on success, while
     * requestLoadApprPer below also runs with whatever applyAmount holds at that moment.
     */
    @Override
    protected void initViews() {
        setHeaderTitle(R.string.apply_overtime_title);
        // Created before any submit so that uploadImage can clear it and requestUploadImage can
        // append to it.
        attachUploadResultList = new ArrayList<>();
        portraitOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .showImageOnFail(R.drawable.ic_contact_default_big)
                .showImageForEmptyUri(R.drawable.ic_contact_default_big)
                .showImageOnLoading(R.drawable.ic_contact_default_big).build();
        // Tapping any approver tag opens the full approver list, unless the base class reports the
        // window locked.
        approvalPerTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(isWindowLocked()){
                    return false;
                }
                gotoShowApproverPage();
                return false;
            }
        });
        // Must run before the branch below, because it sets applyDetail, which decides between
        // edit and new mode.
        getIntentParams();
        if(applyDetail != null){
            initDataForEdit();
        } else {
            initData();
        }
        // Until a server total arrives, the amount label shows the initial applyAmount, rendered
        // as "0.0".
        updateView();

        // The three requests are issued one after another. Each shows the loading dialog on
        // subscribe and dismisses all dialogs on complete or error, so the first one to finish
        // closes the dialog.
        requestCompensation();

        requestConfigMeal();
        requestLoadApprPer();
        // Wheel entries for the meal dialog. Their positions are the values stored in
        // selectMealsIndex.
        mealsList = new ArrayList<>();
        mealsList.add("不申请");
        mealsList.add("申请");
        mealsTv.setText(R.string.select_meals_type_false);
    }

    /**
     * A missing or empty extra leaves applyDetail null, which puts the screen in new-application
     * mode. Otherwise the JSON string is mapped onto ApplyDetail by fastjson.
     */
    private void getIntentParams() {
        String applyDetailString = getIntent().getStringExtra("applyDetail");
        if(!StringUtils.isEmpty(applyDetailString)){
            applyDetail = JSON.parseObject(applyDetailString,ApplyDetail.class);
        }
    }
    /**
     * Both times are set to the same current moment. checkStartAndEndTime therefore rejects this
     * span (difference 0), and no amount is requested until the user moves one of the times.
     */
    private void initData(){
        startTime = CalendarUtils.getCalendarInstance().getTime();
        endTime = CalendarUtils.getCalendarInstance().getTime();
    }
    /**
     * Restores an existing application. Start and end are parsed with PATTERN_TIME, the reason is
     * prefilled, stored attachments and CC persons are drawn, and the hour total is recalculated
     * for the stored span.
     */
    private void initDataForEdit(){
        startTime = formatDateTime(PATTERN_TIME,applyDetail.startTime);
        endTime = formatDateTime(PATTERN_TIME,applyDetail.endTime);
        applyReasonEt.setText(applyDetail.remark);
        // At this point imgList is still null, so only the already uploaded attachments are drawn.
        if(applyDetail.attachInfoList != null && applyDetail.attachInfoList.size() > 0){
            updateAttachShow();
        }
        if(applyDetail.sendCopyList != null && applyDetail.sendCopyList.size() > 0){
            // Serializing and parsing back converts each sendCopyList element into a PersonInfo by
            // matching JSON field names.
            selectCopyerList = JSON.parseArray(JSON.toJSONString(applyDetail.sendCopyList),PersonInfo.class);
            updateCopersShow();
        }
        requestApplyAmount();
    }
    /**
     * Formats both times and the amount label. The amount is turned into text with float string
     * concatenation, so 7.5 hours shows as "7.5" and 0 shows as "0.0" inside R.string.day_amount.
     */
    private void updateView() {
        startTimeTv.setText(formatDateTime(PATTERN_TIME, startTime));
        endTimeTv.setText(formatDateTime(PATTERN_TIME, endTime));
        applyAmountTv.setText(String.format(getResources().getString(R.string.day_amount),
                applyAmount+"", getResources().getString(R.string.unit_hour)));
    }

    /**
     * A null date gives an empty string. A new SimpleDateFormat is built on each call with
     * Locale.CHINESE.
     */
    private String formatDateTime(String pattern, Date dateTime) {
        if (dateTime != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern,
                    Locale.CHINESE);
            return format.format(dateTime);
        }
        return "";
    }
    /**
     * Returns null for a null string or for text that does not match the pattern. A parse failure
     * only prints the stack trace.
     */
    private Date formatDateTime(String pattern, String dateTimeStr) {
        if (dateTimeStr != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern,
                    Locale.CHINESE);
            try {
                return format.parse(dateTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询是否允许申请餐补
     */
    private void requestConfigMeal() {
        RetrofitClient.cusConfigMeal(new BaseRequest())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ApplyWorkMealResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ApplyWorkMealResp applyWorkMealResp) {
                        // A failed response check returns early, leaving isMeals and the meal row
                        // as they were before.
                        if (!NetworkUtil.checkNetworkResponse(ApplyOvertimeActivity.this, applyWorkMealResp)) {
                            return;
                        }
                        // A missing body or data hides the meal row, so no meal choice is sent
                        // later.
                        if (applyWorkMealResp == null || applyWorkMealResp.data == null) {
                            mealsView.setVisibility(View.GONE);
                            isMeals = false;
                            return;
                        }
                        // Only the exact value "00901" shows the row and enables isMeals. Any
                        // other value, including empty, hides it.
                        if (!Utils.isEmpty(applyWorkMealResp.data.IS_ALLOW_MEAL)
                                && "00901".equals(applyWorkMealResp.data.IS_ALLOW_MEAL)) {
                            mealsView.setVisibility(View.VISIBLE);
                            isMeals = true;
                        } else {
                            mealsView.setVisibility(View.GONE);
                            isMeals = false;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 调休类型数据获取，下拉选择对话框
     */
    private void requestCompensation() {
        RetrofitClient.overtimeCompensation().compose(bindToLifecycle())
                .subscribe(new Observer<CompensationResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull CompensationResp compensationResp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyOvertimeActivity.this, compensationResp)) {
                            // Compensation data is applied only when the response passes the
                            // network check.
                            handleCompensationData(compensationResp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Stores the list and rebuilds the wheel labels. In edit mode it then selects the entry whose
     * typeId equals the stored compensation; for example, a match at position 2 sets the index to
     * 2. With no match the index keeps its previous value, 0 on first load.
     */
    private void handleCompensationData(List<CompensationType> compensationData) {
        compensationList = compensationData;
        generateCompensationDescList();
        if(compensationList != null && applyDetail != null && !StringUtils.isEmpty(applyDetail.compensation)){
            for(int i = 0; i < compensationList.size(); i++){
                if(applyDetail.compensation.equals(compensationList.get(i).typeId)){
                    selectCompensationIndex = i;
                    break;
                }
            }
        }
        updateCompensationShow();
    }

    private void updateCompensationShow() {
        // The size check covers a null or empty list, or a stale index, by showing blank text
        // instead of indexing out of range.
        if(compensationList != null && compensationList.size() > selectCompensationIndex){
            compensationTv.setText(compensationList.get(selectCompensationIndex).typeName);
        } else {
            compensationTv.setText("");
        }
    }
    /**
     * Any index other than 0 shows the "apply" label.
     */
    private void updateMealsShow() {
        if(0 == selectMealsIndex){
            mealsTv.setText(R.string.select_meals_type_false);
        } else {
            mealsTv.setText(R.string.select_meals_type_true);
        }
    }

    /**
     * A null or empty list returns without building compensationDescList. The field then stays as
     * it was, null on first load, and showSelectCompensationDialog opens nothing.
     */
    private void generateCompensationDescList() {
        if (compensationList == null || compensationList.size() <= 0) {
            return;
        }
        compensationDescList = new ArrayList<>();
        for (CompensationType unit : compensationList) {
            compensationDescList.add(unit.typeName);
        }
    }

    @Override
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.iv_select_appendix,
            R.id.tv_compensation, R.id.tv_submit, R.id.ll_select_send_copy, R.id.tv_meals})
    public void onViewClick(View view) {
        if(isWindowLocked()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_start_time:
                showSelectStartTimeDialog();
                break;
            case R.id.tv_end_time:
                showSelectEndTimeDialog();
                break;
            case R.id.iv_select_appendix:
                selectPhoto();
                break;
            case R.id.tv_compensation:
                showSelectCompensationDialog();
                break;
            case R.id.tv_submit:
                // Submission starts only after validateData passes and the user confirms. The left
                // button just closes the dialog.
                if (validateData()) {
                   DialogUtils.showConfirm(this, R.string.hint, R.string.apply_this_form_tip, R.string.qu_xiao,
                           R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                       @Override
                       public void onRightClick() {
                           doSubmit();
                       }
                       @Override
                       public void onLeftClick() {
                       }
                   });
                }
                break;
            case R.id.ll_select_send_copy:
                gotoSelectCopers();
                break;
            case R.id.tv_meals:
                showSelectMealsDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current selection so the picker can show it, with a limit of five persons. The
     * picker's result comes back to onActivityResult under REQUEST_SELECT_COPYER.
     */
    private void gotoSelectCopers() {
        Intent intent = new Intent(this, SelectPersonActivity.class);
        intent.putExtra("selectPersonType", SelectPersonType.TYPE_CC);
        intent.putExtra("selectMaxNum", 5);
        intent.putExtra("selectedPersonList", (Serializable) selectCopyerList);
        intent.putExtra("title", getResources().getString(R.string.mail_copy_person_select_title));
        startActivityForResult(intent, REQUEST_SELECT_COPYER);
    }

    /**
     * Sends approverList as a Serializable extra. It is null if no SORT 1 level has been received
     * yet.
     */
    private void gotoShowApproverPage() {
        Intent pageIntent = new Intent(this, ApproverListActivity.class);
        pageIntent.putExtra("approverList", (Serializable) approverList);
        startActivity(pageIntent);
   }

    /**
     * On API 23 and later, camera and storage need runtime permission, so the picker opens only
     * after checkPhonePermission. Older versions grant them at install time.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    /**
     * Allows three attachments in total. In edit mode the stored attachments are subtracted first,
     * so 2 stored leaves 1 new pick, and more than 3 stored is clamped to 0. The current imgList
     * is passed as origin, and the picker's result replaces imgList in onActivityResult.
     */
    private void takePhoto() {
        int count = 3;
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)){
            count = count - applyDetail.attachInfoList.size();
        }
        if(count < 0){
            count = 0;
        }
        MultiImageSelector.create()
                .showCamera(true)
                .count(count)
                .multi()
                .origin(imgList)
                .start(this, REQUEST_IMAGE);

    }

    /**
     * Requests storage and camera together if either is missing. The picker then opens from
     * onRequestPermissionsResult, and only when both are granted. Any exception is printed and
     * leaves the picker closed.
     */
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            PERMS_REQUEST_CAMERA);
                } else {
                    takePhoto();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            takePhoto();
        }
    }

    /**
     * grantResults follows the order of the request: index 0 is storage and index 1 is camera.
     * Each result gets its own toast, and the picker opens only when both are granted. The
     * REQUEST_IMAGE case does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE:
                break;
            case PERMS_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
        }
    }
    /**
     * The picker opens at the current start time. A null choice or the same millisecond is
     * ignored. A start not strictly before endTime is refused with a toast; for example, an end of
     * 18:00 and a chosen start of 18:00 gives a difference of 0 and is refused. An accepted time
     * updates the label and recalculates the hours.
     */
    private void showSelectStartTimeDialog() {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(startTime);
        DateTimePickerUtil.showDateTimePicker(this, calendar,true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(date == null || date.getTime() == startTime.getTime()){
                    return;
                }
                if(!checkStartAndEndTime(date,endTime)){
                    Utils.showToast(ApplyOvertimeActivity.this,getResources().getString(R.string.overtime_than_start_date));
                    return;
                }
                startTime = date;
                startTimeTv.setText(formatDateTime(PATTERN_TIME, startTime));
                requestApplyAmount();
            }
        });
    }

    /**
     * Same as the start dialog, but the chosen end must be strictly after startTime. An accepted
     * end updates the label and requests a new hour total.
     */
    private void showSelectEndTimeDialog() {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(endTime);
        DateTimePickerUtil.showDateTimePicker(this, calendar,true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(date == null || date.getTime() == endTime.getTime()){
                    return;
                }
                if(!checkStartAndEndTime(startTime,date)){
                    Utils.showToast(ApplyOvertimeActivity.this,getResources().getString(R.string.overtime_than_start_date));
                    return;
                }
                endTime = date;
                endTimeTv.setText(formatDateTime(PATTERN_TIME, endTime));
                requestApplyAmount();
            }
        });
    }

    /**
     * Does nothing until compensation types have loaded. The wheel index goes straight into
     * selectCompensationIndex because compensationDescList has the same order as compensationList,
     * and only a different index updates the label.
     */
    private void showSelectCompensationDialog() {
        if (compensationDescList == null || compensationDescList.size() <= 0) {
            return;
        }
        WheelSelectDialogFragment.newInstance(compensationDescList,
                        new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                if (selectCompensationIndex != index) {
                                    selectCompensationIndex = index;
                                    updateCompensationShow();
                                }
                            }
                        },
                        selectCompensationIndex, true)
                .show(getSupportFragmentManager(), "select_compensation");
    }
    /**
     * A changed meal choice triggers requestApplyAmount, because the isAllowMeal value sent with
     * the span can change the server's hour total.
     */
    private void showSelectMealsDialog() {
        WheelSelectDialogFragment.newInstance(mealsList,
                        new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                if (selectMealsIndex != index) {
                                    selectMealsIndex = index;
                                    updateMealsShow();
                                    requestApplyAmount();
                                }
                                selectMealsIndex = index;
                                updateMealsShow();
                            }
                        },
                        selectMealsIndex, true)
                .show(getSupportFragmentManager(), "select_compensation");
    }


    /**
     * Refuses to send a non-positive span; it shows a toast and leaves applyAmount unchanged.
     * Otherwise it posts the BaseRequest fields plus both formatted times and, only when meals are
     * enabled, isAllowMeal ("00901" for index 1, "00900" for index 0). On success it stores total,
     * refreshes the label and reloads approvers, because the approver lookup is keyed on this
     * amount.
     */
    private void requestApplyAmount() {
        if(!checkStartAndEndTime(startTime,endTime)){
            Utils.showToast(ApplyOvertimeActivity.this,getString(R.string.overtime_than_start_date));
            return;
        }
        // BaseRequest is converted to a JSONObject so that the extra keys can be put next to its
        // own fields.
        JSONObject object = (JSONObject) JSONObject.toJSON(new BaseRequest());
        object.put("startTime",formatDateTime(PATTERN_TIME,startTime));
        object.put("endTime",formatDateTime(PATTERN_TIME,endTime));
        if(isMeals){
            if(selectMealsIndex == 1){
                object.put("isAllowMeal","00901");
            }else{
                object.put("isAllowMeal","00900");
            }
        }
        RetrofitClient.calculateOverTimeAmount(object).compose(bindToLifecycle())
                .subscribe(new Observer<OverTimeAmountResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull OverTimeAmountResp amountResp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyOvertimeActivity.this, amountResp)) {
                            applyAmount = amountResp.total;
                            applyAmountTv.setText(String.format(getResources().getString(R.string.day_amount),
                                    applyAmount+"", getResources().getString(R.string.unit_hour)));
                            requestLoadApprPer();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }
    /**
     * True only for a strictly positive millisecond difference. For example, a start of 09:00 and
     * an end of 09:30 give 1,800,000 ms and pass, while equal times give 0 and fail.
     */
    private boolean checkStartAndEndTime(Date startTime,Date endTime){
        long endMillisecond = endTime.getTime();
        long startMillisecond = startTime.getTime();
        long offsetMillisecond = endMillisecond - startMillisecond;
        return offsetMillisecond > 0;
    }

    /**
     * New images must be uploaded first so that their attachIds exist when the form is built.
     * Without new images the form is committed directly.
     */
    private void doSubmit() {
        if (imgList != null && imgList.size() > 0) {
            uploadImage();
        } else {
            requestCommitApply();
        }
    }

    /**
     * 加班申请，获取审批人
     */
    private void requestLoadApprPer() {
        ApprovalPerReq perReq = new ApprovalPerReq();
        perReq.leaveId = "JB";//加班类型
        // The amount is the last server total, so it is 0 when this runs before any successful
        // calculation.
        perReq.leaveAmount = applyAmount;
        RetrofitClient.getApprovalPer(perReq).compose(bindToLifecycle())
                .subscribe(new Observer<ApprovalPerResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ApprovalPerResp approvalPerResp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyOvertimeActivity.this, approvalPerResp)) {
                            handleApprPerData(approvalPerResp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Keeps only the level whose SORT is 1. A null or empty response, or one with no SORT 1 level,
     * leaves the previous approverList and its display unchanged.
     */
    private void handleApprPerData(List<LoadApprPer> approvalPerData) {
        if (approvalPerData == null || approvalPerData.size() <= 0) {
            return;
        }
        //取第一级审批人
        for (LoadApprPer applyPer : approvalPerData) {
            if (applyPer.SORT == 1) {
                approverList = applyPer.perList;
                updateApproverShow();
                break;
            }
        }
    }

    /**
     * Replaces the adapter on every call. Each tag inflates item_person with the approver's NAME
     * and PHOTO, and the placeholder text shows whenever the list is null or empty.
     */
    private void updateApproverShow() {
        approvalPerTfl.setAdapter(new TagAdapter<ApprPerUserInfo>(approverList) {
            @Override
            public View getView(FlowLayout parent, int position, ApprPerUserInfo approver) {
                View view = LayoutInflater.from(ApplyOvertimeActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                ((TextView) view.findViewById(R.id.tv_person)).setText(approver.NAME);
                CircleImageView userPic = (CircleImageView) view.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(approver.PHOTO, userPic, portraitOptions);
                return view;
            }
        });
        if(approverList != null && approverList.size() > 0){
            noApprovalPerTv.setVisibility(View.GONE);
        } else {
            noApprovalPerTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the commit from the current fields. isAllowMeal is added only when meals are enabled,
     * and formId only in edit mode. Attachment ids list stored attachments first, then the
     * uploads. On a passing response the screen returns RESULT_OK and finishes.
     */
    private void requestCommitApply() {
        CommitApplyOverTimeReq applyReq = new CommitApplyOverTimeReq();
        applyReq.startTime = formatDateTime(PATTERN_TIME, startTime);
        applyReq.endTime = formatDateTime(PATTERN_TIME, endTime);
        applyReq.hours = applyAmount;
        if(isMeals){
            if(selectMealsIndex == 1){
                applyReq.isAllowMeal = "00901";
            }else{
                applyReq.isAllowMeal = "00900";
            }
        }
        if(applyDetail != null){
            applyReq.formId = applyDetail.formId;
        }
        // validateData has already checked that compensationList holds selectCompensationIndex
        // before the confirm dialog could lead here.
        applyReq.typeId = compensationList.get(selectCompensationIndex).typeId;
        applyReq.attachment = getAttachIds();
        if (selectCopyerList != null && selectCopyerList.size() > 0) {
            applyReq.sendCopyPer = getCopyerIds();
        }
        // Trimmed in the same way as in validateData, so the 100-character limit applies to the
        // value actually sent.
        applyReq.reason = applyReasonEt.getText().toString().trim();
        RetrofitClient.commitApplyOvertime(applyReq).compose(bindToLifecycle())
                .subscribe((new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        if (NetworkUtil.checkNetworkResponse(ApplyOvertimeActivity.this, response)) {
                            ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.apply_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                }));
    }

    /**
     * Joins stored attachment ids and then uploaded ids with commas, and removes the trailing
     * comma. For example, a stored id 11 and an uploaded id 12 give "11,12". When there are no ids
     * it returns null rather than an empty string.
     */
    private String getAttachIds(){
        StringBuilder builder = new StringBuilder();
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)){
            for(AttachInfo info : applyDetail.attachInfoList){
                builder.append(info.attachmentId);
                builder.append(",");
            }
        }
        if(attachUploadResultList != null && attachUploadResultList.size() > 0){
            for(UploadImageResult result :attachUploadResultList){
                builder.append(result.attachId);
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        return null;
    }
    /**
     * The early return makes sure at least one id was appended, so the builder always ends with a
     * comma to strip. Two persons with perIds 5 and 9 give "5,9".
     */
    private String getCopyerIds() {
        if (selectCopyerList == null || selectCopyerList.size() <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (PersonInfo info : selectCopyerList) {
            builder.append(info.perId);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Clears earlier results so that counting starts at zero for this attempt. All images are
     * compressed as one batch. On success each output file is uploaded on its own; on failure a
     * toast is shown and nothing is uploaded.
     */
    private void uploadImage() {
        attachUploadResultList.clear();
        if (imgList != null && imgList.size() > 0) {
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
                @Override
                public void callback(boolean result, String[] outfile, Throwable t) {
                    if (result) {
                        for (String imgPath : outfile) {
                            requestUploadImage(imgPath);
                        }
                    } else {
                        ToastUtils.showToast(ApplyOvertimeActivity.this,R.string.attach_compress_failed);
                    }
                }
            });
        }
    }

    /**
     * Each successful upload appends its result. Only the count is compared, so the order in which
     * uploads finish does not matter. onComplete leaves the loading dialog up so it stays until
     * the commit request's callbacks dismiss it. A failed check dismisses the dialogs, and the
     * commit is then never reached in this attempt.
     */
    private void requestUploadImage(String filePath) {
        RetrofitClient.upLoadImage(filePath)
                .compose(bindToLifecycle())
                .subscribe(new Observer<UploadImageResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull UploadImageResp uploadImageResp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyOvertimeActivity.this, uploadImageResp)) {
                            attachUploadResultList.add(uploadImageResp.data);
                            // The target is imgList's size, so with 3 images the commit starts
                            // after the third successful upload. imgList must not change while
                            // uploads are running.
                            if (attachUploadResultList.size() == imgList.size()) {
                                requestCommitApply();
                            }
                        } else {
                            dismissAllDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyOvertimeActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 提交时验证数据
     *
     * @return true 有效数据，false 无效数据
     */
    private boolean validateData() {
        if (compensationList == null || compensationList.size() <= selectCompensationIndex) {
            ToastUtils.showToast(ApplyOvertimeActivity.this, getResources().getString(R.string.select_compensation_tip));
            return false;
        }
        String reason = applyReasonEt.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            Utils.showToast(this, getResources().getString(R.string.apply_overtime_reason_tip));
            return false;
        } else if (reason.length() > 100) {
            Utils.showToast(this, getResources().getString(R.string.overtime_reason_need_less_100));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or non-OK result is ignored, so the earlier images and CC persons remain.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                // The picker returns the full selection under "select_result", which replaces
                // imgList instead of adding to it.
                imgList = data.getStringArrayListExtra("select_result");
                updateAttachShow();
                break;
            case REQUEST_SELECT_COPYER:
                if (data != null) {
                    try {
                        // The unchecked cast and the redraw are wrapped so that a bad extra only
                        // prints the stack trace.
                        selectCopyerList = (List<PersonInfo>) data.getSerializableExtra("selectedPersonList");
                        updateCopersShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilds every thumbnail from scratch: stored attachments first, tagged with their index in
     * attachInfoList, then new images, tagged with their index in imgList. Each thumbnail is 34x24
     * dp with a 6 dp left margin. A tap opens BigPhotoActivity at the combined position, and a
     * confirmed long press deletes the item and redraws.
     */
    private void updateAttachShow(){
        appendixLayout.removeAllViews();
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)){
            for(int i = 0; i < applyDetail.attachInfoList.size(); i++){
                ImageView imageView = new ImageView(ApplyOvertimeActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(ApplyOvertimeActivity.this,34), DisplayUtil.dip2px(ApplyOvertimeActivity.this,24));
                layoutParams.leftMargin = DisplayUtil.dip2px(ApplyOvertimeActivity.this,6);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(imageView);
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored attachments come first in getPhotosEntities, so their tag is
                        // already their position in the viewer.
                        BigPhotoActivity.launch(ApplyOvertimeActivity.this, getPhotosEntities(), (Integer) v.getTag());
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        DialogUtils.showConfirm(ApplyOvertimeActivity.this, R.string.hint, R.string.delete_attach_confirm_tip,
                                R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onRightClick() {
                                int pos = (Integer)v.getTag();
                                // The bounds check runs before removing by index, and the redraw
                                // below renumbers every tag so later indexes stay aligned.
                                if(applyDetail != null && applyDetail.attachInfoList.size() > pos){
                                    applyDetail.attachInfoList.remove(pos);
                                }
                                updateAttachShow();
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        return true;
                    }
                });
                ImageLoader.getInstance().displayImage(applyDetail.attachInfoList.get(i).filePath, imageView);
            }
        }
        if(imgList != null && imgList.size() > 0){
            for(int i = 0; i < imgList.size(); i++){
                ImageView imageView = new ImageView(ApplyOvertimeActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(ApplyOvertimeActivity.this,34), DisplayUtil.dip2px(ApplyOvertimeActivity.this,24));
                layoutParams.leftMargin = DisplayUtil.dip2px(ApplyOvertimeActivity.this,6);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(imageView);
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shifts past the stored attachments that come first in the viewer list.
                        // With 2 stored attachments, tapping the new image tagged 0 opens position
                        // 2.
                        int pos = (Integer)v.getTag();
                        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)){
                            pos = pos + applyDetail.attachInfoList.size();
                        }
                        BigPhotoActivity.launch(ApplyOvertimeActivity.this, getPhotosEntities(), pos);
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        DialogUtils.showConfirm(ApplyOvertimeActivity.this, R.string.hint, R.string.delete_attach_confirm_tip,
                                R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onRightClick() {
                                // intValue() selects List.remove(int), which removes by index, not
                                // the remove(Object) overload.
                                imgList.remove(((Integer)v.getTag()).intValue());
                                updateAttachShow();
                            }
                            @Override
                            public void onLeftClick() {
                            }
                        });
                        return true;
                    }
                });
                // Local paths are wrapped in the file scheme so ImageLoader can load them as URIs.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgList.get(i)), imageView);
            }
        }
        // The threshold of three matches the total allowed by takePhoto.
        if (appendixLayout.getChildCount() < 3) {
            selectAppendixIv.setVisibility(View.VISIBLE);
        } else {
            selectAppendixIv.setVisibility(View.GONE);
        }
    }

    /**
     * Lists stored attachment paths first, then new images as file-scheme URIs, which is the same
     * order as the thumbnails, so the positions used by the tap handlers line up.
     */
    private List<PhotosEntity> getPhotosEntities(){
        List<PhotosEntity> photosEntities = new ArrayList<>();
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)){
            for(AttachInfo info : applyDetail.attachInfoList){
                PhotosEntity entity = new PhotosEntity();
                entity.setImgurl(info.filePath);
                photosEntities.add(entity);
            }
        }
        if(!Utils.isListEmpty(imgList)){
            for(String uri:imgList){
                PhotosEntity entity = new PhotosEntity();
                entity.setImgurl(ImageDownloader.Scheme.FILE.wrap(uri));
                photosEntities.add(entity);
            }
        }
        return photosEntities;
    }

    /**
     * Shows one tag per CC person with a portrait and name. A long press reveals the delete icon
     * and a tap hides it again. Deleting removes the person at that adapter position from
     * selectCopyerList itself, so the submitted ids and the next picker launch reflect it, and
     * then notifyDataChanged redraws the tags.
     */
    private void updateCopersShow(){
        sendCopyPerTfl.setAdapter(new TagAdapter<PersonInfo>(selectCopyerList) {
            @Override
            public View getView(FlowLayout parent, final int position, PersonInfo info) {
                View view = LayoutInflater.from(ApplyOvertimeActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                TextView copyerName = (TextView) view.findViewById(R.id.tv_person);
                CircleImageView userPic = (CircleImageView) view.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(info.perPhoto, userPic, portraitOptions);
                final ImageView deleteIv = (ImageView)view.findViewById(R.id.iv_delete);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteIv.setVisibility(View.GONE);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteIv.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCopyerList.remove(position);
                        notifyDataChanged();
                    }
                });
                copyerName.setText(info.perName);
                return view;
            }
        });
    }

}
