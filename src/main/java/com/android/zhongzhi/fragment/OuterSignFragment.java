/*
 * Runs a field sign-in screen. Each time the fragment is shown, it starts a Baidu location fix and
 * shows the server time that the host activity's callback supplies. The user enters a visitor and
 * a reason and takes up to three photos with the system camera; on Android 6.0+ it first asks for
 * storage and camera permissions. Submitting validates the form, compresses and uploads each
 * photo, and collects the returned attachment ids. When the count of ids matches the photo count,
 * it sends the sign-in request with the ids joined by commas. A successful response shows an
 * auto-closing dialog that then resets the form.
 */
package com.android.zhongzhi.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.activity.attendance.AttendanceSignActivity;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.bean.GetServerTimeResponseData;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.request.OuterSignRequest;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.BaiduPosTools;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.DeviceUtil;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.aurora.imageselecter.utils.FileUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 外勤签到
 */
public class OuterSignFragment extends BaseFragment {
    private static final String TAG = "OuterSignFragment";
    @BindView(R.id.tv_outer_sign_date_week)
    TextView weekTv;
    @BindView(R.id.tv_outer_sign_date_time)
    TextView dateTimeTv;
    @BindView(R.id.tv_outer_sign_address)
    TextView addressTv;
    @BindView(R.id.et_outer_visitor)
    EditText visitorEt;
    @BindView(R.id.et_outer_reason)
    EditText reasonEt;
    @BindView(R.id.ll_image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.iv_add_image)
    ImageView addImageBtn;
    private static final int MAX_IMAGE_NUM = 3;
    private static final String FORMAT_DATE_TIME_CLOCK = "yyyy-MM-dd HH:mm:ss";

    /**
     * Server-time data last taken from the host callback by refresh().
     */
    private GetServerTimeResponseData responseData;
    /**
     * Last non-null location fix; until one arrives, the sign request sends an empty address.
     */
    private BDLocation mLocation;
    /**
     * Must be set before the fragment is first shown, because onHiddenChanged calls it directly.
     */
    private AttendanceSignActivity.OnFreshChildFragmentCallBack mCallBack;
    /**
     * Sign time shown on screen: the parsed server time, or CalendarUtils' default when parsing is
     * not possible.
     */
    private Calendar curCalendar;
    /**
     * Each thumbnail's tag is its index in this list, so removals must be followed by a rebuild of
     * the thumbnails.
     */
    private ArrayList<String> imgList;// 拍摄的图片时的路径集合
    /**
     * Upload results are appended here; when its size equals imgList's size, the sign request is
     * sent.
     */
    private List<UploadImageResult> attachUploadResultList;// 上传图片后的图片Id

    /**
     * Content URI handed to the camera on Android 7.0+, pointing at cameraSavePath.
     */
    private Uri uri;// 相机路径
    private File cameraSavePath;//手机拍照的照片路径
    /**
     * Target file for the pre-7.0 camera path, whose result returns under request code 100.
     */
    private File mTmpFile;
    private final int PERMS_REQUEST_CAMERA = 2222;
    private static final int REQUEST_CAMERA7 = 200; // 请求相机200

    public void setRefreshListener(
        AttendanceSignActivity.OnFreshChildFragmentCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_outer_sign;
    }

    @Override
    protected void initViews() {
        imgList = new ArrayList<>();
        attachUploadResultList = new ArrayList<>();
    }

