/*
 * Lets the current user fill in and submit an application form, either a new one built from an
 * ApplyInfo passed as JSON in the intent or an edit of an existing one built from an ApplyDetail.
 * initViews reads the intent, fills the header fields and fetches the approvers to show. The user
 * can pick up to five copy recipients through SelectPersonActivity and up to three image
 * attachments through the multi-image selector; on Android M and later, storage and camera
 * permissions are requested first. Submitting validates the reason and asks for confirmation. It
 * then either commits at once or first compresses and uploads each newly picked image, committing
 * only after every upload has returned. Attachment ids kept from the edited form and ids from
 * fresh uploads are merged into one comma-separated string in the commit request.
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
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.activity.SelectPersonActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.ApplyDetail;
import com.android.zhongzhi.bean.ApplyInfo;
import com.android.zhongzhi.bean.ApprPerUserInfo;
import com.android.zhongzhi.bean.AttachInfo;
import com.android.zhongzhi.bean.LoadApprPer;
import com.android.zhongzhi.bean.PersonInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.request.ApprovalPerReq;
import com.android.zhongzhi.bean.request.CommitApplyOffLeaveReq;
import com.android.zhongzhi.bean.response.ApprovalPerResp;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.enums.SelectPersonType;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CircleImageView;
import com.aurora.imageselecter.MultiImageSelector;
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
import java.util.ArrayList;
import java.util.List;

public class ApplyOffLeaveActivity extends BaseActivity {

    /**
     * Request code for the image selector result handled in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;

    /**
     * Request code for the copy-recipient picker result; distinct from REQUEST_IMAGE so
     * onActivityResult can tell the two apart.
     */
    private static final int REQUEST_SELECT_COPYER = 2;

    private static final String PATTERN_DATE = "yyyy-MM-dd";

    @BindView(R.id.tv_user_name)
    TextView userNameTv;

    @BindView(R.id.tfl_approval_per)
    TagFlowLayout approvalPerTfl;

    @BindView(R.id.tv_no_approval_per)
    TextView noApprovalPerTv;

    @BindView(R.id.tv_leave_name)
    TextView leaveNameTv;

    @BindView(R.id.tv_start_and_end_date)
    TextView startEndTimeTv;

    @BindView(R.id.et_apply_reason)
    EditText applyReasonEt;

    /**
     * Set when a new form is being applied for; at least one of applyInfo and applyDetail must be
     * non-null or the screen closes.
     */
    private ApplyInfo applyInfo;

    /**
     * Set when an existing form is being edited; its attachInfoList holds already uploaded
     * attachments and is edited in place when the user deletes one.
     */
    private ApplyDetail applyDetail;

    /**
     * Local paths of images picked in this session and not yet uploaded; each selector result
     * replaces the whole list rather than appending to it.
     */
    private ArrayList<String> imgList;

    private DisplayImageOptions portraitOptions;

    /**
     * Approver group taken from the first server entry whose SORT is 1; stays null if no such
     * entry arrives.
     */
    private List<ApprPerUserInfo> approverList;

    @BindView(R.id.tfl_send_copy)
    TagFlowLayout sendCopyPerTfl;

    /**
     * 抄送人列表
     * */
    private List<PersonInfo> selectCopyerList;

    @BindView(R.id.ll_appendix)
    LinearLayout appendixLayout;

    @BindView(R.id.iv_select_appendix)
    ImageView selectAppendixIv;

    /**
     * Permission request code; kept far from the activity request codes so
     * onRequestPermissionsResult can switch on it alone.
     */
    private final int PERMS_REQUEST_CAMERA = 2222;

    /**
     * Upload results for the current submit attempt; its size is compared with imgList to decide
     * when every upload has finished.
     */
    private List<UploadImageResult> attachUploadResultList;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_offleave_apply;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.off_apply);
        attachUploadResultList = new ArrayList<>();
        portraitOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.ic_contact_default_big)
                .showImageForEmptyUri(R.drawable.ic_contact_default_big)
                .showImageOnLoading(R.drawable.ic_contact_default_big)
                .build();
        // Tapping any approver tag opens the full approver list; returning false leaves the tag's
        // own selection handling to the layout.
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
        // finish() inside getIntentParams does not end this method, so the steps below still run;
        // updateView and the applyDetail check both tolerate missing form data.
        getIntentParams();
        userNameTv.setText(User.getInstance().getRealName());
        // Edit mode wins when both extras are present, because the edit data carries remark,
        // attachments and copy recipients.
        if(applyDetail != null) {
            initDataForEdit();
        } else {
            updateView();
        }
        requestLoadApprPer();
    }

    private void getIntentParams() {
        String applyInfoStr = getIntent().getStringExtra("applyInfo");
        if(!StringUtils.isEmpty(applyInfoStr)) {
            // Both extras are JSON strings parsed with fastjson; an empty or missing extra leaves
            // the field null.
            applyInfo = JSON.parseObject(applyInfoStr, ApplyInfo.class);
        }
        String applyDetailStr = getIntent().getStringExtra("applyDetail");
        if(!StringUtils.isEmpty(applyDetailStr)) {
            applyDetail = JSON.parseObject(applyDetailStr, ApplyDetail.class);
        }
        if(applyInfo == null && applyDetail == null) {
            ToastUtils.showToast(this, R.string.poor_apply_form_tip);
            finish();
        }
    }

    private void initDataForEdit() {
        // Shows name followed by amount and unit in brackets, for example leaveName "X",
        // leaveAmount 2 and leaveUnitName "d" give "X【2d】".
        leaveNameTv.setText(applyDetail.leaveName + "【" + applyDetail.leaveAmount + applyDetail.leaveUnitName + "】");
        startEndTimeTv.setText(applyDetail.startTime + " ~ " + applyDetail.endTime);
        applyReasonEt.setText(applyDetail.remark);
        // Only the stored attachments exist at this point, since imgList is still null.
        if(applyDetail.attachInfoList != null && applyDetail.attachInfoList.size() > 0) {
            updateAttachShow();
        }
        if(applyDetail.sendCopyList != null && applyDetail.sendCopyList.size() > 0) {
            // Serializing and re-parsing converts the stored copy entries into PersonInfo objects,
            // so the same list type is used by the picker, the tag view and getCopyerIds.
            selectCopyerList = JSON.parseArray(JSON.toJSONString(applyDetail.sendCopyList), PersonInfo.class);
            updateCopersShow();
        }
    }

    private void updateView() {
        if(applyInfo != null) {
            // Same layout as the edit view, but the unit text comes from leaveUnitTxt instead of
            // leaveUnitName.
            leaveNameTv.setText(applyInfo.leaveName + "【" + applyInfo.leaveAmount + applyInfo.leaveUnitTxt + "】");
            startEndTimeTv.setText(applyInfo.startTime + " ~ " + applyInfo.endTime);
        }
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.ll_select_send_copy, R.id.iv_select_appendix})
    public void onViewClick(View view) {
        if(isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_submit:
                // Validation happens before the dialog, and doSubmit runs only when the confirm
                // (right) button is pressed; cancel does nothing.
                if(validateData()) {
                    DialogUtils.showConfirm(this, R.string.hint, R.string.apply_this_form_tip, R.string.qu_xiao,
                            R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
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

    private void gotoSelectCopers() {
        Intent intent = new Intent(this, SelectPersonActivity.class);
        intent.putExtra("selectPersonType", SelectPersonType.TYPE_CC);
        // Caps the picker at five people and passes the current selection so it can be shown as
        // already chosen.
        intent.putExtra("selectMaxNum", 5);
        intent.putExtra("selectedPersonList", (Serializable)selectCopyerList);
        intent.putExtra("title", getResources().getString(R.string.mail_copy_person_select_title));
        startActivityForResult(intent, REQUEST_SELECT_COPYER);
    }

    private void gotoShowApproverPage() {
        Intent intent = new Intent(this, ApproverListActivity.class);
        intent.putExtra("approverList", (Serializable)approverList);
        startActivity(intent);
    }

    private void selectPhoto() {
        // Below Android M permissions are granted at install time, so the selector opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        // Three is the total attachment limit, counting both stored and newly picked images, and
        // matches the threshold in updateAttachShow.
        int totalCount = 3;
        int selectCount;
        //3张附件包含 已上传的附件和未上传附件
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            // Example: an edited form with 2 stored attachments leaves 3 - 2 = 1 new image that
            // can be picked.
            selectCount = totalCount - applyDetail.attachInfoList.size();
        } else {
            selectCount = totalCount;
        }
        // Stored attachments can exceed three, which would make the count negative; it is clamped
        // to zero.
        if(selectCount < 0) {
            selectCount = 0;
        }
        MultiImageSelector selector = MultiImageSelector.create()
                .showCamera(true)
                .count(selectCount)
                .multi()
                .origin(imgList);
        selector.start(this, REQUEST_IMAGE);
    }


    //检查储存权限
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int checkWriteExternalPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);

                //如果有权限，走正常流程，否则动态申请权限
                if (checkWriteExternalPermission == PackageManager.PERMISSION_GRANTED
                        && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // Both permissions are requested together, so grantResults index 0 is storage
                    // and index 1 is camera in the callback below.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, PERMS_REQUEST_CAMERA);
                }
            } catch (Exception e) {
                // Any failure while checking permissions is logged and the selector is not opened.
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
            // REQUEST_IMAGE and default both fall out without action; only the permission request
            // code is handled.
            case REQUEST_IMAGE:
                break;
            default:
                break;
            case PERMS_REQUEST_CAMERA:
                // Each permission gets its own success or failure toast, reading the result by its
                // position in the request array.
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

                // The selector reopens only if both storage and camera were granted; a partial
                // grant just shows the toasts.
                if ((grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                        && (grantResults.length > 1 && (grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    takePhoto();
                }

                break;
        }
    }

    /**
     * 提交表单
     * */
    private void doSubmit() {
        // With new images the commit waits for their uploads; otherwise it is sent immediately
        // with only stored attachment ids.
        if (imgList != null && imgList.size() > 0) {
            uploadImage();
        } else {
            requestCommitApply();
        }
    }

    private void requestLoadApprPer() {
        ApprovalPerReq req = new ApprovalPerReq();
        // The approver query is sent with a fixed leave id rather than one taken from the form.
        req.leaveId = "TB";
        RetrofitClient.getApprovalPer(req).compose(this.<ApprovalPerResp>bindToLifecycle()).subscribe(new Observer<ApprovalPerResp>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The loading dialog opened here is closed in onComplete on success or in onError
                // on failure.
                showLoading();
            }

            @Override
            public void onNext(@NonNull ApprovalPerResp resp) {
                // The response check handles server-side error codes; only a passing response
                // updates the approver view.
                if(NetworkUtil.checkNetworkResponse(ApplyOffLeaveActivity.this, resp)) {
                    handleApprPerData(resp.data);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyOffLeaveActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 获取审批人，只取 SORT 为 1 的审批关系
     * */
    private void handleApprPerData(List<LoadApprPer> perList) {
        if(perList != null && perList.size() > 0) {
            for(LoadApprPer per : perList) {
                // Only the first entry with SORT 1 is used; the loop returns after it, so later
                // entries are ignored, and if none match the approver view is left unchanged.
                if(per.SORT == 1) {
                    this.approverList = per.perList;
                    updateApproverShow();
                    return;
                }
            }
        }
    }

    private void updateApproverShow() {
        // Each approver becomes a person chip with name and portrait; portraitOptions shows the
        // default contact image while loading, on failure and for an empty photo URL.
        approvalPerTfl.setAdapter(new TagAdapter<ApprPerUserInfo>(approverList) {
            @Override
            public View getView(FlowLayout parent, int position, ApprPerUserInfo info) {
                View convertView = LayoutInflater.from(ApplyOffLeaveActivity.this)
                        .inflate(R.layout.item_person, approvalPerTfl, false);
                TextView userNameTv = (TextView)convertView.findViewById(R.id.tv_person);
                userNameTv.setText(info.NAME);
                CircleImageView portraitIv = (CircleImageView)convertView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(info.PHOTO, portraitIv, portraitOptions);
                return convertView;
            }
        });
        // The "no approver" text is shown only when the chosen group is null or empty.
        if(approverList != null && approverList.size() > 0) {
            noApprovalPerTv.setVisibility(View.GONE);
        } else {
            noApprovalPerTv.setVisibility(View.VISIBLE);
        }
    }

    private void requestCommitApply() {
        CommitApplyOffLeaveReq req = new CommitApplyOffLeaveReq();
        if(applyInfo != null) {
            // For a new form the id comes from ApplyInfo.
            req.destoryFormId = applyInfo.id;
        }
        if(applyDetail != null) {
            // For an edit the ApplyDetail ids override anything set from applyInfo, and formId is
            // sent only in this case.
            req.destoryFormId = applyDetail.destoryId;
            req.formId = applyDetail.formId;
        }
        // May be null when there are no stored or uploaded attachments.
        req.attachment = getAttachIds();
        if(selectCopyerList != null && selectCopyerList.size() > 0) {
            // Copy recipients are sent only if at least one is selected; otherwise the field stays
            // unset.
            req.sendCopyPer = getCopyerIds();
        }
        // The reason is trimmed the same way validateData checked it, so its length is within the
        // 100-character limit.
        req.reason = applyReasonEt.getText().toString().trim();
        RetrofitClient.commitApplyOffLeave(req).compose(this.<BaseResponse>bindToLifecycle()).subscribe(new Observer<BaseResponse>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull BaseResponse resp) {
                if(NetworkUtil.checkNetworkResponse(ApplyOffLeaveActivity.this, resp)) {
                    ToastUtils.showToast(ApplyOffLeaveActivity.this, R.string.apply_success);
                    // RESULT_OK tells the calling screen the form was submitted; the activity
                    // closes only after a successful response.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyOffLeaveActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }

    /**
     * 拼接已经存在的附件id和新增的附件id
     * */
    private String getAttachIds() {
        StringBuilder builder = new StringBuilder();
        // Stored attachments that survive deletion come first, then ids from this attempt's
        // uploads.
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for(AttachInfo info : applyDetail.attachInfoList) {
                builder.append(info.attachmentId);
                builder.append(",");
            }
        }
        if (attachUploadResultList != null && attachUploadResultList.size() > 0) {
            for(UploadImageResult result : attachUploadResultList) {
                builder.append(result.attachId);
                builder.append(",");
            }
        }
        //去掉末尾多余的","
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        // Null rather than an empty string when there is nothing to send.
        return null;
    }

    private String getCopyerIds() {
        if(selectCopyerList != null && selectCopyerList.size() > 0) {
            StringBuilder idsBuild = new StringBuilder();
            for(PersonInfo info : selectCopyerList) {
                idsBuild.append(info.perId);
                idsBuild.append(",");
            }
            // The list is non-empty here, so a trailing comma always exists to remove; example:
            // ids 5 and 9 give "5,9".
            idsBuild.deleteCharAt(idsBuild.length() - 1);
            return idsBuild.toString();
        }
        return null;
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Cleared first so a retry after a failed attempt counts uploads from zero instead of
        // adding to old results.
        attachUploadResultList.clear();
        if (imgList == null || imgList.size() < 1) {
            return;
        }
        // All picked images are compressed as one batch; on success each output file is uploaded
        // by its own request, and on failure nothing is uploaded or committed.
        CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
            @Override
            public void callback(boolean success, String[] outfileArray, Throwable t) {
                if (success) {
                    for (String file : outfileArray) {
                        requestUploadImage(file);
                    }
                } else {
                    ToastUtils.showToast(ApplyOffLeaveActivity.this, R.string.attach_compress_failed);
                }
            }
        });
    }

    private void requestUploadImage(String imagePath) {
        // Each image upload runs as a separate subscription, so several may be in flight at once
        // and their responses can arrive in any order.
        RetrofitClient.upLoadImage(imagePath).compose(this.<UploadImageResp>bindToLifecycle()).subscribe(new Observer<UploadImageResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull UploadImageResp resp) {
                if(NetworkUtil.checkNetworkResponse(ApplyOffLeaveActivity.this, resp)) {
                    // The commit is triggered by the response that brings the count up to
                    // imgList's size; example: with 3 images, the third successful response calls
                    // requestCommitApply.
                    attachUploadResultList.add(resp.data);
                    if (attachUploadResultList.size() == imgList.size()) {
                        requestCommitApply();
                    }
                } else {
                    // A rejected upload closes the loading dialog, and since the count never
                    // reaches imgList's size, the commit is not sent for this attempt.
                    dismissAllDialog();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(ApplyOffLeaveActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 校验输入
     */
    private boolean validateData() {
        // A reason is required and, after trimming, may be at most 100 characters; each failure
        // shows its own toast.
        String reason = applyReasonEt.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            Utils.showToast(this, getString(R.string.input_off_leave_reason_tip));
            return false;
        }
        if(reason.length() > 100) {
            Utils.showToast(this, getString(R.string.off_leave_reason_need_less_100));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either picker are ignored, keeping the previous
        // selection.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_IMAGE:
                // The selector returns the full selection, so it replaces imgList and the
                // thumbnails are rebuilt.
                imgList = data.getStringArrayListExtra("select_result");
                updateAttachShow();
                break;
            case REQUEST_SELECT_COPYER:
                if(data != null) {
                    try {
                        // The picker returns the whole selected list; a failed cast is logged and
                        // leaves the previous list in place.
                        selectCopyerList = (List<PersonInfo>)data.getSerializableExtra("selectedPersonList");
                        updateCopersShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void updateAttachShow() {
        // The strip is rebuilt from scratch each time, stored attachments first and new images
        // after, the same order getPhotosEntities uses.
        appendixLayout.removeAllViews();
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for(int i = 0; i < applyDetail.attachInfoList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(this, 34), DisplayUtil.dip2px(this, 24));
                params.leftMargin = DisplayUtil.dip2px(this, 6);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(imageView);
                // The tag holds the index within attachInfoList, read back by both the tap and the
                // delete handlers.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int)v.getTag();
                        // Stored attachments come first in the photo list, so the tag index is
                        // already the right position in the viewer.
                        BigPhotoActivity.launch(ApplyOffLeaveActivity.this, getPhotosEntities(), index);
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        DialogUtils.showConfirm(ApplyOffLeaveActivity.this,
                                R.string.hint, R.string.delete_attach_confirm_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        int index = (int)v.getTag();
                                        // The index is checked against the current list before
                                        // removal, since the list may have changed after the tag
                                        // was set.
                                        if(applyDetail != null && applyDetail.attachInfoList.size() > index) {
                                            // Removing the entry here means getAttachIds will
                                            // leave its id out of the commit request.
                                            applyDetail.attachInfoList.remove(index);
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
                // Stored attachments load from their server filePath.
                ImageLoader.getInstance().displayImage(applyDetail.attachInfoList.get(i).filePath, imageView);
            }
        }
        if(imgList != null && imgList.size() > 0) {
            for(int i = 0; i < imgList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(this, 34), DisplayUtil.dip2px(this, 24));
                params.leftMargin = DisplayUtil.dip2px(this, 6);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                appendixLayout.addView(imageView);
                // The tag is the index within imgList, not within the whole strip.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int)v.getTag();
                        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
                            // Offsets by the stored attachment count to match the photo list;
                            // example: with 2 stored attachments, new image tag 0 opens position
                            // 2.
                            index += applyDetail.attachInfoList.size();
                        }
                        BigPhotoActivity.launch(ApplyOffLeaveActivity.this, getPhotosEntities(), index);
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        DialogUtils.showConfirm(ApplyOffLeaveActivity.this,
                                R.string.hint, R.string.delete_attach_confirm_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        int index = (int)v.getTag();
                                        // Dropping the path from imgList means the image will not
                                        // be compressed or uploaded on submit.
                                        imgList.remove(index);
                                        updateAttachShow();
                                    }
                                    @Override
                                    public void onLeftClick() {

                                    }
                                });
                        return true;
                    }
                });
                // Local picks are wrapped in the file scheme so ImageLoader reads them from disk.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgList.get(i)), imageView);
            }
        }
        // The add button hides once the strip holds three thumbnails, matching the limit used by
        // takePhoto.
        if(appendixLayout.getChildCount() < 3) {
            selectAppendixIv.setVisibility(View.VISIBLE);
        } else {
            selectAppendixIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取所有的附件，
     * 包括已经存在的附件和新选择的附件。
     * */
    private List<PhotosEntity> getPhotosEntities() {
        // Builds the viewer list in strip order, so indices from the thumbnail tags line up with
        // it.
        List<PhotosEntity> pList = new ArrayList<>();
        if(applyDetail != null && !Utils.isListEmpty(applyDetail.attachInfoList)) {
            for(AttachInfo info : applyDetail.attachInfoList) {
                PhotosEntity photo = new PhotosEntity();
                photo.setImgurl(info.filePath);
                pList.add(photo);
            }
        }
        if(!Utils.isListEmpty(imgList)) {
            for(String uri : imgList) {
                PhotosEntity photo = new PhotosEntity();
                // New images use the same file-scheme wrapping as their thumbnails.
                photo.setImgurl(ImageDownloader.Scheme.FILE.wrap(uri));
                pList.add(photo);
            }
        }
        return pList;
    }

    private void updateCopersShow() {
        // Each selected recipient becomes a chip; a long press reveals its delete icon and a tap
        // on the chip hides it again.
        sendCopyPerTfl.setAdapter(new TagAdapter<PersonInfo>(selectCopyerList) {
            @Override
            public View getView(FlowLayout parent, final int position, PersonInfo info) {
                View itemView = LayoutInflater.from(ApplyOffLeaveActivity.this)
                        .inflate(R.layout.item_person, approvalPerTfl, false);
                TextView personNameTv = (TextView)itemView.findViewById(R.id.tv_person);
                CircleImageView portraitIv = (CircleImageView)itemView.findViewById(R.id.civ_portrait);
                ImageLoader.getInstance().displayImage(info.perPhoto, portraitIv, portraitOptions);
                final ImageView deleteIv = (ImageView)itemView.findViewById(R.id.iv_delete);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏删除图标
                        deleteIv.setVisibility(View.GONE);
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteIv.setVisibility(View.VISIBLE);
                        return true;
                    }
                });

                //设置删除按钮的监听器
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this chip was built;
                        // notifyDataChanged then rebuilds every chip so the remaining positions
                        // are current.
                        selectCopyerList.remove(position);
                        notifyDataChanged();
                    }
                });
                personNameTv.setText(info.perName);
                return itemView;
            }
        });
    }

}
