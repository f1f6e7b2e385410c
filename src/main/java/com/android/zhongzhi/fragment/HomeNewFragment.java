/*
 * Builds and keeps current the app's home screen: a four-column menu grid, the user's own leave
 * and attendance applications, forms waiting for the user's approval, a news banner and list, a
 * salary chart child fragment, a nationality prompt and an unread-message dot. initViews wires the
 * adapters and click listeners, and refreshPage runs from onStart and from pull-to-refresh and
 * fires seven independent requests whose callbacks fill those sections. The user-info response
 * sets the salary, vacation and tax service flags through getServiceAuthority, and
 * updateShowStateByAuthority then shows or hides the matching sections. Menu taps go through
 * onClickMenu. Salary and tax entries first demand the security password, and onActivityResult
 * carries that check on to the target page or to the password-setting flow that ends in
 * requestSetSecurityPwd.
 */
package com.android.zhongzhi.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.AllServiceEntryActivity;
import com.android.zhongzhi.activity.NewsDetailActivity;
import com.android.zhongzhi.activity.attendance.AttendanceSignActivity;
import com.android.zhongzhi.activity.attendance.MyAttendanceActivity;
import com.android.zhongzhi.activity.attendance.SubordinateAttendanceActivity;
import com.android.zhongzhi.activity.salary.IncomeTaxCalculationActivity;
import com.android.zhongzhi.activity.salary.SalarySummaryActivity;
import com.android.zhongzhi.activity.salary.WageQueryActivity;
import com.android.zhongzhi.activity.taxdeduction.TaxDeductionActivity;
import com.android.zhongzhi.activity.taxinfo.TaxInfoEntryActivity;
import com.android.zhongzhi.activity.taxinfo.TaxInfoNationalityActivity;
import com.android.zhongzhi.activity.vacation.ApplyDetailActivity;
import com.android.zhongzhi.activity.vacation.ApplyListActivity;
import com.android.zhongzhi.activity.vacation.ApprovalDetailActivity;
import com.android.zhongzhi.activity.vacation.ApprovalListActivity;
import com.android.zhongzhi.activity.vacation.SelfVacationActivity;
import com.android.zhongzhi.activity.vacation.SubordinateVacationActivity;
import com.android.zhongzhi.adapter.HomeMenuAdapter;
import com.android.zhongzhi.adapter.viewcreator.IndexNewsListViewCreator;
import com.android.zhongzhi.adapter.viewcreator.SelfApplyViewCreator;
import com.android.zhongzhi.adapter.viewcreator.WaitApprovalFormViewCreator;
import com.android.zhongzhi.adapter.viewholder.IndexNewsListViewHolder;
import com.android.zhongzhi.adapter.viewholder.SelfApplyViewHolder;
import com.android.zhongzhi.adapter.viewholder.WaitApprovalFormViewHolder;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.bean.MenuInfo;
import com.android.zhongzhi.bean.NewsCarouselMapInfo;
import com.android.zhongzhi.bean.SelfApplyForHome;
import com.android.zhongzhi.bean.ServicesInfo;
import com.android.zhongzhi.bean.UserInfo;
import com.android.zhongzhi.bean.WaitApprovalForm;
import com.android.zhongzhi.bean.request.GetNewsCarouselMapReq;
import com.android.zhongzhi.bean.request.GetNewsListReq;
import com.android.zhongzhi.bean.response.GetNewsListResp;
import com.android.zhongzhi.bean.response.NationalityInfoResp;
import com.android.zhongzhi.bean.response.SelfApplyForHomeResp;
import com.android.zhongzhi.bean.response.UnReadMsgNumResp;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.bean.response.WaitApprovalFormsResp;
import com.android.zhongzhi.caishui.bxd.edit.XiaoFeiJiLuListActivity;
import com.android.zhongzhi.caishui.bxd.manager.BaoXiaoGuanLiActivity;
import com.android.zhongzhi.caishui.fytj.FYTJShowActivity;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.enums.MenuType;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.mine.message.PersonalMessageActivity;
import com.android.zhongzhi.mine.setting.NumPwdInputActivity;
import com.android.zhongzhi.mine.setting.VerifyCodeCheckActivity;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Base64ForGet;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.MyGpsUtils;
import com.android.zhongzhi.util.SharedPreferencesUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.TipsDialog;
import com.android.zhongzhi.view.banner.Banner;
import com.android.zhongzhi.view.banner.listener.OnBannerListener;
import com.android.zhongzhi.view.banner.loader.HomeNewsLooperImageLoader;
import com.android.zhongzhi.widget.BaseSwipeRefreshLayout;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the chart selection listener, but both of its callbacks near the end of the class are
 * empty, so chart taps change nothing here.
 */
public class HomeNewFragment extends BaseFragment implements OnChartValueSelectedListener {
    @BindView(R.id.rv_menu)
    RecyclerView menuRv;
    @BindView(R.id.ll_self_apply)
    LinearLayout selfApplyLayout;
    @BindView(R.id.lv_self_apply)
    MaxHeightListView selfApplyLv;
    @BindView(R.id.ll_wait_approval)
    LinearLayout waitApprovalFormLayout;

