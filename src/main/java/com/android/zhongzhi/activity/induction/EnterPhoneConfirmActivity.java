/*
 * Confirms a phone number by SMS code during the entry flow. A text watcher checks each edit of
 * the phone field to enable or disable the get-code button. Tapping that button requests a code
 * and starts a countdown that disables the button and shows the seconds left. Tapping next sends
 * the phone and code for checking, and on success passes the received entry data plus the phone to
 * EntryRegisterActivity. The countdown's remaining time lives in the static
 * AppConstants.TIMES_REMAIN_FOR_FORGET_PWD, which both the countdown and the enable check use.
 */
package com.android.zhongzhi.activity.induction;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.entry.EntryNumberResult;
import com.android.zhongzhi.bean.entry.EntrySmsReq;
import com.android.zhongzhi.constants.AppConstants;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.EditTextWithClear;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EnterPhoneConfirmActivity extends BaseActivity {

  @BindView(R.id.et_sms_code)
  EditTextWithClear smsCodeEt;
  @BindView(R.id.et_phone)
  EditTextWithClear phoneEt;
  @BindView(R.id.tv_get_sms_code)
  TextView getSmsCodeTv;

  private TimeCount timeCount;
  /**
   * Entry data handed in under the "CusInfoData" extra and passed on unchanged to the registration
   * screen.
   */
  private EntryNumberResult entryNumberResult;

  private TextWatcher phoneTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The button is rechecked on every edit, so it turns on as soon as a valid eleventh digit is
      // typed.
      setSmsCodeBtnEnable(s.toString().trim());
    }
  };

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_enter_phone_confirm;
  }

  @Override
  protected void initViews() {
    setHeaderTitle(R.string.entry_confirm_phone_title);
    // Sets the starting button state before the watcher is attached, which covers any text already
    // in the field.
    setSmsCodeBtnEnable(phoneEt.getText().toString().trim());
    entryNumberResult = (EntryNumberResult) getIntent().getSerializableExtra("CusInfoData");
    initEvent();
  }

  private void initEvent() {
    phoneEt.addTextChangedListener(phoneTextWatcher);
  }

  private void requestCheckCode() {
    final String phone = phoneEt.getText().toString().trim();
    if (StringUtils.isEmpty(phone)) {
      ToastUtils.showToast(this, R.string.register_input_phone_tip);
      phoneEt.requestFocus();
      return;
    }
    // Accepts eleven digits starting with 1 and then 3 to 9: "13812345678" passes, while
    // "12812345678" and "1381234567" fail.
    if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", phone)) {
      ToastUtils.showToast(this, R.string.register_input_phone_error_tip);
      phoneEt.requestFocus();
      return;
    }

    // Clears any code typed for an earlier request before asking for a new one.
    smsCodeEt.setText("");
    EntrySmsReq entrySmsReq = new EntrySmsReq();
    entrySmsReq.codeNumber = phone;
    RetrofitClient.getEntrySmsCode(entrySmsReq)
        .compose(bindToLifecycle())
        .subscribe(new Observer<BaseResponse>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            showLoading();
          }

          @Override
          public void onNext(@NonNull BaseResponse response) {
            // The countdown starts only after the server reports success, so a failed send leaves
            // the button as it was.
            if (NetworkUtil.checkNetworkResponse(EnterPhoneConfirmActivity.this, response)) {
              timeCount = new TimeCount(AppConstants.MILLIS_IN_FUTURE, AppConstants.COUNT_DOWN_INTERVAL);
              timeCount.start();
              String msg = response.msg;
              // Falls back to a local message with the phone number inserted when the server sends
              // none.
              if (StringUtils.isEmpty(msg)) {
                msg = String.format(getString(R.string.sms_code_send_success_tip), phone);
              }
              ToastUtils.showToast(EnterPhoneConfirmActivity.this, msg);
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            Logger.e(e.toString());
            dismissAllDialog();
            ToastUtils.showToast(EnterPhoneConfirmActivity.this, R.string.net_error);
          }

          @Override
          public void onComplete() {
            dismissAllDialog();
          }
        });
  }

  private void checkCode() {

    final String phone = phoneEt.getText().toString().trim();
    if (StringUtils.isEmpty(phone)) {
      ToastUtils.showToast(this, R.string.register_input_phone_tip);
      phoneEt.requestFocus();
      return;
    }
    if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", phone)) {
      ToastUtils.showToast(this, R.string.register_input_phone_error_tip);
      phoneEt.requestFocus();
      return;
    }

    // The code is checked here only for being non-empty; the server decides whether it matches.
    String smsCode = smsCodeEt.getText().toString().trim();
    if (StringUtils.isEmpty(smsCode)) {
      ToastUtils.showToast(this, R.string.reset_pwd_input_sms_tip);
      smsCodeEt.requestFocus();
      return;
    }
    EntrySmsReq entrySmsReq = new EntrySmsReq();
    entrySmsReq.codeNumber = phone;
    entrySmsReq.checkCode = smsCode;
    RetrofitClient.checkEntrySmsCode(entrySmsReq)
        .compose(bindToLifecycle())
        .subscribe(new Observer<BaseResponse>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            showLoading();
          }

          @Override
          public void onNext(@NonNull BaseResponse response) {
            if (NetworkUtil.checkNetworkResponse(EnterPhoneConfirmActivity.this, response)) {
              // This screen is not finished here, so going back from registration returns to it.
              Intent intent = new Intent(EnterPhoneConfirmActivity.this, EntryRegisterActivity.class);
              intent.putExtra("CusInfoData", entryNumberResult);
              intent.putExtra("Phone", phone);
              startActivity(intent);
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            dismissAllDialog();
            ToastUtils.showToast(EnterPhoneConfirmActivity.this, R.string.net_error);
          }

          @Override
          public void onComplete() {
            dismissAllDialog();
          }
        });
  }

  @Override
  @OnClick({R.id.tv_get_sms_code, R.id.tv_next})
  public void onViewClick(View view) {
    if (isWindowLocked()) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_get_sms_code:
        requestCheckCode();
        break;
      case R.id.tv_next:
        checkCode();
        break;
    }
  }

  private void setSmsCodeBtnEnable(String phone) {
    try {
      boolean isPhoneRight = ValidatorUtils.validate("^[1][3-9][0-9]{9}$", phone);
      // While a countdown runs, the static holds the remaining milliseconds, so editing the phone
      // cannot re-enable the button until onFinish resets it to 0.
      if(AppConstants.TIMES_REMAIN_FOR_FORGET_PWD == 0){
        if (isPhoneRight) {
          getSmsCodeTv.setEnabled(true);
        } else {
          getSmsCodeTv.setEnabled(false);
        }
      }
    } catch (Exception e) {

    }
  }


  /**
   * Drives the resend countdown on the get-code button and records the remaining time in the
   * shared static.
   */
  class TimeCount extends CountDownTimer {

    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {//计时完毕时触发
      // Resetting to 0 before calling setSmsCodeBtnEnable lets that check re-enable the button if
      // the phone is still valid.
      AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = 0;
      getSmsCodeTv.setText(R.string.send_sms_code_again_tip);
      setSmsCodeBtnEnable(phoneEt.getText().toString().trim());
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
      getSmsCodeTv.setEnabled(false);
      // Whole seconds come from integer division: 59400 ms shows as "59s".
      String bothSecond = millisUntilFinished / 1000 + "s";
      getSmsCodeTv.setText(bothSecond);
      // Saved on every tick, so the enable check sees that a countdown is in progress.
      AppConstants.TIMES_REMAIN_FOR_FORGET_PWD = millisUntilFinished;
    }
  }
}
