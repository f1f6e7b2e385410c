/*
 * Shows an attendance sign-in and sign-out screen that checks the device location against a list
 * of allowed sign addresses and sends sign-in or sign-out requests. The hosting activity pushes
 * server time and sign records through refresh(data). That call rebuilds the record list, the
 * address text with its map markers and range circles, and a clock that ticks forward from server
 * time once per second on a main-thread Handler. A LocationClient, started after permission and
 * GPS checks, delivers fixes to MyLocationListener, which stores mLocation and re-checks whether
 * the user is inside an address's error range. Pressing the sign button picks the first unsigned
 * record, chooses in or out from its type, posts the request, and on success asks the activity to
 * reload.
 */
package com.android.zhongzhi.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.AttendanceSignActivity;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.bean.GetServerTimeResponseData;
import com.android.zhongzhi.bean.SignAddress;
import com.android.zhongzhi.bean.SignInInfo;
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
import com.android.zhongzhi.util.GPSutil;
import com.android.zhongzhi.util.MyGpsUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.SignInfoCollectLayout;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GPSSignFragment extends BaseFragment {
    private static final String TAG = "GPSSignFragment";

    private static final String FORMAT_TIME_CLOCK = "HH:mm:ss";
    private static final String FORMAT_DATE_TIME_CLOCK = "yyyy-MM-dd HH:mm:ss";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int GPS_PERMISSIONS = 1111;

    /**
     * Set by handleSignInfoLayout and true only when the response has sign records.
     * handleSignAddress and handleTimeClock do nothing while it is false, so refresh must call
     * handleSignInfoLayout first.
     */
    private boolean isShowInnerSign = false;
    @BindView(R.id.ll_sign_info_layout)
    LinearLayout                allSingLayout;
    @BindView(R.id.tv_sign_no_result)
    TextView                    noResultTv;
    @BindView(R.id.tv_inner_sign_date_time)
    TextView                    dateTimeTv;
    @BindView(R.id.tv_inner_sign_date_week)
    TextView                    weekTv;
    @BindView(R.id.tv_inner_sign_address)
    TextView                    addressTv;
    @BindView(R.id.tv_time_clock)
    TextView                    clockTimeTv;
    @BindView(R.id.map_view_sign)
    MapView                     signMapView;    //signature map
    @BindView(R.id.ll_sign_layout)
    LinearLayout                signFragLayout;
    @BindView(R.id.ll_sign_info_and_clock_layout)
    LinearLayout                infoAndClockLayout;
    @BindView(R.id.tv_locate_address)
    TextView                    locateAddressTv;
    @BindView(R.id.tv_clock_tip)
    TextView                    clockTipTv;
    @BindView(R.id.tv_sign_btn)
    TextView                    signBtnHintTv;

    /**
     * Clock tick that advances curCalendar by one second and reposts itself. It is created in
     * initViews, so removeClockRunnable does nothing before that.
     */
    private Runnable       clockRunnable;
    private Handler        mHandler  = new Handler();
    private SimpleDateFormat timeFormat;
    /**
     * Becomes true in initViews. onHiddenChanged refreshes only after that, so the bound views
     * exist when refresh runs.
     */
    private boolean        isInflated;
    /**
     * Time shown in clockTimeTv. It is seeded from server time in handleTimeClock and advanced
     * only by clockRunnable, not re-read from the device clock on each tick.
     */
    private Calendar curCalendar;
    /**
     * Latest data passed to refresh(data). It is null until the first refresh; while null, the
     * sign button does nothing and the layout shows the no-result text.
     */
    private GetServerTimeResponseData signInfoRespData;

    private Receiver mReceiver;

    /**
     * Listens for the three local broadcasts handled by Receiver. Registration happens once in
     * initViews and unregistration in onDestroyView, so the two must stay paired.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("permission check ok");
        filter.addAction("permission check error");
        filter.addAction("network error");
        mReceiver = new Receiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * Supplied by the host activity. onHiddenChanged dereferences it, so setRefreshListener must
     * be called before the fragment is shown again after inflation.
     */
    private AttendanceSignActivity.OnFreshChildFragmentCallBack mCallBack;

    public void setRefreshListener(AttendanceSignActivity.OnFreshChildFragmentCallBack listener) {
        this.mCallBack = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skipping before inflation avoids touching unbound views. Each re-show pulls the
        // activity's current data rather than keeping the records held here.
        if (!hidden && isInflated) {
            refresh(mCallBack.getRefreshData());
        }
    }

    @Override
    protected void initViews() {
        // The map SDK is initialized before signMapView.getMap() and the LocationClient are used
        // below.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        isInflated = true;
        timeFormat = new SimpleDateFormat(FORMAT_TIME_CLOCK);
        clockRunnable = new Runnable() {
            @Override
            public void run() {
                // Adds exactly one second to the stored time instead of reading the device clock,
                // so the display stays anchored to the server time set in handleTimeClock.
                long timeInMillis = curCalendar.getTimeInMillis() + 1000L;
                curCalendar.setTimeInMillis(timeInMillis);
                clockTimeTv.setText(timeFormat.format(curCalendar.getTime()));

                //After handling, repeat this running thread every second.
                mHandler.postDelayed(this, 1000L);
            }
        };

        // Register broadcast receiver to get the result when initializing BaiduMap SDK.
        registerBroadcastReceiver();

        //For map overlay
        mBaiduMap = signMapView.getMap();
        // Enables the my-location layer, which MyLocationListener feeds through setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);

        //For bdLocation
        mLocClient = new LocationClient(getActivity());
        // Fixes go to MyLocationListener, but none arrive until startLocate calls
        // mLocClient.start().
        mLocClient.registerLocationListener(new MyLocationListener());
        // Set option
        LocationClientOption option = getLocationClientOption();
        mLocClient.setLocOption(option);
        //Android6.0 need check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, location is a runtime permission, so locating starts only after the
            // permission is confirmed and GPS is on. Older versions start at once.
            checkPermissionGps();
        } else {
            startLocate();
        }
    }

    /**
     * Android 6.0 gps permission is dangerous.
     * Runtime check gps permission.
     */
    private void checkPermissionGps() {
        // Either requests ACCESS_COARSE_LOCATION, with the answer arriving in
        // onRequestPermissionsResult, or, if it is already granted, starts locating when openGPS
        // reports true. handleClickSignBtn also calls this when out of range, so a press can
        // restart locating. Exceptions are only printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0 need request location permission
                int basePermission = getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (basePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, GPS_PERMISSIONS);
                } else {
                    if (openGPS()) {
                        startLocate();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check gps device if open.
     *
     * @return is gps open
     */
    private boolean openGPS() {
        // Returns the current GPS state. When GPS is off it also shows a confirm dialog whose
        // right button opens the system location settings. Callers start locating only on a true
        // result.
        boolean isGpsOpen = MyGpsUtils.isOPen(getActivity());
        if (!isGpsOpen) {
            DialogUtils.showConfirm(getActivity(), R.string.hint, R.string.app_permission_gps_content, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                @Override
                public void onRightClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivity(intent);
                }

                @Override
                public void onLeftClick() {
                }
            });
        }
        return isGpsOpen;
    }

    /**
     * Start to locate.
     */
    private void startLocate() {
        // Guards against calls before initViews creates the client. Shows loading and a
        // positioning tip; MyLocationListener later dismisses the dialog with dismissAllDialog.
        if (mLocClient != null) {
            showLoading();
            clockTipTv.setText(getActivity().getResources().getString(R.string.attendance_sign_positioning));
            clockTipTv.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
            mLocClient.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled here. A denial, or an empty result array, shows a
        // toast and leaves locating stopped.
        if (requestCode == GPS_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (openGPS()) {
                    startLocate();
                }
            } else {
                Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.tv_inner_sign_address, R.id.ll_sign_btn_layout})
    void handleClick(View view) {
        // Returns early while isWindowLocked() is true, so neither click action runs.
        if (isWindowLocked()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_inner_sign_address:
                handleClickSignAddress();
                break;
            case R.id.ll_sign_btn_layout:
                handleClickSignBtn();
                break;
        }
    }

    private void handleClickSignBtn() {
        //判断判断是否在其中一个签到点范围内
        //判断是签到还是签退
        SignInInfo signInfo = null;
        // If the user is out of range, or there is no fix yet (getCurrentPoint then gives 0,0),
        // this re-runs the permission and GPS check instead of signing. That check starts locating
        // again when both pass.
        if (!isCanSign(null)) {
            checkPermissionGps();
            return;
        }
        if (signInfoRespData == null || Utils.isListEmpty(signInfoRespData.data)) {
            return;
        }
        // Walks days in order, and records within each day in order, taking the first record whose
        // hasSign is false. The outer break stops at the first day that has one.
        for (List<SignInInfo> oneSignInfos : signInfoRespData.data) {
            for (SignInInfo tempInfo : oneSignInfos) {
                if (!tempInfo.hasSign) {
                    signInfo = tempInfo;
                    break;
                }
            }
            if (signInfo != null) {
                break;
            }
        }
        // When every record is signed, the last record of the last day is used. Example: two days,
        // all signed, with the last day holding [in, out], gives the out record.
        if (signInfo == null) {
            List<SignInInfo> lastList = signInfoRespData.data.get(signInfoRespData.data.size() - 1);
            signInfo = lastList.get(lastList.size() - 1);
        }
        if (signInfo == null) {
            return;
        }

        // Only the three sign-in and three sign-out types lead to a request; any other type makes
        // the press do nothing.
        SignTypeEnum signTypeEnum = SignTypeEnum.getSignTypeEnum(signInfo.type);
        if (SignTypeEnum.FIRST_SIGN_IN == signTypeEnum || SignTypeEnum.SECOND_SIGN_IN == signTypeEnum || SignTypeEnum.THIRD_SIGN_IN == signTypeEnum) {
            handleSignIn(signInfo);
        } else if (SignTypeEnum.FIRST_SIGN_OUT == signTypeEnum || SignTypeEnum.SECOND_SIGN_OUT == signTypeEnum || SignTypeEnum.THIRD_SIGN_OUT == signTypeEnum) {
            handleSignOut(signInfo);
        }
    }
    /**
     * The left button starts locating as things are; the right button hands off to
     * GPSutil.openGPS.
     */
    private void showGpsOpenDialog() {
        DialogUtils.showConfirm(getContext(), R.string.hint, R.string.request_permission_to_open_location,
                R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        startLocate();
                    }

                    @Override
                    public void onRightClick() {
                        GPSutil.openGPS(getContext());
                    }
                });
    }

    /**
     * Request the server time and sign info again.
     */
    private void refresh() {
        // getActivity() is null once the fragment is detached, so the reload is skipped then.
        // Otherwise the host is cast to AttendanceSignActivity.
        if(getActivity() != null){
            ((AttendanceSignActivity) getActivity()).requestGetServerTimeAndSignInfo();
        }
    }

    private void handleSignIn(SignInInfo signInfo) {
        // Finds the closest in-range address from the last fix and checks it again. The request
        // carries that address, this device's id, and the record's type and clockDate.
        SignAddress nearestSignAddress = getNearNestPoint(getCurrentPoint());
        if (isCanSign(nearestSignAddress)) {
            SignInOutRequest request = new SignInOutRequest();
            request.addrId = nearestSignAddress.id;
            request.addrName = nearestSignAddress.addrName;
            request.phoneId = DeviceUtil.getDeviceId();
            request.type = signInfo.type;
            request.clockDate = signInfo.clockDate;
            requestSignIn(request);
        } else {
            showSignError(true);
        }
    }

    private void handleSignOut(final SignInInfo signInfo) {
        // Compares now with the record's workTime. Before that time the user must confirm an early
        // sign-out. When workTime is missing or does not parse, signOutDate is null and the
        // request goes ahead without asking.
        Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        final Date signOutDate = formatDateTime(signInfo.workTime);
        if (signOutDate != null && currentDate.getTime() < signOutDate.getTime()) {
            DialogUtils.showConfirm(getActivity(), R.string.hint, R.string.not_signout_time_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                @Override
                public void onRightClick() {
                    handleRequestSignOut(signInfo);
                }

                @Override
                public void onLeftClick() {
                }
            });

        } else {
            handleRequestSignOut(signInfo);
        }
    }

    /**
     * Returns true when the distance from the current fix to the given address, or to the nearest
     * one, is at most its errorRange. Example: distance 80 with errorRange 100 gives !(80 > 100) =
     * true, and exactly 100 also passes. An address with xaxis or yaxis equal to zero gives false.
     */
    private boolean isCanSign(SignAddress nearSignAddress) {
        // Judge if scope is in the range or in the distance between gps points
        if (nearSignAddress == null) {//if not given, use the nearest sign point
            nearSignAddress = getNearNestPoint(getCurrentPoint());
        }

        if (nearSignAddress != null) {
            double xaxis = nearSignAddress.xaxis;
            double yaxis = nearSignAddress.yaxis;
            if (xaxis != 0 && yaxis != 0) {
                // LatLng takes latitude first, so yaxis is used as latitude and xaxis as
                // longitude, the same way handleSignAddress and getNearNestPoint build points.
                LatLng targetPoint = new LatLng(yaxis, xaxis);
                double distance = DistanceUtil.getDistance(getCurrentPoint(), targetPoint);
                return !(distance > Double.valueOf(nearSignAddress.errorRange));
            }
        }
        return false;
    }

    /**
     * Same checks and request fields as handleSignIn, but sent through requestSignOut. Reached
     * directly or from the early sign-out confirm dialog.
     */
    private void handleRequestSignOut(SignInInfo signInfo) {
        //Judge if you canSign in the distance .
        SignAddress nearestSignAddress = getNearNestPoint(getCurrentPoint());
        if (isCanSign(nearestSignAddress)) {
            SignInOutRequest request = new SignInOutRequest();
            request.addrId = nearestSignAddress.id;
            request.addrName = nearestSignAddress.addrName;
            request.phoneId = DeviceUtil.getDeviceId();
            request.type = signInfo.type;
            request.clockDate = signInfo.clockDate;
            requestSignOut(request);
        } else {
            showSignError(true);
        }
    }

    /**
     * Format the signture work time which from the response data.If there is "AM" or "PM"
     * in workTime, then use the format "yyyy-MM-dd a HH:mm".
     * Or else, then use the format "yyyy-MM-dd HH:mm".
     *
     * @param workTime signture information worktime
     * @return signture information worktime, or null if it can't be parsed
     */
    private Date formatDateTime(String workTime) {
        Date date = null;
        if (workTime != null) {
            String formatPattern;
            if (workTime.contains("AM") || workTime.contains("PM")) {
                formatPattern = "yyyy-MM-dd a HH:mm";
            } else {
                formatPattern = "yyyy-MM-dd HH:mm";
            }

            // Locale.ENGLISH makes the a pattern letter match the literal AM and PM markers
            // whatever the device language.
            SimpleDateFormat sdfTime = new SimpleDateFormat(formatPattern, Locale.ENGLISH);
            try {
                // A parse failure is only printed and leaves date null, which handleSignOut treats
                // as no time limit.
                date = sdfTime.parse(workTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private void requestSignIn(BaseRequest request) {
        // Shows loading on subscribe and dismisses dialogs on completion or error. It composes
        // bindToLifecycle() from the base class into the request.
        RetrofitClient.signIn(request).compose(
                bindToLifecycle()).subscribe(
                new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        processSignInOutResponse(baseResponse);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error closes the dialog and shows a message.
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), R.string.errors_network_unvailable);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Mirrors requestSignIn, differing only in the RetrofitClient call used.
     */
    private void requestSignOut(BaseRequest request) {
        RetrofitClient.signOut(request).compose(
                bindToLifecycle()).subscribe(
                new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        processSignInOutResponse(baseResponse);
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

    private void processSignInOutResponse(BaseResponse baseResponse) {
        // NetworkUtil.checkNetworkResponse gates the response before success is read. On success,
        // an auto-closing dialog shows the server message for 3000 ms and then calls refresh(), so
        // the activity requests fresh server time and sign info.
        if (NetworkUtil.checkNetworkResponse(getActivity(), baseResponse)) {
            if (baseResponse.success) {
                //success
                AutoCountDownDialogFragment.newInstance(baseResponse.msg, R.drawable.ic_success, 3000L, new AutoCountDownDialogFragment.OnCloseEventListener() {
                    @Override
                    public void afterClose() {
                        refresh();
                    }
                }).show(getFragmentManager(), "inner_sign_auto_shut_down");
            } else {
                ToastUtils.showToast(getActivity(), baseResponse.msg);
            }
        }
    }

    /**
     * Toggles between the map and the info-and-clock panel. isLocation starts true, meaning the
     * panel is showing, so the first tap reveals the map.
     */
    private void handleClickSignAddress() {
        if (isLocation) {
            signMapView.setVisibility(View.VISIBLE);
            infoAndClockLayout.setVisibility(View.GONE);
            isLocation = false;
        } else {
            signMapView.setVisibility(View.GONE);
            infoAndClockLayout.setVisibility(View.VISIBLE);
            isLocation = true;
        }
    }

    /**
     * @param respData the server time and signture information.
     */
    public void refresh(GetServerTimeResponseData respData) {
        // handleSignInfoLayout runs first because it sets isShowInnerSign, which the next two
        // calls read. Its range check uses the address list as it stood before handleSignAddress
        // rebuilds it.
        this.signInfoRespData = respData;
        handleSignInfoLayout();
        handleSignAddress();
        handleTimeClock();
    }

    /**
     * Solve the signature address.
     */
    private void handleSignAddress() {
        // With no records, the address lists, text and overlays keep their earlier contents.
        if (!isShowInnerSign) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Both lists are cleared and filled together, so index i in each refers to the same
        // address. initOverLay relies on that pairing.
        pointList.clear();
        signLocationInfoDataBeans.clear();
        if (signInfoRespData != null && !Utils.isListEmpty(signInfoRespData.address)) {
            for (SignAddress signLocationInfoDataBean : signInfoRespData.address) {
                stringBuilder.append(signLocationInfoDataBean.addrName);
                stringBuilder.append(",");
                LatLng point = new LatLng(signLocationInfoDataBean.yaxis, signLocationInfoDataBean.xaxis);
                pointList.add(point);
                signLocationInfoDataBeans.add(signLocationInfoDataBean);
            }
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing comma. Example: names A and B build "A,B," and become "A,B".
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        addressTv.setText(stringBuilder.toString());
        initOverLay();
    }

    /**
     * Processing signature clock.Formate the server time to a certain type.
     */
    private void handleTimeClock() {
        if (!isShowInnerSign) {
            return;
        }
        // Starts from the local calendar, so a missing or unparseable server time still gives a
        // running clock. Parse errors are only logged.
        curCalendar = CalendarUtils.getCalendarInstance();
        try {
            if (signInfoRespData != null && !StringUtils.isEmpty(signInfoRespData.time)) {
                SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME_CLOCK);
                Date date = format.parse(signInfoRespData.time);
                curCalendar.setTime(date);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        formatSignDateTime();
        // Removing any pending tick before posting keeps a single chain of ticks. Without it,
        // repeated refreshes would advance the clock several seconds per second.
        removeClockRunnable();
        mHandler.postDelayed(clockRunnable, 1000L);
    }

    private void handleSignInfoLayout() {
        // No records hides the sign panel, shows the no-result text and returns before the button
        // hint is touched.
        if (signInfoRespData == null || Utils.isListEmpty(signInfoRespData.data)) {
            isShowInnerSign = false;
            signFragLayout.setVisibility(View.GONE);
            noResultTv.setVisibility(View.VISIBLE);
            return;
        } else {
            isShowInnerSign = true;
            signFragLayout.setVisibility(View.VISIBLE);
            noResultTv.setVisibility(View.GONE);
        }
        // Rebuilt from scratch on each call, since every location fix also calls this method.
        allSingLayout.removeAllViews();
        String hintResultStr = "";
        for (int i = 0; i < signInfoRespData.data.size(); i++) {
            List<SignInInfo> oneSignInfos = signInfoRespData.data.get(i);
            // The third argument is true for every day except the last.
            SignInfoCollectLayout oneDaySignInfoLayout = new SignInfoCollectLayout(getActivity(), oneSignInfos, i != signInfoRespData.data.size() - 1);
            allSingLayout.addView(oneDaySignInfoLayout);
            for (SignInInfo oneSingInfo : oneSignInfos) {
                // Only the first unsigned record sets the hint, because hintResultStr stays
                // non-empty after that. A sign-in type gives the on-work label and a sign-out type
                // the off-work label.
                if (StringUtils.isEmpty(hintResultStr) && !oneSingInfo.hasSign) {
                    SignTypeEnum signTypeEnum = SignTypeEnum.getSignTypeEnum(oneSingInfo.type);
                    if (SignTypeEnum.FIRST_SIGN_IN == signTypeEnum || SignTypeEnum.SECOND_SIGN_IN == signTypeEnum || SignTypeEnum.THIRD_SIGN_IN == signTypeEnum) {
                        hintResultStr = getActivity().getResources().getString(R.string.sign_btn_on_work);
                    } else if (SignTypeEnum.FIRST_SIGN_OUT == signTypeEnum || SignTypeEnum.SECOND_SIGN_OUT == signTypeEnum || SignTypeEnum.THIRD_SIGN_OUT == signTypeEnum) {
                        hintResultStr = getActivity().getResources().getString(R.string.sign_btn_off_work);
                    }
                }
            }
        }
        // The range check overrides the hint. When out of range, or before any fix, the button
        // asks the user to re-position and the tip turns red.
        if (isCanSign(null)) {
            clockTipTv.setText(getActivity().getResources().getString(R.string.attendance_sign_in_clock_range));
            clockTipTv.setTextColor(getActivity().getResources().getColor(R.color.color_1F9EFF));
        } else {
            hintResultStr = getActivity().getResources().getString(R.string.attendance_sign_re_position);
            clockTipTv.setText(getActivity().getResources().getString(R.string.mine_clock_noscope));
            clockTipTv.setTextColor(getActivity().getResources().getColor(R.color.color_FF0000));
        }
        // An empty hint, as when every record is signed, falls back to the off-work label.
        signBtnHintTv.setText(StringUtils.isEmpty(hintResultStr) ? getActivity().getResources().getString(R.string.sign_btn_off_work) : hintResultStr);
    }

    private void formatSignDateTime() {
        // Both patterns come from string resources. The week and date texts are set only here,
        // from curCalendar at refresh time, not on each clock tick.
        SimpleDateFormat weekFormat = new SimpleDateFormat(this.getActivity().getResources().getString(R.string.week_format));
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(this.getResources().getString(R.string.att_sign_date_time_format_str));
        weekTv.setText(weekFormat.format(curCalendar.getTime()));
        dateTimeTv.setText(dateTimeFormat.format(curCalendar.getTime()));
    }

    private void removeClockRunnable() {
        if (clockRunnable != null) {
            mHandler.removeCallbacks(clockRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView lifecycle calls are forwarded so the map resumes, pauses and is destroyed along
        // with the fragment.
        signMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        signMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the clock ticks and location updates before the map is destroyed, then unregisters
        // the receiver registered in initViews.
        removeClockRunnable();

        if (mLocClient != null) {
            mLocClient.stop();
        }
        signMapView.onDestroy();
        // Unregister broadcast receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * Shows the out-of-range toast when b is true; false shows nothing.
     */
    private void showSignError(boolean b) {
        if (b) {
            ToastUtils.showToast(this.getActivity(), R.string.mine_clock_noscope);
        }
    }

    private LatLng getCurrentPoint() {
        // Before the first fix mLocation is null and the returned point is (0, 0).
        double lat = 0;
        double lon = 0;
        if (mLocation != null) {
            lat = mLocation.getLatitude();
            lon = mLocation.getLongitude();
        }
        return new LatLng(lat, lon);
    }

    /**
     * Asks for high-accuracy fixes with addresses, bd09ll coordinates, GPS on and simulated GPS
     * off. The 1000 ms scan span makes MyLocationListener run again about every second. The Wi-Fi
     * cache timeout is 5 * 60 * 1000 = 300000 ms.
     */
    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        return option;
    }

    /**
     * Returns the closest address whose own errorRange contains loc; when none does, it returns a
     * new SignAddress, never null. The start value 10000000.0 only has to exceed any real
     * distance. Example: A at 50 with range 100 and B at 30 with range 20: B is skipped because 30
     * > 20, so A is returned.
     */
    private SignAddress getNearNestPoint(LatLng loc) {
        SignAddress nearestSignAddress = new SignAddress();
        Double distance = 10000000.0D;
        //计算与所有点的距离
        for (int i = 0; i < signLocationInfoDataBeans.size(); i++) {
            SignAddress tempSignAddress = signLocationInfoDataBeans.get(i);
            LatLng targetPoint = new LatLng(tempSignAddress.yaxis, tempSignAddress.xaxis);
            double tempDis = DistanceUtil.getDistance(loc, targetPoint);
            //选择其中最小距离的点
            if (tempDis <= tempSignAddress.errorRange && tempDis < distance) {
                distance = tempDis;
                nearestSignAddress = tempSignAddress;
            }
        }
        return nearestSignAddress;
    }

/***************************BaiduMap***************************************/

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_inner_sign;
    }

    /**
     * Latitude and longitude, which displays the point.
     */
    private ArrayList<LatLng>     pointList                   = new ArrayList<LatLng>();
    /**
     * Display the latitude and longitude point information (such as the sign point address, latitude and longitude , etc.).
     */
    private ArrayList<SignAddress> signLocationInfoDataBeans   = new ArrayList<SignAddress>();
    /**
     * ARGB values: the high byte is alpha, so the stroke is opaque while the fill, with alpha
     * 0x66, is partly transparent.
     */
    private int        arrageStrokeColor           = 0xFF1F8EFD; // Scope of the circle border color.
    private int        arrageLineWidth             = 1;          // Line width.
    private int        arrageFillColor             = 0x66DFF1F5; // The color of the filled circle.

    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    private boolean isLocation = true;// whether the info and clock layout is shown instead of the map
    /**
     * Cleared on the first fix, so only that fix moves the camera.
     */
    boolean isFirstLoc = true;// whether this is the first location fix
    /**
     * Most recent fix; getCurrentPoint reads it for every range check.
     */
    private BDLocation mLocation;
    /**
     * Handles the key-check and network broadcasts registered in initViews. An error toasts its
     * error_code, success only logs, and a network error toasts a message. Each action first
     * dismisses any open dialog.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "action: " + action);
            dismissAllDialog();
            if (action.equals("permission check error")) {
                Utils.showToast(getActivity(), "key :" + intent.getIntExtra("error_code", 0));
            } else if (action.equals("permission check ok")) {
                Log.e(TAG, "key 验证成功! 功能可以正常使用");
            } else if (action.equals("network error")) {
                Utils.showToast(getActivity(), getString(R.string.errors_network_unvailable));
            }
        }
    }

    /**
     * Define and implement BDAbstractLocationListene Interface
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Dismisses the loading shown by startLocate. With the 1000 ms scan span, this runs
            // about once per second.
            dismissAllDialog();
            // map destory Location data is received, and no subsequent processing.
            if (bdLocation == null || signMapView == null) {
                return;
            }
            mLocation = bdLocation;
            locateAddressTv.setText(bdLocation.getAddrStr());
            // Re-checks the range on each fix, so the tip and button label follow the user's
            // movement.
            handleSignInfoLayout();
            //Display map status
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())// Accuracy radius of the location.
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100.0f).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the camera to the location, at zoom 18.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
    /**
     * Generating layer (dot, background circle).
     */
    public void initOverLay() {
        // Add points .
        BitmapDescriptor pinIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_bmap_pin);
        // Clears all overlays before redrawing, so markers from the previous address list are
        // removed.
        mBaiduMap.clear();
        if (!Utils.isListEmpty(pointList)) {
            for (int index = 0; index < pointList.size(); index++) {
                LatLng pointLatlng = pointList.get(index);
                SignAddress address = signLocationInfoDataBeans.get(index);
                MarkerOptions markerOptions = new MarkerOptions().position(pointLatlng).icon(pinIcon);
                mBaiduMap.addOverlay(markerOptions);
                //draw circle.
                Stroke stroke = new Stroke(arrageLineWidth, arrageStrokeColor);
                double errorRange = address.errorRange;
                // A zero range draws no circle. Otherwise the radius is cast to int, so 99.9
                // becomes 99.
                if (0.0 != errorRange) {
                    CircleOptions circleOptions = new CircleOptions().center(pointLatlng)
                            .radius((int) errorRange).fillColor(arrageFillColor).stroke(stroke);
                    mBaiduMap.addOverlay(circleOptions);
                }
            }
        }
    }
}