    @BindView(R.id.rL_message)
    RelativeLayout messageContentRL;
    @BindView(R.id.iv_home_un_read_num_flag)
    ImageView unReadNumFlagIv;
    @BindView(R.id.ll_empty_self_apply)
    LinearLayout emptySelfApplyLayout;
    @BindView(R.id.ll_empty_approval)
    LinearLayout emptyNeedApprovalLayout;
    @BindView(R.id.tv_empty_nationality)
    TextView emptyNationalityTv;
    @BindView(R.id.lv_wait_approval_form)
    MaxHeightListView waitApprovalFormLv;
    @BindView(R.id.home_swipe_refresh_layout)
    BaseSwipeRefreshLayout homeRefreshLayout;
    @BindView(R.id.news_loop_banner)
    Banner newsLoopBanner;
    @BindView(R.id.list_view_news)
    MaxHeightListView newsListView;

    /**
     * Each id is compared by exact string equality with ServicesInfo.serviceId in
     * getServiceAuthority.
     */
    private static final String SERVICE_ID_SALARY     = "1001";       //工资服务id
    private static final String SERVICE_ID_VACATION   = "4002";       //假期服务id
    private static final String SERVICE_ID_TAX        = "2002";       //税信服务id

    /**
     * Request codes that onActivityResult dispatches on. The setup code 1001 is shared by all
     * three password-gated menu entries, because each of them starts the same verification-code
     * step when no security password exists yet.
     */
    private static final int ACTIVITY_CHECK_SALARY_VERIFY = 1000;  //查询工资余额密码校验
    private static final int ACTIVITY_SETTING_SECURITY_PWD_VERIFY = 1001;    //设置安全密码验证码校验
    private static final int ACTIVITY_SETTING_SECURITY_PWD = 1002;           //设置安全密码
    private static final int ACTION_APPROVAL_DETAIL = 1003;           //审批申请计划详情
    private static final int ACTIVITY_GONGZI_HUIZONG_VERIFY = 1004;          //查询员工工资汇总
    private static final int ACTIVITY_TAX_DEDUCTION_VERIFY = 1005;          //个税抵扣配额
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to handle the
     * location permission answer.
     */
    private static final int GPS_PERMISSIONS = 1111;
    private HomeMenuAdapter menuAdapter;
    /**
     * Filled from the user-info response and null before the first one arrives; it is handed whole
     * to the all-services page and scanned for the service flags.
     */
    private ArrayList<ServicesInfo> servicesInfoList;

    /**
     * pageIndex is never changed in this class, so each news-list request asks for page 1 with 5
     * items.
     */
    private final int pageSize = 5;
    private  final int pageStartIndex = 1;
    private int pageIndex = pageStartIndex;

    private BaseListAdapter<SelfApplyForHome, SelfApplyViewHolder> selfApplyAdapter;
    private BaseListAdapter<WaitApprovalForm, WaitApprovalFormViewHolder> waitApprovalFormAdapter;
    private BaseListAdapter<NewsCarouselMapInfo, IndexNewsListViewHolder> newsListAdapter;

    /**
     * All three flags start false and are recomputed from scratch on each user-info response.
     * Until then the salary chart, both vacation lists and the nationality prompt stay hidden.
     */
    private boolean hasSalaryService = false;
    private boolean hasVacationService = false;
    private boolean hasTaxService = false;
    /**
     * Both values come from the nationality response and stay null until it arrives. An empty
     * nationality makes the tax-info menu entry open nationality selection instead of the entry
     * page.
     */
    private String nationality;
    private String hasNationalityInfo;

    /**
     * Created lazily the first time the salary service is present and kept afterwards, so the
     * child fragment is never added twice.
     */
    SalaryChartFragment salaryChartFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void initViews() {
        showBackIcon(false);
        initEvent();
        // Applies the initial all-false flags, so the sections that depend on service permissions
        // start hidden until user info arrives.
        initData();
    }

    private void initData(){
        updateShowStateByAuthority();
    }

