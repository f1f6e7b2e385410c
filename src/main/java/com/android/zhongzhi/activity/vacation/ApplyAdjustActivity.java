/*
 * Drives a form for applying for a shift swap on a chosen workday. The user picks a date, the
 * server returns that day's current class name and a list of replacement classes, the user picks
 * one, enters a reason, optionally adds image attachments and copy recipients, and submits. An
 * optional JSON ApplyDetail intent extra switches the form to edit mode; its formId, existing
 * attachments, copy recipients and chosen class carry into the request. Changing the date
 * re-queries the classes. Submission first compresses and uploads any locally picked images, and
 * sends the commit request only after the number of upload results equals the number of picked
 * images.
 */
package com.android.zhongzhi.activity.vacation;

import android.Manifest;
import android.app.Activity;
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
import com.android.zhongzhi.bean.AdjustClass;
import com.android.zhongzhi.bean.AdjustClassResp;
import com.android.zhongzhi.bean.AdjustClassResult;
import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.bean.ApprPerUserInfo;
import com.android.zhongzhi.bean.AttachInfo;
import com.android.zhongzhi.bean.LoadApprPer;
import com.android.zhongzhi.bean.PersonInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.request.ApprovalPerReq;
import com.android.zhongzhi.bean.request.CommitApplyAdjustReq;
import com.android.zhongzhi.bean.response.ApprovalPerResp;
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
 * 调休申请
 */
public class ApplyAdjustActivity extends BaseActivity {

    /**
     * Used to display adjustDate, to send workDay and workday to the server, and to parse
     * applyDetail.workday, so all of them share one four-digit-year, two-digit-month and
     * two-digit-day format.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * Shows the chosen workday; tapping it opens the date picker, and a changed date triggers a
     * new class query.
     */
    @BindView(R.id.tv_adjust_date)
    TextView adjustDateTv;

    /**
     * Shows the cName of the selected replacement class, or an empty string when no classes are
     * loaded; tapping it opens the wheel selector.
     */
    @BindView(R.id.tv_adjust_new_class)
    TextView newClassTv;

    /**
     * Shows the class currently scheduled on the chosen day, taken from the server's className,
     * and is cleared whenever the class query fails or returns no name.
     */
    @BindView(R.id.tv_adjust_old_class)
    TextView oldClasstv;

    /**
     * Reason text; validateData requires it to be non-empty and at most 100 characters after
     * trimming, and the trimmed text is what gets sent.
     */
    @BindView(R.id.et_apply_reason)
    EditText applyReasonEt;

    // 审批人列表view
    @BindView(R.id.tfl_approval_per)
    TagFlowLayout approvalPerTfl;

    // 发送抄送人列表view
    @BindView(R.id.tfl_send_copy)
    TagFlowLayout sendCopyPerTfl;

    /**
     * Made visible only when approverList is null or empty after an approver response is handled.
     */
    @BindView(R.id.tv_no_approval_per)
    TextView noApprovalPerTv;

    /**
     * Holds the attachment thumbnails. updateAttachShow rebuilds it from scratch, and its child
     * count decides whether the add icon is shown.
     */
    @BindView(R.id.ll_appendix)
    LinearLayout appendixLayout;

    /**
     * Add-attachment icon, hidden once three thumbnails are shown.
     */
    @BindView(R.id.iv_select_appendix)
    ImageView selectAppendixIv;

    /**
     * Shared by the approver and copy-recipient tags: portraits are cached on disk and in memory,
     * and the default contact drawable shows while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions portraitOptions;

    /**
     * Request codes routed through onActivityResult. REQUEST_IMAGE also appears in
     * onRequestPermissionsResult, where it does nothing.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_SELECT_COPYER = 2; // 选择抄送人

    /**
     * Replacement classes from the last successful query, indexed by selectNewClassIndex. It is
     * null when the query fails or the day has no class name.
     */
    private List<AdjustClass> newClassList;
    /**
     * cName values in the same order as newClassList, so an index chosen in the wheel is also an
     * index into newClassList. It is null when no classes are loaded.
     */
    private List<String> newClassDescList;

    /**
     * Copy recipients picked in SelectPersonActivity or restored from the edited form. They are
     * passed back to the selector as its preselection and joined into sendCopyPer on submit.
     */
    private List<PersonInfo> selectCopyerList;

    // 选中的新班次下标
    private int selectNewClassIndex = 0;

