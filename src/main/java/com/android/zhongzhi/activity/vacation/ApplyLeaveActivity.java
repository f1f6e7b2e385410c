/*
 * Builds a leave request form where the user picks a leave type fetched from the server, start and
 * end times, an optional certificate date, a reason, up to three image attachments, one prepare
 * person and several CC people, then submits. The requests form a chain: loading the types selects
 * one and calls requestApplyAmount, whose result sets applyAmount and then triggers
 * requestLoadApprPer, which fills the approver tags. When an ApplyDetail JSON string arrives in
 * the intent, the form is prefilled for editing, its existing attachments are kept next to newly
 * picked ones, and its formId goes out with the commit. Submitting first compresses and uploads
 * any newly picked images, and sends the commit only once the number of upload results equals the
 * number of picked images.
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
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.activity.SelectPersonActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.bean.ApprPerUserInfo;
import com.android.zhongzhi.bean.AttachInfo;
import com.android.zhongzhi.bean.LoadApprPer;
import com.android.zhongzhi.bean.PersonInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.VacationType;
import com.android.zhongzhi.bean.request.ApplyVacationLengthReq;
import com.android.zhongzhi.bean.request.ApprovalPerReq;
import com.android.zhongzhi.bean.request.CommitApplyVacationReq;
import com.android.zhongzhi.bean.response.ApplyVacationLengthResp;
import com.android.zhongzhi.bean.response.ApprovalPerResp;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.bean.response.VacationTypeForApplyResp;
import com.android.zhongzhi.enums.SelectPersonType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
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

public class ApplyLeaveActivity extends BaseActivity {
    /**
     * Date-only pattern for the certificate date, used both to parse edit data and to format it
     * for display and for the commit.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * Minute-precision pattern shared by the start and end times for display, the length request
     * and the commit, so any seconds in the Date values are dropped from what the server receives.
     */
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the three pickers apart by
     * them, so they must stay distinct.
     */
    private static final int REQUEST_IMAGE = 2;
    private static final int REQUEST_SELECT_COPYER = 3;
    private static final int REQUEST_SELECT_PREPARE = 4;
    public static final String LEAVE_COMMIT_DATA = "LEAVE_COMMIT_DATA";
    @BindView(R.id.tv_apply_type)
    TextView applyTypeTv;
    @BindView(R.id.ll_remain_amount)
    LinearLayout remainAmountLayout;
    @BindView(R.id.tv_remain_amount)
    TextView remainAmountTv;
    @BindView(R.id.tv_apply_amount)
    TextView applyAmountTv;
    /**
     * Filled by updateApproverShow; tapping any tag opens the full approver list, not a per-person
     * action.
     */
    @BindView(R.id.tfl_approval_per)
    TagFlowLayout approvalPerTfl;
    @BindView(R.id.et_apply_reason)
    EditText applyReasonEt;
    @BindView(R.id.ll_appendix)
    LinearLayout appendixLayout;
    @BindView(R.id.iv_select_appendix)
    ImageView selectAppendixIv;
    /**
     * Shows selectPreparePerList through updatePreparePersShow, despite the substitute-style field
     * name.
     */
    @BindView(R.id.tfl_reserve_per)
    TagFlowLayout substituteTfl;
    @BindView(R.id.tfl_send_copy)
    TagFlowLayout sendCopyPerTfl;
    @BindView(R.id.tv_top_tips)
    TextView topTipTv;
    @BindView(R.id.ll_top_tip)
    LinearLayout topTipLayout;
    /**
     * Its visibility is set per leave type, and validateData also reads it to decide whether the
     * certificate date is required.
     */
    @BindView(R.id.ll_marriage_date)
    LinearLayout marriageDateLayout;
    /**
     * Shown instead of the approver tags whenever approverList is null or empty.
     */
    @BindView(R.id.tv_no_approval_per)
    TextView noApprovalPerTv;
    @BindView(R.id.tv_marriage_date)
    TextView marriageDateTv;
    @BindView(R.id.tv_start_time)
    TextView startTimeTv;
    @BindView(R.id.tv_end_time)
    TextView endTimeTv;

    //选择的请假类型索引
    private int selectVacationTypeIndex = 0;
    //请假时长
    private float applyAmount = 0f;
    //请假类型选择器列表
    private List<String> vacationTypeDescList;
    //请假类型数据
    private List<VacationType> vacationTypeList;
    //审批人列表
    private List<ApprPerUserInfo> approverList;
    //上传附件成功的结果
    private List<UploadImageResult> attachUploadResultList;
    //头像图片加载配置属性
    private DisplayImageOptions portraitOptions;
    //上传图片选择的列表
    private ArrayList<String> imgList;
    //抄送人列表
    private List<PersonInfo> selectCopyerList;
    /**
     * Prepare person chosen in the selector, limited to one by selectMaxNum; in edit mode it is
     * rebuilt as a single PersonInfo from the detail. It stays null until something is chosen, and
     * its ids are joined with commas at commit time.
     */
    private List<PersonInfo> selectPreparePerList;
    //RequestCode 请求权限
    private final int PERMS_REQUEST_CAMERA = 2222;
    //开始时间
    private Date startTime;
    //结束时间
    private Date endTime;
    //领取结婚证时间
    private Date marriageDate;
    //详情数据
    private ApplyDetail applyDetail;

    /**
     * The order matters: attachUploadResultList and portraitOptions are created before anything
     * reads them, edit data is parsed before choosing between prefill and defaults, and updateView
     * formats the dates those paths set. Only then are the leave types fetched, and their arrival
     * starts the length and approver requests.
     */
    @Override
    protected void initViews() {
        setHeaderTitle(R.string.apply_vacation_title);
        attachUploadResultList = new ArrayList<>();
        portraitOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.ic_contact_default_big)
                .showImageForEmptyUri(R.drawable.ic_contact_default_big)
                .showImageOnLoading(R.drawable.ic_contact_default_big)
                .build();

        // A tap does nothing while isWindowLocked reports true; false is returned either way, so
        // TagFlowLayout's own tag handling still runs.
        approvalPerTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (isWindowLocked()) {
                    return false;
                }
                gotoShowApproverPage();
                return false;
            }
        });

        // Must run before the branch below, because applyDetail being non-null is what switches
        // the screen into edit mode.
        getIntentParams();
        if (applyDetail != null) {
            initDataForEdit();
        } else {
            initData();
        }
        updateView();
        requestVacationType();
    }

    /**
     * The detail arrives as a JSON string under the "applyDetail" extra and is parsed with
     * fastjson; a missing or empty string leaves applyDetail null, which means a new application.
     */
    private void getIntentParams() {
        String detailStr = getIntent().getStringExtra("applyDetail");
        if (!StringUtils.isEmpty(detailStr)) {
            applyDetail = JSON.parseObject(detailStr, ApplyDetail.class);
        }
    }

    /**
     * Start, end and certificate dates all begin at the same current moment, so
     * checkStartAndEndTime passes and the first length request covers a zero-length span.
     */
    private void initData() {
        startTime = CalendarUtils.getCalendarInstance().getTime();
        endTime = CalendarUtils.getCalendarInstance().getTime();
        marriageDate = CalendarUtils.getCalendarInstance().getTime();
    }

    /**
     * Fills the form from the server detail. The times are parsed with the minute pattern, and a
     * parse failure there leaves the field null.
     */
    private void initDataForEdit() {
        startTime = formatDateTime(PATTERN_TIME, applyDetail.startTime);
        endTime = formatDateTime(PATTERN_TIME, applyDetail.endTime);
        // A non-empty marriageDate is parsed with the date pattern; a parse failure leaves it
        // unset.
        if (!StringUtils.isEmpty(applyDetail.marriageDate)) {
            marriageDate = formatDateTime(PATTERN_DATE, applyDetail.marriageDate);
        }
        applyReasonEt.setText(applyDetail.remark);

        if (applyDetail.attachInfoList != null && applyDetail.attachInfoList.size() > 0) {
            updateAttachShow();
        }

        // The CC people are copied by writing sendCopyList to JSON and reading it back as
        // PersonInfo, so fields are carried over by matching names.
        if (applyDetail.sendCopyList != null && applyDetail.sendCopyList.size() > 0) {
            selectCopyerList = JSON.parseArray(JSON.toJSONString(applyDetail.sendCopyList), PersonInfo.class);
            updateCopersShow();
        }

        // The prepare person is restored only when both an id and a name are present; the photo
        // may be empty and then shows the default portrait.
        if (!StringUtils.isEmpty(applyDetail.preparePerId) && !StringUtils.isEmpty(applyDetail.preparePerName)) {
            PersonInfo copyInfo = new PersonInfo();
            copyInfo.perId = applyDetail.preparePerId;
            copyInfo.perName = applyDetail.preparePerName;
            copyInfo.perPhoto = applyDetail.preparePerPhoto;
            selectPreparePerList = new ArrayList<>();
            selectPreparePerList.add(copyInfo);
            updatePreparePersShow();
        }
    }

    /**
     * Before any leave type is loaded, the remaining amount shows "0" with the unit "天", and the
     * apply amount shows applyAmount as a float string, so 0f appears as "0.0".
     * updateShowStateByVacationType later replaces both with the type's own unit name.
     */
    private void updateView() {
        startTimeTv.setText(formatDateTime(PATTERN_TIME, startTime));
        endTimeTv.setText(formatDateTime(PATTERN_TIME, endTime));
        marriageDateTv.setText(formatDateTime(PATTERN_DATE, marriageDate));
        remainAmountTv.setText(String.format(getResources().getString(R.string.day_amount), "0", "天"));
        applyAmountTv.setText(String.format(getResources().getString(R.string.day_amount), applyAmount + "", "天"));
    }

    /**
     * A null date yields an empty string, which validateData relies on to detect a missing
     * certificate date. A new formatter is created on each call, so no formatter state is shared.
     */
    private String formatDateTime(String pattern, Date date) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            return dateFormat.format(date);
        }
        return "";
    }

    /**
     * Returns null for null input or on ParseException, after printing the stack trace. Because
     * SimpleDateFormat.parse reads only the leading match, a full date-time string still parses
     * under the date-only pattern.
     */
    private Date formatDateTime(String pattern, String date) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A loading dialog appears on subscribe and is dismissed on completion or error;
     * bindToLifecycle ties the stream to the activity's lifecycle. Only a response that passes
     * NetworkUtil.checkNetworkResponse reaches handleVacationTypeData.
     */
    private void requestVacationType() {
        RetrofitClient.getVacationTypeForApply()
                .compose(bindToLifecycle())
                .subscribe(new Observer<VacationTypeForApplyResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull VacationTypeForApplyResp vacationTypeResp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyLeaveActivity.this, vacationTypeResp)) {
                            handleVacationTypeData(vacationTypeResp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyLeaveActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * In edit mode this picks the index whose id equals the detail's leaveId; with no match, the
     * index keeps its earlier value, which starts at 0. Refreshing the view state afterwards also
     * fires the first length request.
     */
    private void handleVacationTypeData(List<VacationType> data) {
        vacationTypeList = data;
        generateVacationTypeDescList();
        if (applyDetail != null && !StringUtils.isEmpty(applyDetail.leaveId)) {
            for (int i = 0; i < vacationTypeList.size(); i++) {
                if (applyDetail.leaveId.equals(vacationTypeList.get(i).id)) {
                    selectVacationTypeIndex = i;
                    break;
                }
            }
        }
        updateShowStateByVacationType();
    }

    /**
     * Names are added in the same order as vacationTypeList, so an index chosen on the wheel is
     * also an index into the type list. An empty or null list leaves the description list as it
     * was, and then the type dialog will not open.
     */
    private void generateVacationTypeDescList() {
        if (vacationTypeList != null && vacationTypeList.size() > 0) {
            vacationTypeDescList = new ArrayList<>();
            for (VacationType type : vacationTypeList) {
                vacationTypeDescList.add(type.leaveName);
            }
        }
    }

    /**
     * One handler serves every bound click; nothing runs while isWindowLocked is true. Submit
     * opens a confirmation only after validateData passes, and only its right button calls
     * doSubmit.
     */
    @OnClick({R.id.tv_submit, R.id.iv_select_appendix, R.id.ll_select_send_copy,
            R.id.ll_select_prepare_per, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_apply_type, R.id.tv_marriage_date})
    @Override
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_end_time:
                showSelectEndTimeDialog();
                break;
            case R.id.tv_start_time:
                showSelectStartTimeDialog();
                break;
            case R.id.iv_select_appendix:
                selectPhoto();
                break;
            case R.id.ll_select_send_copy:
                gotoSelectCopers();
                break;
            case R.id.ll_select_prepare_per:
                gotoSelectPreparePer();
                break;
            case R.id.tv_apply_type:
                showSelectVacationTypeDialog();
                break;
            case R.id.tv_submit:
                if (validateData()) {
                    DialogUtils.showConfirm(this, R.string.hint, R.string.apply_this_form_tip,
                            R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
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
            case R.id.tv_marriage_date:
                showSelectMarriageDateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * approverList is passed as a Serializable extra and is null until the approver request has
     * returned a first-level group.
     */
    private void gotoShowApproverPage() {
        Intent intent = new Intent(this, ApproverListActivity.class);
        intent.putExtra("approverList", (Serializable) approverList);
        startActivity(intent);
    }

    /**
     * The current selection is sent so the selector can show it, with a limit of five people; the
     * new list comes back to onActivityResult under REQUEST_SELECT_COPYER.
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
     * Same selector as the CC picker, but with the prepare-post type, a limit of one person, and
     * REQUEST_SELECT_PREPARE for the result.
     */
    private void gotoSelectPreparePer() {
        Intent intent = new Intent(this, SelectPersonActivity.class);
        intent.putExtra("selectPersonType", SelectPersonType.TYPE_PREPARE_POST);
        intent.putExtra("selectMaxNum", 1);
        intent.putExtra("selectedPersonList", (Serializable) selectPreparePerList);
        intent.putExtra("title", getResources().getString(R.string.select_prepare_per_title));
        startActivityForResult(intent, REQUEST_SELECT_PREPARE);
    }

    /**
     * From API 23, camera and storage access need runtime grants, so that path goes through
     * checkPhonePermission; older versions open the picker directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    /**
     * Limits the picker to three minus the attachments kept from the edit data. For example, two
     * existing attachments leave a count of 1, while four would give -1, which is clamped to 0.
     * origin(imgList) hands the current picks back, and the returned list replaces imgList as a
     * whole.
     */
    private void takePhoto() {
        int selectCount = 3;
        if (applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            selectCount = 3 - applyDetail.attachInfoList.size();
        }
        if (selectCount < 0) selectCount = 0;
        MultiImageSelector.create()
                .showCamera(true)
                .count(selectCount)
                .multi()
                .origin(imgList)
                .start(this, REQUEST_IMAGE);
    }

    /**
     * 检查设备摄像机和存储卡的权限
     */
    private void checkPhonePermission() {
        // Opens the picker only when both storage and camera are already granted; otherwise both
        // are requested together under PERMS_REQUEST_CAMERA, and onRequestPermissionsResult
        // continues the flow.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, PERMS_REQUEST_CAMERA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Results are read by position in the order of the request array: index 0 is storage and index
     * 1 is camera. Each gets its own success or failure toast, and the picker opens only if both
     * were granted. Any other request code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {

        } else {
            if (requestCode != PERMS_REQUEST_CAMERA) return;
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

            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                takePhoto();
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_leave_apply;
    }

    /**
     * 弹出选择领取结婚证时间的弹窗
     */
    private void showSelectMarriageDateDialog() {
        // The picker starts at the current certificate date, or at now if none is set.
        Calendar calendar = CalendarUtils.getCalendarInstance();
        if (marriageDate != null) {
            calendar.setTime(marriageDate);
        }
        DateTimePickerUtil.showDateTimePicker(this, calendar, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only a non-null date that differs from the current one is stored and shown;
                // unlike the start and end pickers, this does not request a new leave length.
                if (date != null && (marriageDate == null || date.getTime() != marriageDate.getTime())) {
                    marriageDate = date;
                    marriageDateTv.setText(formatDateTime(PATTERN_DATE, marriageDate));
                }
            }
        });
    }

    /**
     * 弹出选择开始时间的弹窗
     */
    private void showSelectStartTimeDialog() {
        // A loaded leave type is required first, because the length request that follows a time
        // change reads vacationTypeList at the selected index.
        if (!hasSelectedLeaveType()) {
            ToastUtils.showToast(this, getResources().getString(R.string.leave_required_leave_type));
            return;
        }
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(startTime);
        DateTimePickerUtil.showDateTimePicker(this, calendar, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A new start is checked against the current end. For example, with the end at
                // 10:00, picking 11:00 as the start gives a negative difference, so a toast
                // appears and startTime stays unchanged. An accepted value triggers a new length
                // request.
                if (date != null && date.getTime() != startTime.getTime()) {
                    if (!checkStartAndEndTime(date, endTime)) {
                        Utils.showToast(ApplyLeaveActivity.this, getResources().getString(R.string.overtime_than_start_date));
                        return;
                    }
                    startTime = date;
                    startTimeTv.setText(formatDateTime(PATTERN_TIME, startTime));
                    requestApplyAmount();
                }
            }
        });
    }

    /**
     * 弹出选择结束时间的弹窗
     */
    private void showSelectEndTimeDialog() {
        if (!hasSelectedLeaveType()) {
            ToastUtils.showToast(this, getResources().getString(R.string.leave_required_leave_type));
            return;
        }
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(endTime);
        DateTimePickerUtil.showDateTimePicker(this, calendar, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Mirror of the start-time check: the new end is compared with the current start,
                // and only an accepted value is stored and followed by a length request.
                if (date != null && date.getTime() != endTime.getTime()) {
                    if (!checkStartAndEndTime(startTime, date)) {
                        Utils.showToast(ApplyLeaveActivity.this, getResources().getString(R.string.overtime_than_start_date));
                        return;
                    }
                    endTime = date;
                    endTimeTv.setText(formatDateTime(PATTERN_TIME, endTime));
                    requestApplyAmount();
                }
            }
        });
    }

    /**
     * 检测输入的开始时间和结束时间
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return true表示输入的结束时间不早于开始时间
     */
    private boolean checkStartAndEndTime(Date startDate, Date endDate) {
        // Returns true when the difference in milliseconds is zero or more, so equal start and end
        // times are allowed.
        return (endDate.getTime() - startDate.getTime() >= 0);
    }

    /**
     * 弹出选择请假类型的弹窗
     */
    private void showSelectVacationTypeDialog() {
        // Does nothing until the type names have loaded; picking the index that is already
        // selected skips the refresh and the network requests it would start.
        if (vacationTypeDescList != null && vacationTypeDescList.size() > 0) {
            WheelSelectDialogFragment.newInstance(vacationTypeDescList, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (selectVacationTypeIndex != index) {
                        selectVacationTypeIndex = index;
                        updateShowStateByVacationType();
                    }
                }
            }, selectVacationTypeIndex, true).show(getSupportFragmentManager(), "select_vacation_type");
        }
    }

    /**
     * 请假类型切换时，更新界面显示数据状态
     */
    private void updateShowStateByVacationType() {
        // The bounds check makes an out-of-range index or a list that has not loaded yet a no-op.
        // The remaining row, and the matching limit in validateData, depend on leaveAttr equal to
        // the fixed code; the certificate date row depends on leaveType "4". Each successful
        // refresh ends with a new length request.
        if (vacationTypeList != null && vacationTypeList.size() > selectVacationTypeIndex) {
            VacationType vacationType = vacationTypeList.get(selectVacationTypeIndex);
            if (vacationType != null) {
                applyTypeTv.setText(vacationType.leaveName);
                remainAmountTv.setText(String.format(getResources().getString(R.string.day_amount), vacationType.restAmount + "",
                        vacationType.leaveUnitName + ""));
                applyAmountTv.setText(String.format(getResources().getString(R.string.day_amount), applyAmount + "",
                        vacationType.leaveUnitName + ""));
                if ("4007000001".equals(vacationType.leaveAttr)) {
                    remainAmountLayout.setVisibility(View.VISIBLE);
                } else {
                    remainAmountLayout.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(vacationType.leaveTips)) {
                    topTipLayout.setVisibility(View.VISIBLE);
                    topTipTv.setText(vacationType.leaveTips);
                } else {
                    topTipLayout.setVisibility(View.GONE);
                }
                if ("4".equals(vacationType.leaveType)) {
                    marriageDateLayout.setVisibility(View.VISIBLE);
                } else {
                    marriageDateLayout.setVisibility(View.GONE);
                }

                requestApplyAmount();
            }
        }
    }

    /**
     * 请求 获取请假时长
     */
    private void requestApplyAmount() {
        // If the end is before the start, a toast is shown and nothing is sent, so applyAmount
        // keeps its previous value. Callers must have a loaded type list, because the list is
        // indexed here without a check.
        if (!checkStartAndEndTime(startTime, endTime)) {
            Utils.showToast(this, getString(R.string.overtime_than_start_date));
            return;
        }

        VacationType vacationType = vacationTypeList.get(selectVacationTypeIndex);
        ApplyVacationLengthReq req = new ApplyVacationLengthReq();
        req.leaveId = vacationType.id;
        req.startTime = formatDateTime(PATTERN_TIME, startTime);
        req.endTime = formatDateTime(PATTERN_TIME, endTime);
        req.isRestDay = vacationType.isRestDay;
        req.leaveUnit = vacationType.leaveUnit;

        RetrofitClient.getVacatoionApplyLength(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ApplyVacationLengthResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ApplyVacationLengthResp response) {
                        if (NetworkUtil.checkNetworkResponse(ApplyLeaveActivity.this, response)) {
                            // The server's total replaces applyAmount and is shown with the type's
                            // unit. Approvers are then requested again, because that request sends
                            // the new amount.
                            applyAmount = response.total;
                            applyAmountTv.setText(String.format(getResources().getString(R.string.day_amount), applyAmount + "",
                                    vacationType.leaveUnitName + ""));
                            //重新请求审批人列表
                            requestLoadApprPer();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyLeaveActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * With newly picked images, the commit waits for uploadImage to finish; without them, it is
     * sent at once, still carrying any attachment ids kept from the edit data.
     */
    private void doSubmit() {
        if(imgList != null && imgList.size() > 0) {
            uploadImage();
        } else {
            requestCommitApply();
        }
    }

    /**
     * 加载审批人列表
     */
    private void requestLoadApprPer() {
        // Approvers are requested for the selected type id and the current applyAmount, so a
        // changed amount can change the approval chain.
        VacationType vacationType = vacationTypeList.get(selectVacationTypeIndex);
        ApprovalPerReq req = new ApprovalPerReq();
        req.leaveId = vacationType.id;
        req.leaveAmount = applyAmount;

        RetrofitClient.getApprovalPer(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<ApprovalPerResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ApprovalPerResp resp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyLeaveActivity.this, resp)) {
                            handleApprPerData(resp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyLeaveActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 处理返回的审批人列表信息
     *
     * @param data 获取审批人列表
     */
    private void handleApprPerData(List<LoadApprPer> data) {
        // Null or empty data leaves the previous approvers on screen. Only the first group whose
        // SORT equals 1 is used; if no group matches, approverList and the tags stay unchanged.
        if(data == null || data.size() <= 0) return;
        //只展示1级审批人
        for(LoadApprPer item :data) {
            if(item.SORT == 1) {
                approverList = item.perList;
                updateApproverShow();
                break;
            }
        }
    }

    /**
     * 判断是否选择了有效请假类型。
     *
     * @return true表示有效
     */
    private Boolean hasSelectedLeaveType() {
        // True only when the type list has loaded and the selected index falls within it.
        return (vacationTypeList != null && vacationTypeList.size() > selectVacationTypeIndex);
    }

    /**
     * 发起 提交申请的请求
     */
    private void requestCommitApply() {
        // formId is set only in edit mode, and the certificate date only for leaveType "4". The
        // attachment string is null when there are no attachments, and the prepare-person and CC
        // fields stay unset when their lists are empty. The reason is trimmed, matching what
        // validateData checked.
        VacationType vacationType = vacationTypeList.get(selectVacationTypeIndex);
        CommitApplyVacationReq req = new CommitApplyVacationReq();
        req.leaveId = vacationType.id;
        req.restAmount = vacationType.restAmount;
        req.leaveAmount = applyAmount;
        if (applyDetail != null) {
            req.formId = applyDetail.formId;
        }
        req.startTime = formatDateTime(PATTERN_TIME, startTime);
        req.endTime = formatDateTime(PATTERN_TIME, endTime);
        if ("4".equals(vacationType.leaveType)) {
            req.marriageDate = formatDateTime(PATTERN_DATE, marriageDate);
        }
        req.attachment = getAttachIds();
        if (selectPreparePerList != null && selectPreparePerList.size() > 0) {
            req.preparePer = getPreparePerIds();
        }
        if (selectCopyerList != null && selectCopyerList.size() > 0) {
            req.sendCopyPer = getCopyerIds();
        }
        req.reason = applyReasonEt.getText().toString().trim();

        RetrofitClient.commitApplyVacation(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // On a passing response the activity returns RESULT_OK and closes, which
                        // lets the caller refresh.
                        if (NetworkUtil.checkNetworkResponse(ApplyLeaveActivity.this, response)) {
                            ToastUtils.showToast(ApplyLeaveActivity.this, R.string.apply_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyLeaveActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Kept attachments from the edit data come first, then this submission's uploads, joined by
     * commas with the trailing comma removed. For example, kept [a] and uploaded [b, c] give
     * "a,b,c". With neither, it returns null instead of an empty string.
     */
    private String getAttachIds() {
        StringBuilder attchIds = new StringBuilder();
        if (applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for (AttachInfo attachInfo : applyDetail.attachInfoList) {
                attchIds.append(attachInfo.attachmentId);
                attchIds.append(",");
            }
        }
        if (attachUploadResultList != null && attachUploadResultList.size() > 0) {
            for (UploadImageResult image : attachUploadResultList) {
                attchIds.append(image.attachId);
                attchIds.append(",");
            }
        }
        if (attchIds.length() > 0) {
            attchIds.deleteCharAt(attchIds.length() - 1);
            return attchIds.toString();
        }
        return null;
    }

    /**
     * Joins perId values with commas and removes the last comma, so ids 11 and 12 give "11,12"; a
     * null or empty list gives null.
     */
    private String getPreparePerIds() {
        if (selectPreparePerList != null && selectPreparePerList.size() > 0) {
            StringBuilder prepareIds = new StringBuilder();
            for (PersonInfo item : selectPreparePerList) {
                prepareIds.append(item.perId);
                prepareIds.append(",");
            }
            prepareIds.deleteCharAt(prepareIds.length() - 1);
            return prepareIds.toString();
        }
        return null;
    }

    /**
     * Same join as the prepare-person ids, applied to the CC list.
     */
    private String getCopyerIds() {
        if (selectCopyerList != null && selectCopyerList.size() > 0) {
            StringBuilder copyeIds = new StringBuilder();
            for (PersonInfo item : selectCopyerList) {
                copyeIds.append(item.perId);
                copyeIds.append(",");
            }
            copyeIds.deleteCharAt(copyeIds.length() - 1);
            return copyeIds.toString();
        }
        return null;
    }

    /**
     * Clears earlier upload results so that the count check in requestUploadImage covers only this
     * submission. All picks are compressed in one batch, then each output file is uploaded by its
     * own request. If compression fails, a toast is shown and no commit is sent.
     */
    private void uploadImage() {
        attachUploadResultList.clear();
        if (imgList != null && imgList.size() > 0) {
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfileList, Throwable t) {
                    if (isSuccess) {
                        for (String file : outfileList) {
                            requestUploadImage(file);
                        }
                    } else {
                        ToastUtils.showToast(ApplyLeaveActivity.this, R.string.attach_compress_failed);
                    }
                }
            });
        }
    }

    /**
     * Uploads run independently, so results are appended in arrival order rather than pick order.
     * A response that fails the check dismisses the dialogs, and the count then cannot reach
     * imgList's size, so no commit follows. onComplete does nothing here, so the loading dialog
     * stays up until the commit request or an error closes it.
     */
    private void requestUploadImage(String path) {
        RetrofitClient.upLoadImage(path)
                .compose(bindToLifecycle())
                .subscribe(new Observer<UploadImageResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull UploadImageResp uploadImageResp) {
                        if (NetworkUtil.checkNetworkResponse(ApplyLeaveActivity.this, uploadImageResp)) {
                            attachUploadResultList.add(uploadImageResp.data);
                            // The commit fires when the number of results equals the number of
                            // picks; for example, three picks commit only after the third
                            // successful response.
                            if (attachUploadResultList.size() == imgList.size()) {
                                //所有附件上传完毕后上传数据
                                requestCommitApply();
                            }
                        } else {
                            dismissAllDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(ApplyLeaveActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 数据校验
     */
    private boolean validateData() {
        // Checks run in order, and the first failure shows its toast and stops: a loaded type, a
        // non-zero amount, the remaining-balance limit, the certificate date, a non-empty reason,
        // and a reason length.
        if (vacationTypeList == null || vacationTypeList.size() <= selectVacationTypeIndex) {
            ToastUtils.showToast(this, getResources().getString(R.string.leave_required_leave_type));
            return false;
        }

        if (applyAmount == 0f) {
            Utils.showToast(this, getResources().getString(R.string.leave_zero_leave_total));
            return false;
        }

        VacationType vacationType = vacationTypeList.get(selectVacationTypeIndex);
        if ("4007000001".equals(vacationType.leaveAttr) &&
                applyAmount > Float.parseFloat(vacationType.restAmount)) {
            Utils.showToast(this, getResources().getString(R.string.apply_amount_should_lower));
            return false;
        }

        // The date text is empty only when marriageDate is null, because formatDateTime turns null
        // into "".
        if (marriageDateLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(marriageDateTv.getText().toString())) {
            Utils.showToast(this, getResources().getString(R.string.leave_required_certificate_get_date));
            return false;
        }

        String applyReason = applyReasonEt.getText().toString().trim();
        if (StringUtils.isEmpty(applyReason)) {
            Utils.showToast(this, getResources().getString(R.string.apply_leave_reason_tip));
            return false;
        }

        // The 100-character limit is counted on the trimmed text, so surrounding spaces do not
        // count.
        if (applyReason.length() > 100) {
            Utils.showToast(this, getResources().getString(R.string.leave_100_leave_cause));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, so cancelling a picker keeps the previous selection.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE: {
                // The image selector returns the full new selection, which replaces imgList
                // instead of being added to it.
                imgList = data.getStringArrayListExtra("select_result");
                updateAttachShow();
                break;
            }
            case REQUEST_SELECT_COPYER: {
                if (data != null) {
                    try {
                        // The selector's list is cast without a check, and any exception is only
                        // printed, which leaves the earlier CC list in place.
                        selectCopyerList = (List<PersonInfo>) data.getSerializableExtra("selectedPersonList");
                        updateCopersShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case REQUEST_SELECT_PREPARE: {
                if (data != null) {
                    try {
                        selectPreparePerList = (List<PersonInfo>) data.getSerializableExtra("selectedPersonList");
                        updatePreparePersShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * 更新附件显示
     */
    private void updateAttachShow() {
        // Rebuilds the whole strip on every call: kept attachments first, then local picks. Each
        // view's tag is its index within its own source list.
        appendixLayout.removeAllViews();
        //加入已存在的附件
        if (applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for (int i = 0; i < applyDetail.attachInfoList.size(); i++) {
                ImageView attachIv = new ImageView(this);
                LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 34)
                        , DisplayUtil.dip2px(this, 24));
                attachParams.leftMargin = DisplayUtil.dip2px(this, 6);
                attachIv.setLayoutParams(attachParams);
                attachIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(attachIv);
                attachIv.setTag(i);
                attachIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept attachments come first in getPhotosEntities, so the tag index is
                        // also the preview index.
                        BigPhotoActivity.launch(ApplyLeaveActivity.this, getPhotosEntities(), (int) v.getTag());
                    }
                });
                attachIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtils.showConfirm(ApplyLeaveActivity.this, R.string.hint, R.string.delete_attach_confirm_tip,
                                R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        // Removing the item from applyDetail.attachInfoList also
                                        // drops its id from getAttachIds, and redrawing reassigns
                                        // all tags so later indices stay correct.
                                        int deleteIndex = (int) v.getTag();
                                        if (applyDetail != null && applyDetail.attachInfoList.size() > deleteIndex) {
                                            applyDetail.attachInfoList.remove(deleteIndex);
                                        }
                                        updateAttachShow();
                                    }
                                });
                        return true;
                    }
                });
                ImageLoader.getInstance().displayImage(applyDetail.attachInfoList.get(i).filePath, attachIv);
            }
        }
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                ImageView attachIv = new ImageView(this);
                LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 34)
                        , DisplayUtil.dip2px(this, 24));
                attachParams.leftMargin = DisplayUtil.dip2px(this, 6);
                attachIv.setLayoutParams(attachParams);
                attachIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(attachIv);
                attachIv.setTag(i);
                attachIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectIndex = (int) v.getTag();
                        int previewIndex = selectIndex;
                        if (applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
                            // Local picks follow the kept attachments in the preview list, so the
                            // index is shifted by their count. With two kept attachments, the
                            // local image at index 1 previews at index 3.
                            previewIndex = selectIndex + applyDetail.attachInfoList.size();
                        }
                        BigPhotoActivity.launch(ApplyLeaveActivity.this, getPhotosEntities(), previewIndex);
                    }
                });
                attachIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtils.showConfirm(ApplyLeaveActivity.this, R.string.hint, R.string.delete_attach_confirm_tip,
                                R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        int deleteIndex = (int) v.getTag();
                                        // Removing from imgList shrinks the set that uploadImage
                                        // sends and that the upload count is compared with; the
                                        // redraw then renumbers the tags.
                                        imgList.remove(deleteIndex);
                                        updateAttachShow();
                                    }
                                });
                        return true;
                    }
                });
                // Local paths are wrapped with Universal Image Loader's file scheme so the loader
                // reads them from disk.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgList.get(i)), attachIv);
            }
        }
        //附件达到三个时隐藏选择附件图标
        if (appendixLayout.getChildCount() < 3) {
            selectAppendixIv.setVisibility(View.VISIBLE);
        } else {
            selectAppendixIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前页面附件信息：网络url或者本地图片地址
     *
     * @return 附件
     */
    private List<PhotosEntity> getPhotosEntities() {
        // Builds entries in the same order as updateAttachShow (kept URLs, then file-scheme local
        // paths) so that thumbnail indices line up with preview indices.
        List<PhotosEntity> photosEntities = new ArrayList<>();
        if (applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for (AttachInfo info : applyDetail.attachInfoList) {
                PhotosEntity photosEntity = new PhotosEntity();
                photosEntity.setImgurl(info.filePath);
                photosEntities.add(photosEntity);
            }
        }
        if (!Utils.isListEmpty(imgList)) {
            for (String imgItem : imgList) {
                PhotosEntity photosEntity = new PhotosEntity();
                photosEntity.setImgurl(ImageDownloader.Scheme.FILE.wrap(imgItem));
                photosEntities.add(photosEntity);
            }
        }
        return photosEntities;
    }

    /**
     * 更新审批人显示
     */
    private void updateApproverShow() {
        // A new adapter is set on each call so the tags show the current approverList; portraits
        // fall back to the default image while loading, when empty, or on failure.
        approvalPerTfl.setAdapter(new TagAdapter<ApprPerUserInfo>(approverList) {
            @Override
            public View getView(FlowLayout parent, int position, ApprPerUserInfo approverInfo) {
                View personView = LayoutInflater.from(ApplyLeaveActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                TextView nameTv = personView.findViewById(R.id.tv_person);
                CircleImageView portraitCiv = personView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(approverInfo.PHOTO, portraitCiv, portraitOptions);
                nameTv.setText(approverInfo.NAME);
                return personView;
            }
        });
        if (approverList != null && approverList.size() > 0) {
            noApprovalPerTv.setVisibility(View.GONE);
        } else {
            noApprovalPerTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新抄送人列表显示
     */
    private void updateCopersShow() {
        // A long press reveals a person's delete icon and a normal tap hides it again. Delete
        // removes the item at the adapter position, and notifyDataChanged redraws every tag so the
        // remaining positions are bound again.
        sendCopyPerTfl.setAdapter(new TagAdapter<PersonInfo>(selectCopyerList) {
            @Override
            public View getView(FlowLayout parent, int position, PersonInfo personInfo) {
                View personView = LayoutInflater.from(ApplyLeaveActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                TextView nameTv = personView.findViewById(R.id.tv_person);
                CircleImageView portraitCiv = personView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(personInfo.perPhoto, portraitCiv, portraitOptions);
                ImageView deleteIv = personView.findViewById(R.id.iv_delete);
                personView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteIv.setVisibility(View.GONE);
                    }
                });
                personView.setOnLongClickListener(new View.OnLongClickListener() {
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
                nameTv.setText(personInfo.perName);
                return personView;
            }
        });
    }

    private void updatePreparePersShow() {
        // Same tag behaviour as the CC list, but backed by selectPreparePerList and shown in
        // substituteTfl.
        substituteTfl.setAdapter(new TagAdapter<PersonInfo>(selectPreparePerList) {
            @Override
            public View getView(FlowLayout parent, int position, PersonInfo personInfo) {
                View personView = LayoutInflater.from(ApplyLeaveActivity.this).inflate(R.layout.item_person, approvalPerTfl, false);
                TextView nameTv = personView.findViewById(R.id.tv_person);
                CircleImageView portraitCiv = personView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(personInfo.perPhoto, portraitCiv, portraitOptions);
                ImageView deleteIv = personView.findViewById(R.id.iv_delete);
                personView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteIv.setVisibility(View.GONE);
                    }
                });
                personView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        deleteIv.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPreparePerList.remove(position);
                        notifyDataChanged();
                    }
                });
                nameTv.setText(personInfo.perName);
                return personView;
            }
        });
    }
}