    private void initEvent(){
        // Pull-to-refresh reuses the same request set as onStart; the spinner is cleared by
        // whichever request callback finishes first.
        homeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });
        menuAdapter = new HomeMenuAdapter(getActivity());
        menuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored while isWindowLocked() reports true, which is how repeated taps
                // are kept from opening pages twice; the list listeners below use the same guard.
                if (isWindowLocked()) {
                    return;
                }
                MenuInfo menuInfo = menuAdapter.getItem(position);
                if (menuInfo != null) {
                    // The numeric menuKey from the server is mapped to a MenuType; if no type
                    // comes back, onClickMenu returns without acting.
                    MenuType menuType = MenuType.getMenuType(menuInfo.menuKey);
                    onClickMenu(menuType);
                }
            }
        });
        // Four columns: with the cap of 11 server items plus the More item applied in
        // processUserInfo, the grid holds at most 12 cells, which is three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);

        menuRv.setLayoutManager(layoutManager);
        menuRv.setHasFixedSize(true);
        // Nested scrolling is off so the grid moves with the surrounding page rather than
        // scrolling on its own.
        menuRv.setNestedScrollingEnabled(false);
        menuRv.setAdapter(menuAdapter);
        menuRv.setItemAnimator(new DefaultItemAnimator());

        selfApplyAdapter = new BaseListAdapter<>(new SelfApplyViewCreator(getActivity()));
        selfApplyLv.setAdapter(selfApplyAdapter);

        waitApprovalFormAdapter = new BaseListAdapter<>(new WaitApprovalFormViewCreator(getActivity()));
        waitApprovalFormLv.setAdapter(waitApprovalFormAdapter);

        selfApplyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isWindowLocked()){
                    return;
                }

                // The item is read back from the list's own adapter, which is selfApplyAdapter as
                // filled by processSelfApplyData.
                SelfApplyForHome form = (SelfApplyForHome) parent.getAdapter().getItem(position);
                if(form != null){
                    // form.type must be a numeric string, because gotoApplyDetailPage parses it
                    // with Integer.parseInt to pick the AttendanceType.
                    gotoApplyDetailPage(form.id, form.type);
                }
            }
        });

        waitApprovalFormLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }

                WaitApprovalForm form = (WaitApprovalForm) parent.getAdapter().getItem(position);
                if (form != null) {
                    gotoApprovalDetailPage(form.id, form.type);
                }
            }
        });
        // The message entry is made visible unconditionally; its red dot is controlled separately
        // by loadUnReadMsgNum.
        messageContentRL.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when planId is empty. Otherwise the type string is parsed to an int and
     * converted to an AttendanceType, and that enum is passed along with the id under "applyId".
     */
    private void gotoApplyDetailPage(String planId, String type){
        if(!StringUtils.isEmpty(planId)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), ApplyDetailActivity.class);
            intent.putExtra("attendanceType", AttendanceType.getEnum(Integer.parseInt(type)));
            intent.putExtra("applyId", planId);
            startActivity(intent);
        }
    }

    /**
     * Same as gotoApplyDetailPage, but the id goes under "approvalId" and the page starts for a
     * result, because an approval can change the pending list.
     */
    private void gotoApprovalDetailPage(String planId, String type){
        if(!StringUtils.isEmpty(planId)){
            Intent intent = new Intent();
            intent.setClass(getActivity(), ApprovalDetailActivity.class);
            intent.putExtra("attendanceType", AttendanceType.getEnum(Integer.parseInt(type)));
            intent.putExtra("approvalId", planId);
            // When the detail page returns RESULT_OK, onActivityResult matches
            // ACTION_APPROVAL_DETAIL and reloads only the waiting-approval list.
            startActivityForResult(intent, ACTION_APPROVAL_DETAIL);
        }
    }

    /**
     * The seven requests run concurrently and in no fixed order. The nationality prompt needs both
     * hasTaxService from user info and hasNationalityInfo from the nationality call, so
     * processNationalityInfo and updateShowStateByAuthority test the same condition, and whichever
     * response lands second sets the final state.
     */
    private void refreshPage() {
        // Resumes the banner rotation that onStop pauses.
        newsLoopBanner.startAutoPlay();
        requestUserInfo();
        requestSelfApply();
        requestWaitApprovalForm();
        requestNewsCarouselMap();
        requestNewsList();
        requestNationalityInfo();
        loadUnReadMsgNum();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every section each time the fragment becomes visible, including on return from
        // pages such as approval detail.
        refreshPage();
        // Clears any leftover spinner state from pull-to-refresh; the null check covers a layout
        // that has not been bound.
        if (homeRefreshLayout != null) {
            homeRefreshLayout.setRefreshing(false);
            homeRefreshLayout.destroyDrawingCache();
            homeRefreshLayout.clearAnimation();
        }
    }

    /**
     * Routes each menu type to its page. Plain entries start an activity directly, while the
     * salary query, salary summary and tax deduction entries first pass through the
     * security-password check.
     */
    private void onClickMenu(MenuType type){
        if (type == null) {
            return;
        }

        switch (type){
            case TYPE_MORE:{ //更多、全部
                // Hands the full service list and the current nationality to the all-services page
                // as extras; both can still be null if user info or nationality has not loaded.
                Intent intent = new Intent(getActivity(), AllServiceEntryActivity.class);
                intent.putExtra("serviceList", servicesInfoList);
                intent.putExtra("nationality", nationality);
                startActivity(intent);
                break;
            }
            // With a security password set, NumPwdInputActivity verifies it and returns under
            // ACTIVITY_CHECK_SALARY_VERIFY, which onActivityResult turns into the wage page.
            // Without one, the verification-code step starts the password-setting chain, and after
            // the password is saved the user must tap the entry again.
            case TYPE_GONGZI_CHAXUN:{ //工资查询(安全密码验证)
                if(User.getInstance().isSetSecurityPwd()){
                    Intent intent = new Intent(getActivity(), NumPwdInputActivity.class);
                    intent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
                    startActivityForResult(intent, ACTIVITY_CHECK_SALARY_VERIFY);
                }else{
                    startActivityForResult(new Intent(getActivity(), VerifyCodeCheckActivity.class), ACTIVITY_SETTING_SECURITY_PWD_VERIFY);
                }
                break;
            }
            case TYPE_GESHUI_JISUAN: { //个税计算
                startActivity(new Intent(getActivity(), IncomeTaxCalculationActivity.class));
                break;
            }
            // Same password gate as the salary query, but a verified result under
            // ACTIVITY_GONGZI_HUIZONG_VERIFY opens the salary summary page.
            case TYPE_GONGZI_HUIZONG:{//工资汇总
                if(User.getInstance().isSetSecurityPwd()){
                    Intent intent = new Intent(getActivity(), NumPwdInputActivity.class);
                    intent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
                    startActivityForResult(intent, ACTIVITY_GONGZI_HUIZONG_VERIFY);
                }else{
                    startActivityForResult(new Intent(getActivity(), VerifyCodeCheckActivity.class), ACTIVITY_SETTING_SECURITY_PWD_VERIFY);
                }
                break;
            }
            case TYPE_XIAOFEI_JILU:{//消费记录
                startActivity(new Intent(getActivity(), XiaoFeiJiLuListActivity.class));
                break;
            }
            case TYPE_FEIYONG_GUANLI:{//费用管理
                startActivity(new Intent(getActivity(), BaoXiaoGuanLiActivity.class));
                break;
            }
            case TYPE_FEIYONG_TONGJI:{//费用统计
                startActivity(new Intent(getActivity(), FYTJShowActivity.class));
                break;
            }
            case TYPE_KAOQIN_DAKA:{//考勤打卡
                startActivity(new Intent(getActivity(), AttendanceSignActivity.class));
                break;
            }
            case TYPE_WODE_CHUQIN:{//我的出勤
                startActivity(new Intent(getActivity(), MyAttendanceActivity.class));
                break;
            }
            // The four application entries share ApplyListActivity and differ only in the
            // attendanceType extra they pass.
            case TYPE_XIUJIA_SHENQING:{//休假申请
                Intent intent = new Intent(getActivity(), ApplyListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_VACATION);
                startActivity(intent);
                break;
            }
            case TYPE_JIABAN_SHENQING:{//加班申请
                Intent intent = new Intent(getActivity(), ApplyListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_WORK_OVERTIME);
                startActivity(intent);
                break;
            }
            case TYPE_TIAOBAN_SHENQING:{//调班申请
                Intent intent = new Intent(getActivity(), ApplyListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_CHANGE_REST);
                startActivity(intent);
                break;
            }
            case TYPE_XIAOJIA_SHENQING: {//销假申请
                Intent intent = new Intent(getActivity(), ApplyListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_REPORT_BACK);
                startActivity(intent);
                break;
            }
            // The four approval entries share ApprovalListActivity and likewise differ only by the
            // attendanceType extra.
            case TYPE_XIUJIA_SHENPI:{//休假审批
                Intent intent = new Intent(getActivity(), ApprovalListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_VACATION);
                startActivity(intent);
                break;
            }
            case TYPE_JIABAN_SHENPI:{//加班审批
                Intent intent = new Intent(getActivity(), ApprovalListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_WORK_OVERTIME);
                startActivity(intent);
                break;
            }
            case TYPE_TIAOBAN_SHENPI:{//调班审批
                Intent intent = new Intent(getActivity(), ApprovalListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_CHANGE_REST);
                startActivity(intent);
                break;
            }
            case TYPE_XIAOJIA_SHENPI: {//销假审批
                Intent intent = new Intent(getActivity(), ApprovalListActivity.class);
                intent.putExtra("attendanceType", AttendanceType.TYPE_REPORT_BACK);
                startActivity(intent);
                break;
            }
            case TYPE_WODE_XIUJIA:{//我的休假
                startActivity(new Intent(getActivity(), SelfVacationActivity.class));
                break;
            }
            case TYPE_BAOSHUI_XINXI:{//报税信息
                // Nationality is needed before tax information can be entered, so an empty value
                // sends the user to nationality selection first.
                if(StringUtils.isEmpty(nationality)){
                    gotoSelectNationality();
                }else{
                    gotoTaxInfoEntryPage(nationality);
                }
                break;
            }
            case TYPE_XIASHU_XIUJIA:{//下属休假
                startActivity(new Intent(getActivity(), SubordinateVacationActivity.class));
                break;
            }
            case TYPE_XIASHU_CHUQIN: {//下属出勤
                startActivity(new Intent(getActivity(), SubordinateAttendanceActivity.class));
                break;
            }
            case TYPE_GESHUI_DIKOU:{//个税抵扣
                // Same password gate again; a verified result under ACTIVITY_TAX_DEDUCTION_VERIFY
                // opens the tax deduction page.
                if(User.getInstance().isSetSecurityPwd()){
                    Intent intent = new Intent(getActivity(), NumPwdInputActivity.class);
                    intent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
                    startActivityForResult(intent, ACTIVITY_TAX_DEDUCTION_VERIFY);
                }else{
                    startActivityForResult(new Intent(getActivity(), VerifyCodeCheckActivity.class), ACTIVITY_SETTING_SECURITY_PWD_VERIFY);
                }
                break;
            }
        }
    }

    /**
     * On API 23 and above, checks coarse location. If it is missing, the permission is requested
     * and the answer continues in onRequestPermissionsResult; if it is granted, the sign-in page
     * opens only when openGPS reports location is on. Below API 23 nothing happens.
     */
    private void checkPhonePermissionGps() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, GPS_PERMISSIONS);
                } else {
                    if (openGPS()) {
                        startActivity(new Intent(getActivity(), AttendanceSignActivity.class));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the current location state without waiting for the user. When location is off it
     * shows a confirm dialog whose right button opens the system location settings, and it returns
     * false, so the caller does not start the sign-in page; the user has to trigger it again after
     * enabling location.
     */
    private boolean openGPS(){
        boolean isGpsOpen = MyGpsUtils.isOPen(getActivity());
        if(!isGpsOpen){
            DialogUtils.showConfirm(getActivity(),
                    R.string.hint,
                    R.string.app_permission_gps_content,
                    R.string.qu_xiao,
                    R.string.tips_dialog_txt_queding,
                    new ConfirmDialogClickListener() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x01:
                break;
            case GPS_PERMISSIONS:
                // An empty grantResults array, which is what a cancelled permission dialog
                // delivers, is treated the same as a denial and only shows the failure toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (openGPS()) {
                        startActivity(new Intent(getActivity(), AttendanceSignActivity.class));
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.app_permission_fail_tip, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * bindToLifecycle ties the subscription to the fragment lifecycle. This request is also rerun
     * alone from onActivityResult after an approval detail page returns OK.
     */
    private void requestWaitApprovalForm(){
        RetrofitClient.waitApprovalFormList().compose(bindToLifecycle()).subscribe(new Observer<WaitApprovalFormsResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull WaitApprovalFormsResp resp) {
                // resp.data goes straight to processWaitApprovalForm, which shows the empty
                // placeholder when the list is empty.
                processWaitApprovalForm(resp.data);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Each request in the refresh set clears the spinner on both error and completion,
                // so the spinner stops at the first finished request even if others are still
                // running.
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void requestNationalityInfo(){
        RetrofitClient.getNationalityInfo().compose(bindToLifecycle()).subscribe(new Observer<NationalityInfoResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull NationalityInfoResp resp) {
                processNationalityInfo(resp);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A null response leaves the previous nationality values and prompt state as they were.
     */
    private void processNationalityInfo(NationalityInfoResp resp){
        if(resp != null){
            nationality = resp.nationality;
            hasNationalityInfo = resp.hasInfo;
            // The prompt appears only when the tax service is present and hasInfo equals the code
            // "00900"; the same test runs in updateShowStateByAuthority.
            if(hasTaxService && "00900".equals(hasNationalityInfo)){
                emptyNationalityTv.setVisibility(View.VISIBLE);
            }else{
                emptyNationalityTv.setVisibility(View.GONE);
            }
        }
    }

    private void requestSelfApply(){
        RetrofitClient.selfApplyForHome().compose(bindToLifecycle()).subscribe(new Observer<SelfApplyForHomeResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull SelfApplyForHomeResp resp) {
                processSelfApplyData(resp.data);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void processSelfApplyData(List<SelfApplyForHome> list){
        // The adapter is updated before the placeholder is toggled, so the list and the empty view
        // change together.
        selfApplyAdapter.update(list);
        if(Utils.isListEmpty(list)){
            emptySelfApplyLayout.setVisibility(View.VISIBLE);
        }else{
            emptySelfApplyLayout.setVisibility(View.GONE);
        }
    }

    private void processWaitApprovalForm(List<WaitApprovalForm> list){
        // Same pattern as processSelfApplyData, but for forms awaiting the user's approval.
        waitApprovalFormAdapter.update(list);
        if(Utils.isListEmpty(list)){
            emptyNeedApprovalLayout.setVisibility(View.VISIBLE);
        }else{
            emptyNeedApprovalLayout.setVisibility(View.GONE);
        }
    }

    private void requestUserInfo(){
        RetrofitClient.getUserInfo().compose(bindToLifecycle()).subscribe(new Observer<UserInfoResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // This is the only request in the refresh set that shows the loading dialog;
                // onError and onComplete dismiss it.
                showLoading();
            }

            @Override
            public void onNext(@NonNull UserInfoResp resp) {

                // Responses that checkNetworkResponse rejects are dropped here, so the menu, the
                // profile cache and the service flags keep their previous values.
                if(!NetworkUtil.checkNetworkResponse(getActivity(), resp)){
                    return;
                }

                processUserInfo(resp.data);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                if (homeRefreshLayout != null) {
                    homeRefreshLayout.setRefreshing(false);
                }
                dismissAllDialog();
            }
        });
    }

    /**
     * Copies the profile into the User singleton, where isSecurityCode drives the password gate in
     * onClickMenu. It then rebuilds the menu, the stored EHR marker and the service flags; a null
     * userInfo changes nothing.
     */
    private void processUserInfo(UserInfo userInfo){
        if(userInfo != null){
            setHeaderTitle(userInfo.company);
            User.getInstance().setEmail(userInfo.email);
            User.getInstance().setPhoneNo(userInfo.phone);
            User.getInstance().setCompanyId(userInfo.cusId);
            User.getInstance().setCompanyName(userInfo.company);
            User.getInstance().setRealName(userInfo.name);
            User.getInstance().setIdentityNo(userInfo.idCard);
            User.getInstance().setIsSetSecurityPwd(userInfo.isSecurityCode);

            List<MenuInfo> menuInfos = userInfo.menu_info;
            if (!Utils.isListEmpty(menuInfos)) {
                // Caps the grid at 12 cells. For example, 15 server menus become items 0 to 10
                // plus a synthetic More item. Because subList is a view of userInfo.menu_info,
                // adding the More item also writes into that backing list at index 11.
                if(menuInfos.size() > 11) {
                    menuInfos = menuInfos.subList(0, 11);
                    MenuInfo menuInfo = new MenuInfo();
                    menuInfo.menuIcon = "drawable://" + R.drawable.icon_home_menu_more;
                    // menuKey 0 marks the synthetic item; on tap it is resolved through
                    // MenuType.getMenuType like any server menu.
                    menuInfo.menuKey = 0;
                    menuInfo.menuName = getResources().getString(R.string.more);
                    menuInfos.add(menuInfo);
                }
                menuAdapter.setData(menuInfos);
                menuRv.setVisibility(View.VISIBLE);
            } else {
                menuRv.setVisibility(View.GONE);
            }
            // The stored flag is first reset to "0" and becomes "1" when any serviceId contains
            // the character "4" anywhere. For example, "4002" sets it, while "1001" and "2002" do
            // not.
            if( Utils.isListEmpty(userInfo.service_info)){
                SharedPreferencesUtils.put("APP_REGISTER_IS_EHR", "0");
            }else {
                SharedPreferencesUtils.put("APP_REGISTER_IS_EHR", "0");
                for (ServicesInfo servicesInfo : userInfo.service_info) {
                    if (servicesInfo.serviceId.contains("4")) {
                        SharedPreferencesUtils.put("APP_REGISTER_IS_EHR", "1");
                    }
                }
            }

            // The list is stored before getServiceAuthority reads it, and the same list also feeds
            // the More page.
            servicesInfoList = userInfo.service_info;
            getServiceAuthority();
        }
    }

    /**
     * Resets every flag before scanning, so a service that disappears from a later response hides
     * its section again; an empty or null list leaves all three false.
     */
    private void getServiceAuthority(){
        hasSalaryService = false;
        hasVacationService = false;
        hasTaxService = false;

        if(!Utils.isListEmpty(servicesInfoList)){
            for(ServicesInfo info: servicesInfoList){
                if(SERVICE_ID_SALARY.equals(info.serviceId)){
                    hasSalaryService = true;
                }
                if(SERVICE_ID_VACATION.equals(info.serviceId)){
                    hasVacationService = true;
                }
                if(SERVICE_ID_TAX.equals(info.serviceId)){
                    hasTaxService = true;
                }
            }
        }
        updateShowStateByAuthority();
    }

    /**
     * Called once from initData with all flags false and again after every user-info response.
     */
    private void updateShowStateByAuthority(){
        //服务权限控制-----------------------START
        handleSalaryChartFragment();
        if(hasVacationService){
            selfApplyLayout.setVisibility(View.VISIBLE);
            waitApprovalFormLayout.setVisibility(View.VISIBLE);
        }else{
            selfApplyLayout.setVisibility(View.GONE);
            waitApprovalFormLayout.setVisibility(View.GONE);
        }
        if(hasTaxService && "00900".equals(hasNationalityInfo)){
            emptyNationalityTv.setVisibility(View.VISIBLE);
        }else{
            emptyNationalityTv.setVisibility(View.GONE);
        }
        //服务权限控制-----------------------END
    }

    /**
     * With the salary service the salary composition chart shows below the menu and reloads with
     * the page; without it the chart is hidden.
     */
    private void handleSalaryChartFragment() {
        // The container is looked up through the refresh layout and hidden or shown before any
        // fragment work, so a user without the salary service never sees an empty frame.
        View container = homeRefreshLayout.findViewById(R.id.fl_salary_chart);
        container.setVisibility(hasSalaryService ? View.VISIBLE : View.GONE);
        if (!hasSalaryService) {
            return;
        }
        if (salaryChartFragment == null) {
            salaryChartFragment = new SalaryChartFragment();
            // commitNow adds the child synchronously, so the refresh call just below already runs
            // on an attached fragment.
            getChildFragmentManager().beginTransaction().add(R.id.fl_salary_chart, salaryChartFragment).commitNow();
        }
        // Runs on every user-info response, which means the chart reloads on each page refresh.
        salaryChartFragment.refresh();
    }

    /**
     * 点击事件
     * @param view view
     */
    @OnClick({R.id.rL_message, R.id.tv_empty_nationality})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        // Dispatches on the tapped view's id: the message row opens the message center, and the
        // nationality prompt opens nationality selection.
        switch (view.getId()) {
            case R.id.rL_message:
                gotoMessageCenterPage();
                break;
            case R.id.tv_empty_nationality:
                gotoSelectNationality();
                break;
            default:
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    private void gotoMessageCenterPage(){
        startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
    }

    private void gotoSelectNationality(){
        startActivity(new Intent(getActivity(), TaxInfoNationalityActivity.class));
    }

    private void gotoTaxInfoEntryPage(String nationality){
        Intent intent = new Intent(getActivity(), TaxInfoEntryActivity.class);
        intent.putExtra("nationality", nationality);
        startActivity(intent);
    }

    /**
     * An empty or null list hides the banner. Otherwise titles are collected in the same order as
     * the images, so index i of each list describes the same news item.
     */
    private void startBanner(final List<NewsCarouselMapInfo> bannerList) {
        if (Utils.isListEmpty(bannerList)) {
            newsLoopBanner.setVisibility(View.GONE);
        } else {
            newsLoopBanner.setVisibility(View.VISIBLE);

            //设置标题集合
            List<String> titles = new ArrayList<>();
            for(NewsCarouselMapInfo info: bannerList){
                titles.add(info.INFO_TITLE);
            }
            newsLoopBanner.setImageLoader(new HomeNewsLooperImageLoader());
            newsLoopBanner.setBannerStyle(5);
            newsLoopBanner.setImages(bannerList);
            newsLoopBanner.setBannerTitles(titles);
            newsLoopBanner.isAutoPlay(true);
            // Slides advance every 2000 milliseconds while autoplay runs; refreshPage and onStop
            // resume and pause that autoplay.
            newsLoopBanner.setDelayTime(2000);
            newsLoopBanner.setIndicatorGravity(7);

            //设置点击监听事件
            newsLoopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes directly into bannerList, which is captured from
                    // this call, so a later startBanner call installs a new listener over the new
                    // list.
                    gotoNewsDetailActivity(bannerList.get(position));
                }
            });
            //banner设置方法全部调用完毕时最后调用
            newsLoopBanner.start();
        }
    }

    /**
     * A null item is ignored. The detail URL is the HR service base URL plus the news detail path,
     * with the item ID Base64-encoded as the infoId query value, and the news title goes along as
     * the page title.
     */
    private void gotoNewsDetailActivity(NewsCarouselMapInfo info){
        if(info != null){
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            String requestUrl = RequestHelper.getServiceUrlHr(getActivity());
            String newsId = Base64ForGet.base64Encode(info.ID);
            intent.putExtra("url",
                    requestUrl + "api/v3.0/news/appNewsDetail.action?infoId=" + newsId);
            intent.putExtra("title", info.INFO_TITLE);
            getActivity().startActivity(intent);
        }
    }
    /**
     * 获取轮播图数据
     */
    private void requestNewsCarouselMap() {
        // This request returns a raw fastjson JSONObject rather than a typed response, so the
        // success flag and data are read by hand in processGetNewsCarouselMapResponse.
        RetrofitClient.getNewsCarouselMap(new GetNewsCarouselMapReq()).compose(bindToLifecycle()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull JSONObject response) {
                processGetNewsCarouselMapResponse(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request only shows a toast; the banner keeps its previous content.
                ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void processGetNewsCarouselMapResponse(JSONObject response) {
        try {
            // getBooleanValue gives false when "success" is missing, so such a response leaves the
            // banner unchanged, just as an explicit failure does.
            boolean isSuccess = response.getBooleanValue("success");
            if (isSuccess) {
                Object object = response.get("data");
                // The data field is serialized back to a JSON string and parsed again as an array
                // of NewsCarouselMapInfo; any exception on the way is logged, and the banner is
                // left untouched.
                String json = JSONObject.toJSONString(object);
                List<NewsCarouselMapInfo> bannerList = JSONArray.parseArray(json, NewsCarouselMapInfo.class);
                startBanner(bannerList);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    @OnItemClick(R.id.list_view_news)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is taken from the list's adapter and opened through the same detail path
        // as a banner tap.
        gotoNewsDetailActivity((NewsCarouselMapInfo) parent.getItemAtPosition(position));
    }


    /**
     * Each call sends currentPage 1 and pageSize 5, and the result replaces the list contents
     * rather than being appended.
     */
    private void requestNewsList() {
        GetNewsListReq req = new GetNewsListReq();
        req.currentPage = pageIndex;
        req.pageSize = pageSize;
        RetrofitClient.getNewsList(req).compose(bindToLifecycle()).subscribe(new Observer<GetNewsListResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull GetNewsListResp response) {
                processGetNewsListResponse(response);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void processGetNewsListResponse(GetNewsListResp response) {
        // An unsuccessful response leaves the list as it was, while a successful but empty one
        // hides the list.
        if(response.success){
            List<NewsCarouselMapInfo> dataList = response.dataList;
            if (Utils.isListEmpty(dataList)) {
                newsListView.setVisibility(View.GONE);
            }else{
                // The adapter is created on the first non-empty result and reused afterwards
                // through update, so the list view is given an adapter only once.
                if(newsListAdapter == null){
                    newsListAdapter = new BaseListAdapter<>(dataList,
                            new IndexNewsListViewCreator(getActivity()), true);
                    newsListView.setAdapter(newsListAdapter);
                }else{
                    newsListAdapter.update(dataList);
                }
                newsListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of password entry, ends the flow
        // without opening anything.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Verification code passed, so password entry opens next in setting mode, and its
                // result returns under ACTIVITY_SETTING_SECURITY_PWD.
                case ACTIVITY_SETTING_SECURITY_PWD_VERIFY:{
                    Intent intent = new Intent(getActivity(), NumPwdInputActivity.class);
                    intent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_SETTING);
                    startActivityForResult(intent, ACTIVITY_SETTING_SECURITY_PWD);
                    break;
                }
                case ACTIVITY_SETTING_SECURITY_PWD:{
                    // The new password comes back in the "password" extra; with no data intent
                    // nothing is saved.
                    if(data != null) {
                        String pwd = data.getStringExtra("password");
                        requestSetSecurityPwd(pwd);
                    }
                    break;
                }
                // The password was verified, so the page the menu tap asked for opens now; the
                // next two cases do the same for their pages.
                case ACTIVITY_CHECK_SALARY_VERIFY:{
                    startActivity(new Intent(getActivity(), WageQueryActivity.class));
                    break;
                }
                case ACTIVITY_GONGZI_HUIZONG_VERIFY:{
                    startActivity(new Intent(getActivity(), SalarySummaryActivity.class));
                    break;
                }
                case ACTION_APPROVAL_DETAIL:{{//回调刷新待审批列表
                    requestWaitApprovalForm();
                    break;
                }}
                case ACTIVITY_TAX_DEDUCTION_VERIFY:{{
                    startActivity(new Intent(getActivity(), TaxDeductionActivity.class));
                    break;
                }}
            }
        }
    }

    /**
     * Saves the new security password with a POST to the uniform service's saveSecurityCode
     * endpoint, sending both the user id and the code through EncryptUtils.getEncryptString. On
     * success it shows the server message and marks the User as having a password, so the next
     * gated menu tap asks for verification instead of setup.
     */
    private void requestSetSecurityPwd(final String pwd) {
        String url = RequestHelper.getServiceUrlUniform(getActivity()) + "api/saveSecurityCode.action";
        BaseRequestParams params = new BaseRequestParams();
        params.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        params.addBodyParameter("securityCode", EncryptUtils.getEncryptString(pwd));

        // The timeout passed to HttpUtils is 10 * 1000, which is 10000 milliseconds.
        HttpUtils http = new HttpUtils(10 * 1000);
        // A cache expiry of 0 keeps this POST from being answered from the xUtils response cache.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(getActivity(),
                        getResources().getString(R.string.tips_dialog_txt_request_failed),
                        getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result;
                try {
                    // A body that is not valid JSON raises JSONException and ends in the same
                    // failure dialog as a network failure.
                    JSONObject object = JSONObject.parseObject(result);
                    Boolean success = object.getBoolean("success");
                    String msg = object.getString("msg");
                    if (success) {
                        Utils.showToast(getActivity(), msg);
                        User.getInstance().setIsSetSecurityPwd(true);
                    } else {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(getActivity(),
                                msg,
                                getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                } catch (JSONException e) {
                    Log.e("error", e.toString());
                    e.printStackTrace();
                    new TipsDialog().show(getActivity(),
                            getResources().getString(R.string.tips_dialog_txt_request_failed),
                            getResources().getString(R.string.tips_dialog_txt_queding));
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Pauses the banner rotation while the fragment is not visible; refreshPage restarts it
        // from onStart.
        newsLoopBanner.stopAutoPlay();
        if (homeRefreshLayout != null) {
            homeRefreshLayout.setRefreshing(false);
            homeRefreshLayout.destroyDrawingCache();
            homeRefreshLayout.clearAnimation();
        }
        super.onStop();
    }

    /**
     * Shows the dot on the message entry when msg_num parses to a number above zero. For example,
     * "3" shows it, while "0", an empty string or missing data hide it.
     */
    private void loadUnReadMsgNum() {
        // 获取消息数目
        RetrofitClient.loadUnReadMsgNum().compose(bindToLifecycle()).subscribe(new Observer<UnReadMsgNumResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(UnReadMsgNumResp resp) {

                // Rejected responses leave the dot in whatever state it already had.
                if(!NetworkUtil.checkNetworkResponse(getActivity(), resp)){
                    return;
                }

                if (resp.getData() != null && !TextUtils.isEmpty(resp.getData().getMsg_num())
                        && Integer.valueOf(resp.getData().getMsg_num()) > 0) {
                    unReadNumFlagIv.setVisibility(View.VISIBLE);
                } else {
                    unReadNumFlagIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The error path dismisses dialogs and leaves the dot unchanged.
                dismissAllDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