    // 申请调休日期
    private Date adjustDate;

    /**
     * Approvers taken from the response entry whose SORT is 1. They are shown as tags and handed
     * to ApproverListActivity.
     */
    private List<ApprPerUserInfo> approverList;

    /**
     * Local image paths returned by the selector, replaced as a whole on each selection result.
     * Its size is the number of uploads that submission waits for before committing.
     */
    private ArrayList<String> imgList;

    // 上传的附件返回结果
    private List<UploadImageResult> attachUploadResultList;

    /**
     * Non-null only in edit mode. Deleting an existing attachment removes it from attachInfoList
     * here, and formId identifies the form being resubmitted.
     */
    private ApplyDetail applyDetail;//申请详情

    /**
     * Differs from both activity request codes, so onRequestPermissionsResult can tell this
     * storage-and-camera request apart.
     */
    private final int PERMS_REQUEST_CAMERA = 2222;

    @Override
    protected int attachLayoutRes() {
        // Layout for this screen; every BindView id above has to exist in it.
        return R.layout.activity_adjust_apply;
    }

    @Override
    protected void initViews() {
        // The order matters here. getIntentParams has to run before the edit-or-new choice because
        // it sets applyDetail, and requestAdjustClass reads adjustDate for workDay, so it runs
        // only after adjustDate has been set.
        setHeaderTitle(R.string.apply_adjust_title);

        // Created up front because uploadImage clears this list and each upload callback appends
        // to it.
        attachUploadResultList = new ArrayList<>();

        // Built before initDataForEdit, which can already render copy-recipient tags that use
        // these options.
        portraitOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.ic_contact_default_big)
                .showImageForEmptyUri(R.drawable.ic_contact_default_big)
                .showImageOnLoading(R.drawable.ic_contact_default_big)
                .build();