    /**
     * This runs only when the show/hide state changes. On show, the loading dialog stays up until
     * LocationPosListener dismisses it, and the server time is re-read from the host.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showLoading();
            BaiduPosTools.getInstance().startpos(new LocationPosListener());
            refresh(mCallBack.getRefreshData());
        }
    }

    private void refresh(GetServerTimeResponseData data) {
        this.responseData = data;
        handleDateTime(data);
    }

    @OnClick({R.id.tv_submit_sign_outer, R.id.iv_add_image})
    void handleClick(View v) {
        // 防止快速点击
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_add_image: {
                //拍摄图片
                showCameraAction();
                break;
            }
            case R.id.tv_submit_sign_outer: {
                //提交签到
                handleClickSubmit();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * On 6.0+ the photo is taken only after permissions are confirmed. If any are missing,
     * onRequestPermissionsResult continues the flow.
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {// 如果在Android6.0以上,判断权限
            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果在Android7.0以上
//        调用系统相机
            this.cameraSavePath = new File(
                Environment.getExternalStorageDirectory().getPath() + "/"
                    + System.currentTimeMillis() + ".jpg");//将要保存图片的路径
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            this.uri = FileProvider
                .getUriForFile(getActivity(), "com.android.zhongzhi.fileprovider",
                    this.cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("output", this.uri);
            startActivityForResult(intent, REQUEST_CAMERA7);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                try {
                    mTmpFile = FileUtils.createTmpFile(getActivity());
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (mTmpFile != null && mTmpFile.exists()) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                    startActivityForResult(takePictureIntent, 100);
                } else {
                    Toast.makeText(getActivity(), R.string.mis_error_image_not_exist,
                        Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.mis_msg_no_camera,
                    Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Android6.0以上判断权限
     */
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果在Android6.0以上,申请权限
            try {
                // Both storage and camera must already be granted for the photo to be taken at
                // once.
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {// 已经允许了该权限
                    takePhoto();
                } else {
                    // Asks for both permissions in one request; the answer comes back under
                    // PERMS_REQUEST_CAMERA.
                    requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                        PERMS_REQUEST_CAMERA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the requested order: index 0 is storage and index 1 is camera. Each
        // gets its own toast, and the photo is taken only if both are granted.
        switch (requestCode) {
            case 1:
                break;
            case PERMS_REQUEST_CAMERA: {// 设置
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(),
                        R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(),
                        R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(),
                        R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(),
                        R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            }
            default:
                break;
        }
    }

    private void handleClickSubmit() {
        // validateData already rejects an empty photo list, so a passing form always goes to
        // uploadImage.
        if (!validateData()) {
            return;
        }
        // 如果传有文件,先上传文件
        if (imgList != null && imgList.size() > 0) {
            uploadImage();
        } else {
            requestOuterSign();
        }
    }

    /**
     * Checks run in order: visitor non-empty, reason non-empty, trimmed reason at most 100
     * characters, at least one photo. The first failure shows its toast and returns false.
     */
    private boolean validateData() {
        String visitor = visitorEt.getText().toString().trim();
        String reason = reasonEt.getText().toString().trim();
        if (StringUtils.isEmpty(visitor)) {
            ToastUtils.showToast(getActivity(), R.string.outer_sign_visitor_empty_tip);
            return false;
        }

        if (StringUtils.isEmpty(reason)) {
            ToastUtils.showToast(getActivity(), R.string.outer_sign_reason_empty_tip);
            return false;
        }

        if (reason.length() > 100) {
            ToastUtils.showToast(getActivity(), R.string.outer_sign_reason_need_less_100);
            return false;
        }

        if (Utils.isListEmpty(imgList)) {
            ToastUtils.showToast(getActivity(), R.string.outer_sign_attachment_empty_tip);
            return false;
        }
        return true;
    }


    /**
     * 提交外勤签到
     */
    private void requestOuterSign() {
        OuterSignRequest request = new OuterSignRequest();
        request.phoneId = DeviceUtil.getDeviceId();
        // Falls back to an empty address when no fix has arrived or the fix has no address text.
        request.addrName =
            mLocation != null && !StringUtils.isEmpty(mLocation.getAddrStr()) ? (mLocation
                .getAddrStr()) : ("");
        // 上传多文件后返回 id列表.用,分隔传给后台
        request.attachmentId = this.getAttachIds();
        request.reason = reasonEt.getText().toString().trim();
        request.visitingCustomer = visitorEt.getText().toString().trim();
        // Date and time are sent empty.
        request.clockDate = "";
        request.clockTime = "";

        // onSubscribe shows the loading dialog; onError and onComplete both dismiss it.
        RetrofitClient.requestExternalClock(request)
            .compose(this.<BaseResponse>bindToLifecycle())
            .subscribe(new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    showLoading();
                }

                @Override
                public void onNext(@NonNull BaseResponse response) {
                    processOuterSignResponse(response);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissAllDialog();
                    ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
                }

                @Override
                public void onComplete() {
                    dismissAllDialog();
                }
            });

    }

    private void processOuterSignResponse(BaseResponse response) {
        // checkNetworkResponse decides success. Only then does a dialog show the server message
        // for 3000 ms, and clearAllData runs after it closes.
        if (NetworkUtil.checkNetworkResponse(getActivity(), response)) {
            AutoCountDownDialogFragment.newInstance(response.msg, R.drawable.ic_success, 3000,
                new AutoCountDownDialogFragment.OnCloseEventListener() {
                    @Override
                    public void afterClose() {
                        // 清空上次out data
                        clearAllData();
                    }
                }).show(getFragmentManager(), "outer_sign_auto_shut_down");
        }
    }

    /**
     * Starts from CalendarUtils' calendar and overrides it with the server time when data.time
     * parses as yyyy-MM-dd HH:mm:ss. Null data, an empty string, or a parse failure keeps the
     * default, and a failure is only logged.
     */
    private void handleDateTime(GetServerTimeResponseData data) {
        curCalendar = CalendarUtils.getCalendarInstance();
        if (data != null) {
            try {
                String curServerTime = data.time;
                if (!StringUtils.isEmpty(curServerTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_TIME_CLOCK);
                    Date curServerTimeDate = sdf.parse(curServerTime);
                    curCalendar.setTime(curServerTimeDate);
                }
            } catch (Exception exception) {
                Log.e(TAG, exception.getMessage());
            }
        }
        formatSignDateTime();

    }


    /**
     * Both display patterns come from string resources, so the week and date text follow the app's
     * localized formats.
     */
    private void formatSignDateTime() {
        SimpleDateFormat weekFormat = new SimpleDateFormat(
            getActivity().getResources().getString(R.string.week_format));
        SimpleDateFormat timeFormat = new SimpleDateFormat(
            getActivity().getResources().getString(R.string.att_sign_date_time_format_str));
        weekTv.setText(weekFormat.format(curCalendar.getTime()));
        dateTimeTv.setText(timeFormat.format(curCalendar.getTime()));
    }

    /**
     * Request code 100 is the pre-7.0 temp-file capture, and REQUEST_CAMERA7 is the FileProvider
     * capture. On success the file is announced to the media scanner, its path is appended to
     * imgList, and the thumbnails are rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (mTmpFile != null) {
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(mTmpFile)));
                    imgList.add(mTmpFile.getAbsolutePath());
                }
                updateAttachShow();
            } else {
                // A cancelled pre-7.0 capture deletes the empty temp file, and the field is
                // cleared once deletion succeeds.
                while (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_CAMERA7 && resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraSavePath != null) {
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(cameraSavePath)));
                    imgList.add(cameraSavePath.getAbsolutePath());
                }
                updateAttachShow();
            } else {
                while (cameraSavePath != null && cameraSavePath.exists()) {
                    boolean success = cameraSavePath.delete();
                    if (success) {
                        cameraSavePath = null;
                    }
                }
            }
        }
    }

    /**
     * 获取上传图片后的attachmentId列表
     */
    private String getAttachIds() {
        // Joins ids with commas and then drops the trailing one; for example, ids 11 and 12 build
        // "11,12," and return "11,12". An empty list returns null.
        if (attachUploadResultList != null && attachUploadResultList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (UploadImageResult imageResult : attachUploadResultList) {
                sb.append(imageResult.attachId).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    /***
     * 对图片进行压缩并且上传
     */
    private void uploadImage() {
        // Clears earlier results so a resubmit does not count ids from a previous attempt toward
        // the total.
        attachUploadResultList.clear();
        if (imgList != null && imgList.size() > 0) {
            // Each compressed output is uploaded. If compression fails, the original photo paths
            // are uploaded instead.
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    if (isSuccess) {
                        for (String path : outfile) {
                            requestUploadImage(path);
                        }
                    } else {
                        for (String path : imgList) {
                            requestUploadImage(path);
                        }
                    }
                }
            });
        }
    }

    /**
     * 上传外勤签到图片
     */
    private void requestUploadImage(String path) {
        // Each photo is a separate request, so attachUploadResultList fills in the order the
        // responses arrive.
        RetrofitClient.upLoadImage(path)
            .compose(this.<UploadImageResp>bindToLifecycle())
            .subscribe(new Observer<UploadImageResp>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    showLoading();
                }

                @Override
                public void onNext(@NonNull UploadImageResp uploadImageResp) {
                    // A rejected response dismisses the loading dialog without sending the sign
                    // request. For example, with 3 photos, the third accepted upload triggers
                    // requestOuterSign.
                    if (NetworkUtil.checkNetworkResponse(getActivity(), uploadImageResp)) {
                        attachUploadResultList.add(uploadImageResp.data);
                        if (attachUploadResultList.size() == imgList.size()) {
                            requestOuterSign();
                        }
                    } else {
                        dismissAllDialog();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissAllDialog();
                    ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
                }

                // The loading dialog is left open here, so it stays up across uploads until the
                // sign request's own callbacks close it.
                @Override
                public void onComplete() {
                }
            });
    }


    /**
     * Rebuilds all thumbnails from imgList on every call. Each thumbnail is 34x24 dp with a 6 dp
     * left margin, and the add button is hidden once the list reaches MAX_IMAGE_NUM.
     */
    private void updateAttachShow() {
        imageLayout.removeAllViews();
        if (!Utils.isListEmpty(imgList)) {
            // Thumbnails are built only when the list holds at most MAX_IMAGE_NUM paths.
            if (imgList.size() <= MAX_IMAGE_NUM) {
                for (int i = 0; i < imgList.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(getActivity(), 34),
                        DisplayUtil.dip2px(getActivity(), 24));
                    params.leftMargin = DisplayUtil.dip2px(getActivity(), 6);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageLayout.addView(imageView);
                    imageView.setTag(i);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the viewer at the tapped index; getPhotosEntities keeps
                            // imgList order, so the indexes line up.
                            BigPhotoActivity
                                .launch(getActivity(), getPhotosEntities(), (Integer) v.getTag());
                        }
                    });
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The cast to int selects remove(int index) rather than
                            // remove(Object), which would search the String list for an Integer.
                            // The rebuild after it re-tags the remaining thumbnails.
                            imgList.remove((int) (Integer) v.getTag());
                            updateAttachShow();
                            return true;
                        }
                    });
                    // Wraps the local path with the file scheme that ImageLoader expects.
                    ImageLoader.getInstance()
                        .displayImage(ImageDownloader.Scheme.FILE.wrap(imgList.get(i)), imageView);
                }
            }
            addImageBtn.setVisibility(imgList.size() >= MAX_IMAGE_NUM ? View.GONE : View.VISIBLE);
        } else {
            addImageBtn.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private List<PhotosEntity> getPhotosEntities() {
        List<PhotosEntity> photosEntities = new ArrayList<>();
        for (String imgPath : this.imgList) {
            PhotosEntity photosEntity = new PhotosEntity();
            photosEntity.setImgurl(ImageDownloader.Scheme.FILE.wrap(imgPath));
            photosEntities.add(photosEntity);
        }
        return photosEntities;
    }

    /**
     * Replaces both lists with new empty ones. updateAttachShow then removes the thumbnails and
     * shows the add button again.
     */
    private void clearAllData() {
        visitorEt.setText("");
        reasonEt.setText("");
        imgList = new ArrayList<>();
        attachUploadResultList = new ArrayList<>();
        updateAttachShow();
    }

    /**
     * Dismisses the loading dialog shown in onHiddenChanged on every callback. It ignores a null
     * fix and otherwise stores the fix and shows its address.
     */
    private class LocationPosListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            dismissAllDialog();
            if (bdLocation == null) {
                return;
            }
            mLocation = bdLocation;
            addressTv.setText(mLocation.getAddrStr());
        }
    }

}
