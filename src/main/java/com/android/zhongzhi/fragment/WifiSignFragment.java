/*
 * Renders a day's attendance sign slots from server data and sends Wi-Fi sign-in or sign-out
 * requests. refresh stores the response, rebuilds the slot rows and the button label, shows the
 * allowed Wi-Fi names in a highlighted tip, and starts a once-a-second clock seeded from the
 * server time. A click picks the first unsigned slot, or the last slot when every slot is signed.
 * It then sends a sign-in, or a sign-out after an early-leave confirmation, carrying the device id
 * and the current BSSID. A successful reply shows a 3000 ms auto-closing dialog, and closing it
 * asks AttendanceSignActivity to fetch the data again.
 */
package com.android.zhongzhi.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.AttendanceSignActivity;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.bean.GetServerTimeResponseData;
import com.android.zhongzhi.bean.SignInInfo;
import com.android.zhongzhi.bean.WifiSignInfo;
import com.android.zhongzhi.bean.request.SignInOutRequest;
import com.android.zhongzhi.enums.SignTypeEnum;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DeviceUtil;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.NetworkUtils;
import com.android.zhongzhi.util.SharedPreferencesUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.SignInfoCollectLayout;
import com.baidu.mapapi.SDKInitializer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WifiSignFragment extends BaseFragment {
    private final static String TAG = "WifiSignFragment";
    /**
     * Pattern used to parse signInfoRespData.time into the clock's starting moment.
     */
    private final static String FORMAT_DATE_TIME_CLOCK = "yyyy-MM-dd HH:mm:ss";
    private final static String FORMAT_TIME_CLOCK = "HH:mm:ss";
    @BindView(R.id.tv_time_clock)
    TextView clockTimeTv;
    @BindView(R.id.tv_inner_sign_date_week)
    TextView weekTv;
    @BindView(R.id.tv_inner_sign_date_time)
    TextView dateTimeTv;
    @BindView(R.id.tv_inner_sign_wifi_name)
    TextView wifiName;
    @BindView(R.id.tv_sign_wifi_tip)
    TextView tipTv;
    @BindView(R.id.tv_sign_no_result)
    TextView noResultTv;
    @BindView(R.id.tv_sign_btn)
    TextView signBtnHintTv;
    @BindView(R.id.ll_sign_info_layout)
    LinearLayout allSingLayout;
    @BindView(R.id.ll_sign_layout)
    LinearLayout signFragLayout;

    private SimpleDateFormat timeFormat;
    private Runnable clockRunnable;
    /**
     * Set in initViews. onHiddenChanged refreshes only after that, so the bound views exist.
     */
    private boolean isInflated;
    /**
     * True while the data has at least one row. handleTimeClock starts the clock only then.
     */
    private boolean isShowInnerSign = false;

    private GetServerTimeResponseData signInfoRespData;
    private AttendanceSignActivity.OnFreshChildFragmentCallBack mCallBack;
    /**
     * Clock state. handleTimeClock sets it, and each clockRunnable tick moves it forward one
     * second.
     */
    private Calendar curCalendar;

    /**
     * Bound to the looper of the thread that constructs the fragment. Clock ticks are posted here
     * and removed in onDestroyView.
     */
    private Handler mHandler = new Handler();

    public void setRefreshListener(AttendanceSignActivity.OnFreshChildFragmentCallBack listener) {
        mCallBack = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from the activity's latest data each time the fragment becomes visible, but only
        // after initViews has run. setRefreshListener must have been called by then.
        if (!hidden && isInflated) {
            refresh(mCallBack.getRefreshData());
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_wifi_sign;
    }

    @Override
    protected void initViews() {
        SDKInitializer.initialize(getActivity().getApplicationContext());
        isInflated = true;
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        clockRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick adds 1000 ms to the held calendar instead of reading the device clock,
                // so the display follows server time: a start of 09:00:00 shows 09:00:01 after one
                // tick. The runnable re-posts itself until removeClockRunnable stops it.
                long newTimeMill = curCalendar.getTimeInMillis() + 1000;
                curCalendar.setTimeInMillis(newTimeMill);
                Date newDate = curCalendar.getTime();
                clockTimeTv.setText(timeFormat.format(newDate));
                mHandler.postDelayed(this, 1000);
            }
        };
    }

    @OnClick(R.id.ll_sign_btn_layout)
    void handleClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_sign_btn_layout: {
                // The permission prompt appears until the user confirms it once. Confirming stores
                // the flag, so later clicks go straight to handleClickSignBtn. Cancelling does
                // nothing.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getString("WIFI_MAC_PERMISSION"))) {
                    handleClickSignBtn();
                } else {
                    DialogUtils.showConfirm(getActivity(), R.string.hint, R.string.not_wifi_mac_permission_tip,
                            R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                                @Override
                                public void onRightClick() {
                                    SharedPreferencesUtils.put("WIFI_MAC_PERMISSION", "WIFI_MAC_PERMISSION");
                                    handleClickSignBtn();
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            });
                }
            }
            break;
        }
    }

    /**
     * 处理点击按钮
     */
    private void handleClickSignBtn() {
        // Nothing can be signed when there is no data or the row list is empty.
        if (signInfoRespData == null || Utils.isListEmpty(signInfoRespData.data)) {
            return;
        }

        SignInInfo curSign = null;
        // Scans the rows in order and stops at the first slot with hasSign false. For rows
        // [[signed in, unsigned out], [unsigned in]], the first row's out slot is picked.
        for (List<SignInInfo> row : signInfoRespData.data) {
            for (SignInInfo singInfo : row) {
                if (!singInfo.hasSign) {
                    curSign = singInfo;
                    break;
                }
            }
            if (curSign != null) {
                break;
            }
        }

        // When every slot is signed, the button falls back to the last slot of the last row.
        if (curSign == null) {
            List<SignInInfo> lastRow = signInfoRespData.data.get(signInfoRespData.data.size() - 1);
            curSign = lastRow.get(lastRow.size() - 1);
        }

        if (curSign == null) {
            return;
        }

        // A type outside the six listed sign-in and sign-out values sends no request.
        SignTypeEnum signTypeEnum = SignTypeEnum.getSignTypeEnum(curSign.type);
        if (SignTypeEnum.FIRST_SIGN_IN == signTypeEnum || SignTypeEnum.SECOND_SIGN_IN == signTypeEnum || SignTypeEnum.THIRD_SIGN_IN == signTypeEnum) {
            //签到
            handleSignIn(curSign);
        } else if (SignTypeEnum.FIRST_SIGN_OUT == signTypeEnum || SignTypeEnum.SECOND_SIGN_OUT == signTypeEnum || SignTypeEnum.THIRD_SIGN_OUT == signTypeEnum) {
            //签退
            handleSignOut(curSign);
        }
    }

    /**
     * Asks the hosting AttendanceSignActivity to fetch again. This is skipped once the fragment
     * has no activity.
     */
    private void refresh() {
        if (getActivity() != null) {
            ((AttendanceSignActivity) getActivity()).requestGetServerTimeAndSignInfo();
        }
    }

    /**
     * 处理签到
     */
    private void handleSignIn(SignInInfo signInInfo) {
        if (!isCanSign()) {
            return;
        }
        // Same payload as handleRequestSignOut. Only the endpoint differs.
        SignInOutRequest reqData = new SignInOutRequest();
        reqData.phoneId = DeviceUtil.getDeviceId();
        reqData.type = signInInfo.type;
        reqData.clockDate = signInInfo.clockDate;
        reqData.punchMode = "WIFI";
        reqData.wifiBssid = NetworkUtils.getWifiBSSIDNew(getActivity());

        requestSignIn(reqData);
    }

    /**
     * 处理签退
     */
    private void handleSignOut(final SignInInfo signInInfo) {
        // Signing out before workTime asks for confirmation first. A null or unparsable workTime
        // gives null, which skips the check and signs out directly.
        Date nowAsDate = CalendarUtils.getCalendarInstance().getTime();
        Date signOutStartAsDate = formatDateTime(signInInfo.workTime);
        if (signOutStartAsDate != null && nowAsDate.getTime() < signOutStartAsDate.getTime()) {
            //提示
            DialogUtils.showConfirm(getActivity(), R.string.hint, R.string.not_signout_time_tip,
                    R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                        @Override
                        public void onRightClick() {
                            handleRequestSignOut(signInInfo);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
        } else {
            handleRequestSignOut(signInInfo);
        }
    }

    private boolean isCanSign() {
        // Only checks that some Wi-Fi is connected, not which network it is.
        boolean isHasWiFi = NetworkUtils.isWifiConnect(getActivity());
        if (!isHasWiFi) {
            ToastUtils.showToast(getActivity(), R.string.wifi_sign_not_connect_wifi);
            return false;
        }

        return true;
    }

    private void handleRequestSignOut(SignInInfo signInInfo) {
        // The Wi-Fi check runs here, after any early-leave dialog, so a connection lost while the
        // dialog was open is still caught.
        if (!isCanSign()) {
            return;
        }
        SignInOutRequest reqData = new SignInOutRequest();
        reqData.phoneId = DeviceUtil.getDeviceId();
        reqData.type = signInInfo.type;
        reqData.clockDate = signInInfo.clockDate;
        reqData.punchMode = "WIFI";
        reqData.wifiBssid = NetworkUtils.getWifiBSSIDNew(getActivity());
        requestSignOut(reqData);
    }


    private Date formatDateTime(String dateStr) {
        if (dateStr == null) {
            return null;
        }

        String format;
        // A string containing AM or PM gets a pattern with the am/pm marker, parsed in English so
        // the markers match. Any other string gets the 24-hour pattern. An unparsable string
        // prints the exception and returns null.
        if (dateStr.contains("AM") || dateStr.contains("PM")) {
            format = "yyyy-MM-dd a HH:mm";
        } else {
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private void requestSignIn(BaseRequest req) {
        // A loading indicator shows on subscribe and is closed on either error or completion.
        // onNext passes the server reply to processSignInOutResponse.
        RetrofitClient.signIn(req)
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        processSignInOutResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), R.string.errors_network_unvailable);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void requestSignOut(BaseRequest req) {
        // Same flow as requestSignIn, sent to the sign-out endpoint.
        RetrofitClient.signOut(req)
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        processSignInOutResponse(response);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), R.string.errors_network_unvailable);

                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void processSignInOutResponse(BaseResponse resp) {
        // Replies that pass checkNetworkResponse are handled here. On success, a 3000 ms
        // auto-closing dialog shows resp.msg, and its close calls refresh() to reload the slots.
        // On failure, resp.msg is shown as a toast.
        if (NetworkUtil.checkNetworkResponse(getActivity(), resp)) {
            if (resp.success) {
                AutoCountDownDialogFragment.newInstance(resp.msg, R.drawable.ic_success, 3000L, new AutoCountDownDialogFragment.OnCloseEventListener() {
                    @Override
                    public void afterClose() {
                        refresh();
                    }
                }).show(getFragmentManager(), "inner_sign_auto_shut_down");
            } else {
                ToastUtils.showToast(getActivity(), resp.msg);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh(GetServerTimeResponseData signInfoRespData) {
        // Order matters: handleSignInfoLayout sets isShowInnerSign, which handleTimeClock reads to
        // decide whether to start the clock.
        this.signInfoRespData = signInfoRespData;
        handleSignInfoLayout();
        handleSignWifiInfo();
        handleTimeClock();
    }

    /**
     * 处理wifi信息
     */
    private void handleSignWifiInfo() {
        // Joins the names with commas, so wifiList [A, B] gives "A,B". The trailing comma is
        // removed only when at least one name was appended.
        StringBuilder nameBuilder = new StringBuilder();
        if (signInfoRespData != null && !Utils.isListEmpty(signInfoRespData.wifiList)) {
            for (WifiSignInfo info : signInfoRespData.wifiList) {
                nameBuilder.append(info.wifiName);
                nameBuilder.append(",");
            }
        }

        if (nameBuilder.length() > 0) {
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        }
        wifiName.setText(nameBuilder.toString());
        final String wifiTipFormatStr = getString(R.string.att_sign_wifi_tip);
        // The highlight starts at the first % in the tip format and spans the length of the joined
        // names, which is where String.format puts them. With a format of "Connect to %s" and
        // names "A,B", indices 11 to 14 are coloured.
        int startHighLightIndex = wifiTipFormatStr.indexOf("%");
        int endHighLightIndex = startHighLightIndex + nameBuilder.toString().length();
        String wifiTipOutStr = String.format(wifiTipFormatStr, nameBuilder.toString());
        SpannableString outSpannableString = new SpannableString(wifiTipOutStr);
        outSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0792FC)), startHighLightIndex, endHighLightIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTv.setText(outSpannableString);
    }

    /**
     * 处理时钟显示
     */
    private void handleTimeClock() {

        // With no slots to show, the clock does not start.
        if (!isShowInnerSign) {
            return;
        }
        // Starts from the local calendar, then replaces it with the server time when that parses.
        // A parse failure is logged and the local time is kept.
        curCalendar = CalendarUtils.getCalendarInstance();
        try {
            if (signInfoRespData != null && !StringUtils.isEmpty(signInfoRespData.time)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATE_TIME_CLOCK);
                Date date = simpleDateFormat.parse(signInfoRespData.time);
                curCalendar.setTime(date);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        // The weekday and date labels are set once from the starting time. Only the clock text
        // ticks.
        formatSignDateTime();
        // Removing any pending tick before posting keeps a single tick chain running, however many
        // times refresh is called.
        removeClockRunnable();
        mHandler.postDelayed(clockRunnable, 1000);
    }

    /**
     * 处理签到数据显示
     */
    private void handleSignInfoLayout() {
        if (signInfoRespData == null || Utils.isListEmpty(signInfoRespData.data)) {
            isShowInnerSign = false;
            signFragLayout.setVisibility(View.GONE);
            noResultTv.setVisibility(View.VISIBLE);

            return;
        }

        isShowInnerSign = true;
        signFragLayout.setVisibility(View.VISIBLE);
        noResultTv.setVisibility(View.GONE);

        //添加数据
        allSingLayout.removeAllViews();
        String lastBtnHint = "";
        // The rows are rebuilt from scratch on each refresh. The third SignInfoCollectLayout
        // argument is false only for the last row.
        for (int m = 0; m < signInfoRespData.data.size(); m++) {
            List<SignInInfo> row = signInfoRespData.data.get(m);
            SignInfoCollectLayout ll = new SignInfoCollectLayout(getActivity(), row, m != signInfoRespData.data.size() - 1);
            allSingLayout.addView(ll);
            for (SignInInfo item : row) {
                //如果有多个签退签到时，只显示第一条
                if (StringUtils.isEmpty(lastBtnHint) && !item.hasSign) {
                    SignTypeEnum signTypeEnum = SignTypeEnum.getSignTypeEnum(item.type);
                    if (SignTypeEnum.FIRST_SIGN_IN == signTypeEnum || SignTypeEnum.SECOND_SIGN_IN == signTypeEnum || SignTypeEnum.THIRD_SIGN_IN == signTypeEnum) {
                        lastBtnHint = getActivity().getResources().getString(R.string.sign_btn_on_work);
                    } else if (SignTypeEnum.FIRST_SIGN_OUT == signTypeEnum || SignTypeEnum.SECOND_SIGN_OUT == signTypeEnum || SignTypeEnum.THIRD_SIGN_OUT == signTypeEnum) {
                        lastBtnHint = getActivity().getResources().getString(R.string.sign_btn_off_work);
                    }
                }
            }
        }

        if (StringUtils.isEmpty(lastBtnHint)) {
            //已经全部签到，只能签退
            lastBtnHint = getActivity().getResources().getString(R.string.sign_btn_off_work);
        }
        signBtnHintTv.setText(lastBtnHint);
    }

    private void formatSignDateTime() {
        // Both patterns come from string resources, so the resources decide the weekday and date
        // text.
        SimpleDateFormat formatWeekStr = new SimpleDateFormat(getActivity().getResources().getString(R.string.week_format));
        SimpleDateFormat formatDateTimeStr = new SimpleDateFormat(getResources().getString(R.string.att_sign_date_time_format_str));

        weekTv.setText(formatWeekStr.format(curCalendar.getTime()));
        dateTimeTv.setText(formatDateTimeStr.format(curCalendar.getTime()));
    }

    private void removeClockRunnable() {
        // clockRunnable stays null until initViews has run.
        if (clockRunnable != null) {
            mHandler.removeCallbacks(clockRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stopping the clock here keeps pending ticks from writing to views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        //清除runnable
        removeClockRunnable();
        super.onDestroyView();
    }
}