        // Tapping any approver tag opens the full approver list, unless isWindowLocked() returns
        // true, the same guard onViewClick uses.
        approvalPerTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(isWindowLocked()) {
                    return false;
                }
                gotoShowApproverPage();
                return false;
            }
        });

        getIntentParams();
        // Edit mode prefills the date, reason, attachments and recipients from applyDetail, while
        // a new application only sets today's date.
        if(applyDetail != null){
            initDataForEdit();
        }else{
            initData();
        }
        updateView();

        // The class and approver requests start together. Each shows the loading dialog on
        // subscribe and dismisses all dialogs when it finishes.
        requestAdjustClass();

        requestLoadApprPer();
    }


    /**
     * 获取intent参数
     */
    private void getIntentParams() {
        // The detail arrives as a JSON string rather than a Serializable. A missing or empty extra
        // leaves applyDetail null, and the rest of the class uses that null to tell a new form
        // from an edit.
        String detailString = getIntent().getStringExtra("applyDetail");
        if (!StringUtils.isEmpty(detailString)) {
            applyDetail = JSON.parseObject(detailString, ApplyDetail.class);
        }
    }

    private void initData() {
        // New applications default to the current moment. Only the date part is displayed and
        // sent, because PATTERN_DATE drops the time.
        adjustDate = CalendarUtils.getCalendarInstance().getTime();
    }

    private void initDataForEdit() {
        // If workday is null or fails to parse, adjustDate becomes null. updateView then shows an
        // empty label and requestAdjustClass sends an empty workDay.
        adjustDate = formatDateTime(PATTERN_DATE, applyDetail.workday);
        applyReasonEt.setText(applyDetail.remark);

        // Existing server attachments are drawn right away. imgList is still null at this point,
        // so only those attachments appear.
        if (applyDetail.attachInfoList != null && applyDetail.attachInfoList.size() > 0) {
            updateAttachShow();
        }
        if (applyDetail.sendCopyList != null && applyDetail.sendCopyList.size() > 0) {
            // The detail's copy entries are round-tripped through JSON to turn them into
            // PersonInfo objects matched by field name, giving a list the form can change when
            // recipients are removed.
            selectCopyerList = JSON.parseArray(JSON.toJSONString(applyDetail.sendCopyList), PersonInfo.class);
            updateCopersShow();
        }
    }

    private void updateView() {
        // Shows an empty string when adjustDate is null, because the Date overload of
        // formatDateTime returns "" for null.
        adjustDateTv.setText(formatDateTime(PATTERN_DATE, adjustDate));
    }

    /**
     * 格式化时间
     */
    private String formatDateTime(String pattern, Date dateTime) {
        // Returning "" for a null date lets callers set label text or the workDay value without
        // their own null checks.
        if (dateTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
            return sdf.format(dateTime);
        }
        return "";
    }

    /**
     * 字符串转时间
     */
    private Date formatDateTime(String pattern, String dateStr) {
        // Returns null for null input or unparsable text; the ParseException is only printed.
        if (dateStr != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取调休上下班时间点
     */
    private void requestAdjustClass() {
        // The base request fields are converted to a JSONObject so the extra workDay key can be
        // added. The value always comes from the currently chosen adjustDate.
        BaseRequest req = new BaseRequest();
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(req);
        jsonObject.put("workDay", formatDateTime(PATTERN_DATE, adjustDate));

        RetrofitClient.queryAdjustClass(jsonObject).compose(bindToLifecycle()).subscribe(new Observer<AdjustClassResp>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull AdjustClassResp response) {
                // When NetworkUtil rejects the response, the class state is cleared so a class
                // loaded for an earlier date cannot be submitted.
                if (NetworkUtil.checkNetworkResponse(ApplyAdjustActivity.this, response)) {
                    handleAdjustClassData(response.data);
                } else {
                    clearAdjustClass();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The class state is also cleared on a network error, and the dialog is closed
                // here because RxJava does not call onComplete after onError.
                clearAdjustClass();
                dismissAllDialog();
                ToastUtils.showToast(ApplyAdjustActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * Resets to the no-class state: both class labels are blank and the description list is null.
     * The wheel dialog then will not open, and validateData rejects submission.
     */
    private void clearAdjustClass() {
        oldClasstv.setText("");
        newClassList = null;
        selectNewClassIndex = 0;
        generateNewClassDescList();
        updateNewClassShow();
    }

    /**
     * State is reset first and filled only when className is non-empty. In edit mode, dataList is
     * searched for the classId equal to applyDetail.newClass: with classIds x, y, z and newClass
     * y, the index becomes 1. Without a match the index stays 0, the first class. Because
     * applyDetail stays set, this preselection is tried again after every date change.
     */
    private void handleAdjustClassData(AdjustClassResult resp) {
        oldClasstv.setText("");
        newClassList = null;
        selectNewClassIndex = 0;
        if (resp != null
                && !StringUtils.isEmpty(resp.className)) {
            oldClasstv.setText(resp.className);
            newClassList = resp.dataList;
            if (newClassList != null && newClassList.size() > 0) {
                if (applyDetail != null
                        && !StringUtils.isEmpty(applyDetail.newClass)) {
                    for (int i = 0; i < newClassList.size(); i++) {
                        if (applyDetail.newClass.equals(newClassList.get(i).classId)) {
                            selectNewClassIndex = i;
                            break;
                        }
                    }
                }
            }
        } else {
            // No class on that day leaves newClassList null, so validateData will block submission
            // until a date with a class is chosen.
            ToastUtils.showToast(ApplyAdjustActivity.this, R.string.on_classes_need_reselect_tip);
        }
        generateNewClassDescList();
        updateNewClassShow();
    }

    /**
     * 更新上下班时间点-上班
     */
    private void updateNewClassShow() {
        // The size check covers both a null list and an index past the end, leaving the label
        // blank in either case.
        if (newClassList != null
                && newClassList.size() > selectNewClassIndex) {
            newClassTv.setText(newClassList.get(selectNewClassIndex).cName);
        } else {
            newClassTv.setText("");
        }
    }

    /**
     * generate the new class desc list
     */
    private void generateNewClassDescList() {
        // Rebuilt after every change to newClassList so both lists stay aligned by index.
        if (newClassList == null
                || newClassList.size() <= 0) {
            newClassDescList = null;
            return;
        }
        newClassDescList = new ArrayList<>();
        for (AdjustClass temp : newClassList) {
            newClassDescList.add(temp.cName);
        }
    }

    /**
     * One ButterKnife handler for five views. It ignores every click while isWindowLocked()
     * returns true.
     */
    @Override
    @OnClick({R.id.tv_adjust_date, R.id.tv_adjust_new_class, R.id.tv_submit
            , R.id.ll_select_send_copy, R.id.iv_select_appendix})
    public void onViewClick(View v) {
        if(isWindowLocked()){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_adjust_date:
                showSelectAdjustDateDialog();
                break;
            case R.id.tv_adjust_new_class:
                showSelectNewClassDialog();
                break;
            case R.id.tv_submit:
                // Submission needs validation to pass and the user to confirm. The left button
                // only closes the dialog, and doSubmit chooses between uploading first or
                // committing directly.
                if (validateData()) {
                    DialogUtils.showConfirm(ApplyAdjustActivity.this, R.string.hint, R.string.apply_this_form_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            doSubmit();
                        }
                    });
                }
                break;
            case R.id.ll_select_send_copy:
                gotoSelectCopers();
                break;
            case R.id.iv_select_appendix:
                selectPhoto();
                break;
        }
    }

    /**
     * 选择抄送人
     */
    private void gotoSelectCopers() {
        // Opens the person selector in CC mode, capped at 5 people, with the current picks
        // preselected. The result comes back in onActivityResult under REQUEST_SELECT_COPYER as
        // selectedPersonList.
        Intent intent = new Intent(ApplyAdjustActivity.this, SelectPersonActivity.class);
        intent.putExtra("selectPersonType", SelectPersonType.TYPE_CC);
        intent.putExtra("selectMaxNum", 5);
        intent.putExtra("selectedPersonList", (Serializable) selectCopyerList);
        intent.putExtra("title", getResources().getString(R.string.mail_copy_person_select_title));
        startActivityForResult(intent, REQUEST_SELECT_COPYER);
    }

    /**
     * 显示审批人列表
     */
    private void gotoShowApproverPage() {
        // Passes the current approverList, which is still null if the approver response has not
        // yet been handled.
        Intent intent = new Intent(ApplyAdjustActivity.this, ApproverListActivity.class);
        intent.putExtra("approverList", (Serializable) approverList);
        startActivity(intent);
    }

    private void selectPhoto() {
        // Runtime permissions start at API 23, so older devices go straight to the picker;
        // checkPhonePermission repeats the same version test.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        // Allows three attachments in total, minus existing server attachments. For example, two
        // existing attachments leave a count of 1, and a negative result is clamped to 0. imgList
        // is passed as origin so the selector starts with the current local picks.
        int maxCount = 3;
        if (applyDetail != null
                && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            maxCount -= applyDetail.attachInfoList.size();
        }
        if (maxCount < 0) {
            maxCount = 0;
        }
        MultiImageSelector.create().showCamera(true)
                .count(maxCount).multi()
                .origin(imgList)
                .start(this, REQUEST_IMAGE);
    }

    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                boolean canTakePhoto = true;
                // Both storage write and camera permissions have to be granted. If either is
                // missing, both are requested together, and the picker opens later from
                // onRequestPermissionsResult.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    canTakePhoto = false;
                }
                if (canTakePhoto) {
                    takePhoto();
                } else {
                    // grantResults come back in this order: index 0 is storage and index 1 is
                    // camera.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMS_REQUEST_CAMERA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMAGE:
                break;
            case PERMS_REQUEST_CAMERA:
                // One toast is shown per permission. The picker then opens only when both are
                // granted; after a denial the user has to tap the add icon again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    // Permission Denied
                    Toast.makeText(this, R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    // Permission Denied
                    Toast.makeText(this, R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新调休日期
     */
    private void showSelectAdjustDateDialog() {
        // The picker starts at the current adjustDate, or at now when adjustDate is null, as after
        // an unparsable edit date.
        Calendar selectedDate = CalendarUtils.getCalendarInstance();
        if (adjustDate != null) {
            selectedDate.setTime(adjustDate);
        }

        DateTimePickerUtil.showDateTimePicker(ApplyAdjustActivity.this, selectedDate, false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking the same instant again skips the reload. Otherwise the label updates and
                // classes are queried for the new day, which resets the chosen class to the first
                // entry or to the edited form's class.
                if (date == null
                        || (adjustDate != null && date.getTime() == adjustDate.getTime())) {
                    return;
                }
                adjustDate = date;
                adjustDateTv.setText(formatDateTime(PATTERN_DATE, adjustDate));

                requestAdjustClass();
            }
        });
    }

    /**
     * 弹窗选择调休时间
     */
    private void showSelectNewClassDialog() {
        // Does nothing while no classes are loaded. The wheel opens at the current index, and
        // choosing that same index again skips the label refresh.
        if (newClassDescList != null
                && newClassDescList.size() > 0) {
            WheelSelectDialogFragment.newInstance(newClassDescList, new OnItemSelectedListener() {

                @Override
                public void onItemSelected(int index) {
                    if (selectNewClassIndex == index) {
                        return;
                    }
                    selectNewClassIndex = index;
                    updateNewClassShow();
                }
            }, selectNewClassIndex, true).show(getSupportFragmentManager(), "select_new_adjust");
        }
    }

    private void doSubmit() {
        // With local images, the commit is triggered from the upload callback that completes the
        // set. Without them, the commit goes out directly with only the existing attachment ids.
        if (imgList != null
                && imgList.size() > 0) {
            uploadImage();
        } else {
            requestCommitApply();
        }
    }

    /**
     * 获取审批人信息
     */
    private void requestLoadApprPer() {
        ApprovalPerReq req = new ApprovalPerReq();
        // The approver query is keyed with this fixed leaveId string as-is.
        req.leaveId = "TB";

        RetrofitClient.getApprovalPer(req).compose(bindToLifecycle()).subscribe(new Observer<ApprovalPerResp>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull ApprovalPerResp response) {
                // A rejected response leaves approverList and the no-approver label untouched.
                if (NetworkUtil.checkNetworkResponse(ApplyAdjustActivity.this, response)) {
                    handleApprPerData(response.data);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyAdjustActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    private void handleApprPerData(List<LoadApprPer> data) {
        // Only the first entry whose SORT is 1 is used. If no entry matches, nothing is updated.
        if (data != null && data.size() > 0) {
            for (LoadApprPer tempPer : data) {
                if (tempPer.SORT == 1) {
                    approverList = tempPer.perList;
                    updateApproverShow();
                    break;
                }
            }
        }
    }

    private void updateApproverShow() {
        // A new adapter is built on every call. Each tag inflates item_person and shows the
        // approver's PHOTO and NAME.
        TagAdapter<ApprPerUserInfo> mTagAdapter = new TagAdapter<ApprPerUserInfo>(approverList) {
            @Override
            public View getView(FlowLayout parent, int position, ApprPerUserInfo person) {
                View tempView = LayoutInflater.from(ApplyAdjustActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                TextView nameTv = (TextView) tempView.findViewById(R.id.tv_person);
                CircleImageView headImg = (CircleImageView) tempView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(person.PHOTO, headImg, portraitOptions);
                nameTv.setText(person.NAME);
                return tempView;
            }
        };
        approvalPerTfl.setAdapter(mTagAdapter);
        if (approverList != null && approverList.size() > 0) {
            noApprovalPerTv.setVisibility(View.GONE);
        } else {
            noApprovalPerTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交申请
     */
    private void requestCommitApply() {
        CommitApplyAdjustReq req = new CommitApplyAdjustReq();
        // validateData has already checked that newClassList contains selectNewClassIndex before
        // this point is reached.
        req.classId = newClassList.get(selectNewClassIndex).classId;
        req.workday = formatDateTime(PATTERN_DATE, adjustDate);
        // formId is sent only when editing, so a new application leaves it unset.
        if (applyDetail != null) {
            req.formId = applyDetail.formId;
        }
        // Existing and newly uploaded attachment ids are combined; the value is null when there
        // are none.
        req.attachment = getAttachIds();

        // sendCopyPer is left unset when nobody is copied.
        if (selectCopyerList != null && selectCopyerList.size() > 0) {
            req.sendCopyPer = getCopyerIds();
        }
        // Trimmed the same way as in validateData, so the length that was checked is the length
        // that is sent.
        req.reason = applyReasonEt.getText().toString().trim();

        RetrofitClient.commitApplyAdjust(req).compose(bindToLifecycle()).subscribe(new Observer<BaseResponse>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull BaseResponse response) {
                // Success closes the screen with RESULT_OK so the caller can react. A rejected
                // response keeps the form open for another attempt.
                if (NetworkUtil.checkNetworkResponse(ApplyAdjustActivity.this, response)) {
                    ToastUtils.showToast(ApplyAdjustActivity.this, R.string.apply_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyAdjustActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * Existing attachment ids come first, then uploaded ones, each followed by a comma; the last
     * comma is then dropped. For example, existing 11 and uploaded 27 give "11,27". No ids at all
     * gives null rather than an empty string.
     */
    private String getAttachIds() {
        StringBuilder sb = new StringBuilder();
        if (applyDetail != null
                && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for (AttachInfo temp : applyDetail.attachInfoList) {
                sb.append(temp.attachmentId);
                sb.append(",");
            }
        }
        if (attachUploadResultList != null && attachUploadResultList.size() > 0) {
            for (UploadImageResult temp : attachUploadResultList) {
                sb.append(temp.attachId);
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    /**
     * Joins perId values with commas in the same way. deleteCharAt is only reached when at least
     * one person was appended, so the builder is never empty there.
     */
    private String getCopyerIds() {
        if (selectCopyerList != null && selectCopyerList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (PersonInfo temp : selectCopyerList) {
                sb.append(temp.perId);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    private void uploadImage() {
        // Clears results from an earlier submit attempt so the size comparison in
        // requestUploadImage counts only this round.
        attachUploadResultList.clear();
        if (imgList != null
                && imgList.size() > 0) {
            // Every picked path is compressed. On success, each output file is uploaded by its own
            // request; on failure nothing is uploaded and a toast is shown.
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {

                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    if (isSuccess) {
                        for (String filePath : outfile) {
                            requestUploadImage(filePath);
                        }
                    } else {
                        ToastUtils.showToast(ApplyAdjustActivity.this, R.string.attach_compress_failed);
                    }
                }
            });
        }
    }

    /**
     * Each accepted upload appends its result, and the one that brings the count up to
     * imgList.size() triggers requestCommitApply. A rejected response only closes the dialog, so
     * in that round the count stays below the target and no commit is sent.
     */
    private void requestUploadImage(String filePath) {
        RetrofitClient.upLoadImage(filePath).compose(bindToLifecycle()).subscribe(new Observer<UploadImageResp>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull UploadImageResp response) {
                if (NetworkUtil.checkNetworkResponse(ApplyAdjustActivity.this, response)) {
                    attachUploadResultList.add(response.data);
                    if(attachUploadResultList.size() == imgList.size()){
                        requestCommitApply();
                    }
                } else {
                    dismissAllDialog();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyAdjustActivity.this, R.string.errors_tip_request_failure);
            }

            // Left empty so the loading dialog stays open between uploads and into the commit
            // request. It is closed on error, on rejection or by the commit's own callbacks.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 检查数据的合法性
     */
    private boolean validateData() {
        // Requires a loaded class whose index is in range, and a trimmed reason that is non-empty
        // and at most 100 characters; a 101-character reason is rejected.
        if (newClassList == null
                || newClassList.size() <= selectNewClassIndex) {
            ToastUtils.showToast(this, getResources().getString(R.string.adjust_sel_new));
            return false;
        }
        String reason = applyReasonEt.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            Utils.showToast(this, getResources().getString(R.string.input_adjust_reason_tip));
            return false;
        }
        if (reason.length() > 100) {
            Utils.showToast(this, getResources().getString(R.string.adjust_reason_need_less_100));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                // The selector's whole selection replaces imgList, and the thumbnails are redrawn
                // from it.
                imgList = data.getStringArrayListExtra("select_result");
                updateAttachShow();
                break;
            case REQUEST_SELECT_COPYER:
                if (data != null) {
                    try {
                        // If the extra is not a List, the exception is printed and the previous
                        // selection stays in place.
                        selectCopyerList = (List<PersonInfo>) data.getSerializableExtra("selectedPersonList");
                        updateCopersShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void updateAttachShow() {
        // Rebuilds every thumbnail: server attachments first, then local picks. This is the same
        // order getPhotosEntities uses, so gallery positions line up.
        appendixLayout.removeAllViews();
        ///拼接服务端返回的图片路径
        if (applyDetail != null
                && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            // Each thumbnail is 34 by 24 dp with a 6 dp left margin and cropped to fill. Its tag
            // holds its index in attachInfoList.
            for (int i = 0; i < applyDetail.attachInfoList.size(); i++) {
                ImageView img = new ImageView(ApplyAdjustActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(ApplyAdjustActivity.this, 34), DisplayUtil.dip2px(ApplyAdjustActivity.this, 24));
                params.leftMargin = DisplayUtil.dip2px(ApplyAdjustActivity.this, 6);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(img);

                img.setTag(i);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag works directly as the gallery position because server
                        // attachments come first in getPhotosEntities.
                        BigPhotoActivity.launch(ApplyAdjustActivity.this, getPhotosEntities(), (Integer) v.getTag());
                    }
                });
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {

                        DialogUtils.showConfirm(ApplyAdjustActivity.this, R.string.hint, R.string.delete_attach_confirm_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Removing from attachInfoList also drops the id from getAttachIds
                                // and frees a slot in takePhoto's count. The redraw then reassigns
                                // tags to the new positions.
                                int index = (int) v.getTag();
                                if (applyDetail != null
                                        && applyDetail.attachInfoList.size() > index) {
                                    applyDetail.attachInfoList.remove(index);
                                }
                                //移除显示效果
                                updateAttachShow();
                            }
                        });

                        return true;
                    }
                });
                // Server attachments are loaded from their filePath.
                ImageLoader.getInstance().displayImage(applyDetail.attachInfoList.get(i).filePath, img);
            }
        }
        if (imgList != null && imgList.size() > 0) {
            // For local thumbnails, the tag holds the index within imgList.
            for (int i = 0; i < imgList.size(); i++) {
                ImageView img = new ImageView(ApplyAdjustActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(ApplyAdjustActivity.this, 34), DisplayUtil.dip2px(ApplyAdjustActivity.this, 24));
                params.leftMargin = DisplayUtil.dip2px(ApplyAdjustActivity.this, 6);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(img);
                img.setTag(i);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offset by the number of server attachments because the gallery lists
                        // those first. For example, with two server images, tapping local index 0
                        // opens position 2.
                        int index = (int) v.getTag();
                        if (applyDetail != null
                                && !Utils.isListEmpty(applyDetail.attachInfoList)) {
                            index += applyDetail.attachInfoList.size();
                        }
                        BigPhotoActivity.launch(ApplyAdjustActivity.this, getPhotosEntities(), index);
                    }
                });
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {

                        DialogUtils.showConfirm(ApplyAdjustActivity.this, R.string.hint, R.string.delete_attach_confirm_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                int index = (int) v.getTag();
                                // Removing the path from imgList means it will not be uploaded on
                                // submit; the redraw then renumbers the tags.
                                imgList.remove(index);
                                //移除显示效果
                                updateAttachShow();
                            }
                        });

                        return true;
                    }
                });
                // Wrapping with the FILE scheme turns a plain path into a URI that ImageLoader can
                // load.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgList.get(i)), img);
            }
        }

        // Counts server and local thumbnails together, so the add icon hides at three in total.
        if (appendixLayout.getChildCount() < 3) {
            selectAppendixIv.setVisibility(View.VISIBLE);
        } else {
            selectAppendixIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取图片集
     */
    private List<PhotosEntity> getPhotosEntities() {
        // Server attachment URLs first, then local files as file URIs, matching the thumbnail
        // order that the click handlers' indexes rely on.
        List<PhotosEntity> uris = new ArrayList<>();
        if (applyDetail != null
                && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for (AttachInfo urlStr : applyDetail.attachInfoList) {
                PhotosEntity entity = new PhotosEntity();
                entity.setImgurl(urlStr.filePath);
                uris.add(entity);
            }
        }
        if (!Utils.isListEmpty(imgList)) {
            for (String imgStr : imgList) {
                PhotosEntity entity = new PhotosEntity();
                entity.setImgurl(ImageDownloader.Scheme.FILE.wrap(imgStr));
                uris.add(entity);
            }
        }
        return uris;
    }

    /**
     * 更新抄送人
     */
    private void updateCopersShow() {
        // A new adapter over selectCopyerList is built on every call, showing each person's
        // perPhoto and perName.
        TagAdapter<PersonInfo> mTagAdapter = new TagAdapter<PersonInfo>(selectCopyerList) {
            @Override
            public View getView(FlowLayout parent, final int position, PersonInfo person) {
                View tempView = LayoutInflater.from(ApplyAdjustActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                TextView nameTv = (TextView) tempView.findViewById(R.id.tv_person);
                CircleImageView portraitIv = (CircleImageView) tempView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(person.perPhoto, portraitIv, portraitOptions);
                final ImageView deleteIv = (ImageView) tempView.findViewById(R.id.iv_delete);
                // A tap hides this tag's delete icon and a long press shows it. Tapping the icon
                // removes the person at this position from selectCopyerList, and notifyDataChanged
                // rebuilds the tags so the positions are captured again.
                tempView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteIv.setVisibility(View.GONE);
                    }
                });
                tempView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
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
                nameTv.setText(person.perName);
                return tempView;
            }
        };
        sendCopyPerTfl.setAdapter(mTagAdapter);
    }
}
