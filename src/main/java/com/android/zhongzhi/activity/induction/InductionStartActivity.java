/*
 * Starting screen for employee entry: the number button opens InductionByNumActivity, and the QR
 * button checks storage and camera permissions before launching the scanner for a result.
 * onActivityResult reads the scanned text, removes "cusId=", and decrypts the rest with
 * EncryptUtils into the cusCode field. getCusInfoData then sends that code, and a successful
 * response is passed to EnterConfirmActivity. cusCode is state shared between these steps and must
 * be set before getCusInfoData runs. If permissions were missing, onRequestPermissionsResult
 * starts the scan once both are granted.
 */
package com.android.zhongzhi.activity.induction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.entry.EntryNumberResp;
import com.android.zhongzhi.bean.entry.EntryNumberResult;
import com.android.zhongzhi.bean.request.EntryNumberReq;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.google.zxing.activity.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 选择二维码或者工号录入雇员信息
 */
public class InductionStartActivity extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult for the combined storage and camera
     * request.
     */
    private final int PERMS_REQUEST_CAMERA = 2222;
    /**
     * Request code for the scanner; onActivityResult ignores results that carry any other code.
     */
    private final int REQ_QR_CODE = 11002;
    /**
     * Key in the scanner's result extras under which the scanned text is read.
     */
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    /**
     * Decrypted customer code from the latest scan, written in onActivityResult just before
     * getCusInfoData reads it.
     */
    private String cusCode;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_induction_start;
    }
    @Override
    protected void initViews() {
        setHeaderTitle(R.string.entry_emp_title);
    }

    @OnClick({R.id.tv_qr_code,R.id.tv_number})
    @Override
    public void onViewClick(View clickView) {
        // Drops the click while BaseActivity's isWindowLocked reports true.
        if (isWindowLocked()) return;

        switch (clickView.getId()) {
            case R.id.tv_qr_code:
                Log.d("TAG", "onViewClick: ");
                checkPhonePermission();
                break;
            case R.id.tv_number:
                startActivity(new Intent(this, InductionByNumActivity.class));
                break;
        }
    }

    private void startQrcode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("language", Constant.getShortLanguage());
        startActivityForResult(intent, REQ_QR_CODE);
    }

    private void getCusInfoData() {

        EntryNumberReq entryNumberReq = new EntryNumberReq();
        entryNumberReq.cusCode = cusCode;

        RetrofitClient.getCusInfo(entryNumberReq)
                .compose(bindToLifecycle())
                .subscribe(new Observer<EntryNumberResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(EntryNumberResp entryNumberResp) {
                        // A null or unsuccessful response gets a QR-specific error tip rather than
                        // opening confirmation; the loading dialog is still closed later in
                        // onComplete.
                        if(entryNumberResp==null||!entryNumberResp.success){
                            ToastUtils.showToast(InductionStartActivity.this, R.string.entry_qr_code_error_tip);
                            return;
                        }
                        handleApprPerData(entryNumberResp.data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream without onComplete, so the dialog is dismissed
                        // here too.
                        dismissAllDialog();
                        ToastUtils.showToast(InductionStartActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("TAG", "onNext: ");
                        dismissAllDialog();
                    }
                });
    }

    private void handleApprPerData(EntryNumberResult appInfo) {
        Intent intent = new Intent(this, EnterConfirmActivity.class);
        intent.putExtra("CusInfoData", appInfo);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes fall through silently with no tip.
        if (requestCode==REQ_QR_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                if(data!=null){
                    Bundle bundle = data.getExtras();
                    String qrcode = bundle.getString(INTENT_EXTRA_KEY_QR_SCAN);
                    // An empty scan result shows the QR error tip instead of sending a request.
                    if(!Utils.isEmpty(qrcode)){
                        // strip the "cusId=" prefix and decrypt the customer code
                        qrcode=qrcode.replace("cusId=","").trim();
                        // replace removes every "cusId=" before trimming, so a scan of "cusId=XYZ
                        // " becomes "XYZ", and that decrypted value, not the raw scan, is what
                        // gets sent.
                        cusCode=EncryptUtils.getDecryptString(qrcode);
                        getCusInfoData();

                    }else{
                        ToastUtils.showToast(this,R.string.entry_qrcode_error);
                    }
                }else{
                    ToastUtils.showToast(this,R.string.entry_qrcode_error);
                }

            }

        }
    }

    private void checkPhonePermission() {
        // Runtime permission checks exist only from API 23; on older versions permissions come
        // with install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // If either permission is missing, both are requested together, and the scan then
                // starts from onRequestPermissionsResult instead of here.
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, PERMS_REQUEST_CAMERA);
                } else {
                    startQrcode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startQrcode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
        } else if (requestCode == PERMS_REQUEST_CAMERA) {
            // grantResults follows the order of the requested array: index 0 is storage, shown
            // with the album tips, and index 1 is camera.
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
            // The scanner opens only when both entries are granted; a partial grant shows its tips
            // and leaves the user on this screen.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
              startQrcode();
            }

        }
    }


}
