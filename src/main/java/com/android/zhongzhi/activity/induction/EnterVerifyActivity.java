/*
 * Shows the signed-in user's name, phone and company while entry information is pending, and lets
 * the user edit it or log out. Each user-info request refreshes the User singleton and the labels.
 * Types 0 (first load) and 1 (edit tap) then fetch the entry collection items, while type 3 (every
 * resume) stops after the user info. When items exist, gotoEdit picks the edit screen from the
 * first item's setRstype and starts it for a result. A returned "loginOut" flag clears stored
 * preferences and closes the screen. The entry status sets what is visible: "1" shows the loading
 * panel, "2" shows the content and "0" finishes the screen.
 */
package com.android.zhongzhi.activity.induction;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.bean.entry.EntryInfoResp;
import com.android.zhongzhi.bean.entry.EntryInfoRusult;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnterVerifyActivity extends BaseActivity {

  @BindView(R.id.tv_name)
  public TextView nameTv;
  @BindView(R.id.tv_phone)
  public TextView phoneTv;
  @BindView(R.id.tv_company)
  public TextView companyTv;
  @BindView(R.id.ll_loading)
  public View loadingView;
  @BindView(R.id.ll_content)
  public View contentView;

  private EntryInfoResp mEntryInfoResp;
  /**
   * Last entry status from the server; requestEntryInfo reads it to decide whether a first load
   * jumps straight to editing.
   */
  private String mEntryStatus;

  private SharedPreferences sharedPreferences;
  /**
   * Static, so the last fetched items outlive this instance; gotoEdit reads only the first
   * element.
   */
  public static List<EntryInfoRusult> mDatas;
  public static int step;


  @Override
  protected void initViews() {
    setHeaderTitle(R.string.mine);
    sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
    // On first launch onResume follows and issues a second request of type 3, so two user-info
    // calls run.
    requestUserInfo(0);

    // Uses the status already cached in User, before this screen's own request returns.
    if("1".equals(User.getInstance().getEntryStatus())){
      loadingView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
    }else{
      loadingView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Type 3 only refreshes the labels and status; it never fetches entry items.
    requestUserInfo(3);
    step = 0;
  }

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_enter_verify;
  }

  @Override
  @OnClick({R.id.tv_edit, R.id.tv_login_out})
  public void onViewClick(View view) {
    if (isWindowLocked()) {
      return;
    }
    switch (view.getId()){
      case R.id.tv_edit:
        // An edit tap fetches user info first, and the type 1 path then opens the editor whenever
        // items exist, whatever the status.
        requestUserInfo(1);
        break;
      case R.id.tv_login_out:
        DialogUtils.showConfirm(EnterVerifyActivity.this, R.string.hint, R.string.entry_confirm_exit_edit, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
          @Override
          public void onRightClick() {
            // Confirming goes straight to the local logout without a server call.
            logoutSuccess();
          }
          @Override
          public void onLeftClick() {

          }
        });
        break;
    }
  }


  private void gotoEdit() {
    loadingView.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);

    // With no items nothing is started, though the content panel has already been shown.
    if(!Utils.isListEmpty(mDatas)){
      EntryInfoRusult entryInfoRusult = mDatas.get(0);
      Intent intent = null;
      // "2" opens the list form with request code 1000, and "1" opens the single edit form with
      // 2000; any other value starts nothing.
      if ("2".equals(entryInfoRusult.setRstype)) {
        intent = new Intent(EnterVerifyActivity.this, EnterMoreInfoListActivity.class);
        startActivityForResult(intent, 1000);
      } else if ("1".equals(entryInfoRusult.setRstype)) {
        intent = new Intent(EnterVerifyActivity.this, EnterInfoEditActivity.class);
        startActivityForResult(intent, 2000);
      }
    }
  }

  private void requestEntryInfo(int type) {
    // Cleared first so that a failed or unsuccessful response leaves no stale result.
    mEntryInfoResp = null;
    RetrofitClient.getEntryInfoCollectItem(new BaseRequest())
        .compose(this.bindToLifecycle())
        .subscribe(new Observer<EntryInfoResp>() {
          @Override
          public void onSubscribe(Disposable d) {
            showLoading();
          }

          @Override
          public void onNext(EntryInfoResp entryInfoResp) {
            if (entryInfoResp.success) {
              mEntryInfoResp = entryInfoResp;
              if(!Utils.isListEmpty(entryInfoResp.data)){
                mDatas = entryInfoResp.data;
                // Type 0 jumps to editing only when the status is "1", and type 1 always does; for
                // example, a first load with status "2" stores mDatas but stays on this screen.
                if("1".equals(mEntryStatus) && type == 0){
                  gotoEdit();
                }else if(type == 1){
                  gotoEdit();
                }
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            dismissAllDialog();
            ToastUtils.showToast(EnterVerifyActivity.this, R.string.errors_tip_request_failure);
          }

          @Override
          public void onComplete() {
            Log.d("TAG", "onNext: ");
            dismissAllDialog();
          }
        });

  }

  private void requestUserInfo(final int type) {
    RetrofitClient.getUserInfo()
        .compose(bindToLifecycle())
        .subscribe(new Observer<UserInfoResp>() {
          @Override
          public void onError(@NonNull Throwable e) {
            Logger.e(e.toString());
            dismissAllDialog();
          }

          @Override
          public void onComplete() {
            // Only type 3 closes the loading dialog here; for types 0 and 1 the chained
            // requestEntryInfo closes it when it ends.
            if(type == 3){
              dismissAllDialog();
            }
          }

          @Override
          public void onNext(@NonNull UserInfoResp userInfoResp) {
            if (userInfoResp.data != null) {
              handleUserInfo(userInfoResp.data);
            }
            // Entry items are requested even when data was null, so the chain goes on with the
            // previous mEntryStatus.
            if(type != 3){
              requestEntryInfo(type);
            }
          }

          @Override
          public void onSubscribe(@NonNull Disposable d) {
            showLoading();
          }
        });
  }


  /**
   * 更新用户信息
   */
  private void handleUserInfo(UserInfo userInfo) {
    User.getInstance().setEmail(userInfo.email);
    User.getInstance().setPhoneNo(userInfo.phone);
    User.getInstance().setCompanyId(userInfo.cusId);
    User.getInstance().setCompanyName(userInfo.company);
    User.getInstance().setRealName(userInfo.name);
    User.getInstance().setIdentityNo(userInfo.idCard);
    User.getInstance().setIsSetSecurityPwd(userInfo.isSecurityCode);
    nameTv.setText(userInfo.name);
    phoneTv.setText(userInfo.phone);
    companyTv.setText(userInfo.company);
    mEntryStatus = userInfo.entryStatus;
    User.getInstance().setEntryStatus(userInfo.entryStatus);

    // Status "0" finishes the screen, while "2" reveals the content panel.
    if("0".equals(userInfo.entryStatus)){
      finish();
    }

    if("2".equals(userInfo.entryStatus)){
      loadingView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    }

  }




  private void requestLogout() {
    RetrofitClient.getUserInfo()
        .compose(bindToLifecycle())
        .subscribe(new Observer<UserInfoResp>() {
          @Override
          public void onError(@NonNull Throwable e) {
            Logger.e(e.toString());
            logoutSuccess();
            dismissAllDialog();
          }

          @Override
          public void onComplete() {
            logoutSuccess();
            dismissAllDialog();
          }

          @Override
          public void onNext(@NonNull UserInfoResp userInfoResp) {

          }

          @Override
          public void onSubscribe(@NonNull Disposable d) {
            showLoading();
          }
        });
  }


  private void logoutSuccess() {
    // Every key in the "config" preferences except "isFirstOpen" is removed, so the first-open
    // flag survives logout.
    SharedPreferences.Editor editor = sharedPreferences.edit();
    Map<String, ?> maps = sharedPreferences.getAll();//获取所有<String,?>的数据
    Set<String> keys = maps.keySet();//获取key
    for (String key : keys) {
      if (!key.equals("isFirstOpen")) {//移除除“isFirstOpen"其余数据
        editor.remove(key);
      }
    }
    editor.apply();
    User.getInstance().logout();
    // Reports RESULT_OK to whichever screen started this one for a result.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both request codes are handled the same way: only an OK result carrying loginOut "1" logs
    // out, and otherwise the screen stays and onResume refreshes it.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1000:
          if (data != null && "1".equals(data.getStringExtra("loginOut"))) {
            logoutSuccess();
          }
          break;
        case 2000:
          if (data != null && "1".equals(data.getStringExtra("loginOut"))) {
            logoutSuccess();
          }
          break;
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // super is skipped for the back key, so the default back handling never starts and the key
    // does nothing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 拦截返回
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
