/*
 * Shows the service groups passed in by the starting Intent and turns each menu tap into
 * navigation to the matching feature screen. The constructor builds the row creator and the menu
 * listener before any view exists. initViews then reads the Intent extras and fills the list, and
 * taps reach onClickMenu only through that listener. Three salary and tax entries are gated by a
 * security password: a user who has one must verify it, and a user without one goes through a
 * verify-code screen and then sets one, which onActivityResult posts to the server. Setting a
 * password does not open the tapped page; a later tap finds the flag set and goes through
 * verification instead.
 */
package com.android.zhongzhi.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.attendance.AttendanceSignActivity;
import com.android.zhongzhi.activity.attendance.MyAttendanceActivity;
import com.android.zhongzhi.activity.attendance.SubordinateAttendanceActivity;
import com.android.zhongzhi.activity.salary.IncomeTaxCalculationActivity;
import com.android.zhongzhi.activity.salary.SalarySummaryActivity;
import com.android.zhongzhi.activity.salary.WageQueryActivity;
import com.android.zhongzhi.activity.taxdeduction.TaxDeductionActivity;
import com.android.zhongzhi.activity.taxinfo.TaxInfoEntryActivity;
import com.android.zhongzhi.activity.taxinfo.TaxInfoNationalityActivity;
import com.android.zhongzhi.activity.vacation.ApplyListActivity;
import com.android.zhongzhi.activity.vacation.ApprovalListActivity;
import com.android.zhongzhi.activity.vacation.SelfVacationActivity;
import com.android.zhongzhi.activity.vacation.SubordinateVacationActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.BaseRequestParams;
import com.android.zhongzhi.bean.ServicesInfo;
import com.android.zhongzhi.caishui.bxd.edit.XiaoFeiJiLuListActivity;
import com.android.zhongzhi.caishui.bxd.manager.BaoXiaoGuanLiActivity;
import com.android.zhongzhi.caishui.fytj.FYTJShowActivity;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.enums.MenuType;
import com.android.zhongzhi.interfaces.MenuClickListener;
import com.android.zhongzhi.mine.setting.NumPwdInputActivity;
import com.android.zhongzhi.mine.setting.VerifyCodeCheckActivity;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.ServiceViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * func:所有服务列表展示页
 */
public class AllServiceEntryActivity extends BaseActivity {

    /*去核对工资页面需要的参数*/
    private static final int ACTIVITY_CHECK_SALARY_VERIFY = 1000;
    /**
     * Request code for the verify-code screen shown when no security password is set. All three
     * gated entries share it, so its result always leads on to password setting and never back to
     * the entry that was tapped.
     */
    private static final int ACTIVITY_SETTING_SECURITY_PWD_VERIFY = 1001;
    /**
     * Request code for the password-setting screen; its result Intent carries the new code under
     * "password".
     */
    private static final int ACTIVITY_SETTING_SECURITY_PWD = 1002;

    /*工资汇总*/
    private static final int ACTIVITY_GONGZI_HUIZONG_VERIFY = 1003;

    /*个税扣除*/
    private static final int ACTIVITY_TAX_DEDUCTION_VERIFY = 1004;

    /**
     * Filled by AllServiceEntryActivity_ViewBinding from R.id.lv_content and set back to null on
     * unbind.
     */
    @BindView(R.id.lv_content)
    SuperListView contentLv;
    /**
     * Created in initAdapter, so it stays null until initViews has run.
     */
    private BaseListAdapter<ServicesInfo, ServiceViewHolder> mAdapter;
    /**
     * Builds one ServiceViewHolder per service group and binds the group's name and menu entries
     * to it.
     */
    private ViewCreator<ServicesInfo, ServiceViewHolder> itemViewCreator;
    /**
     * Shared by every row holder; menu taps from any row come through this one listener.
     */
    private MenuClickListener menuClickListener;

    /**
     * Service groups from the "serviceList" extra; getIntentParams finishes the page when this is
     * null or empty.
     */
    private List<ServicesInfo> servicesInfos;

    /**
     * Nationality from the launching Intent; while it is null or empty, TYPE_BAOSHUI_XINXI taps go
     * to nationality selection first.
     */
    private String nationality;

    /**
     * Both callbacks are built here, before onCreate, and neither touches a view until the list
     * asks for rows.
     */
    public AllServiceEntryActivity() {
        itemViewCreator = new ViewCreator<ServicesInfo, ServiceViewHolder>() {
            @Override
            public ServiceViewHolder createHolder(int position, ViewGroup parent) {
                // menuClickListener is read when a row is created, not when this creator is built.
                // By then the constructor has already assigned it below, so holders never receive
                // null.
                return new ServiceViewHolder(LayoutInflater.from(AllServiceEntryActivity.this).inflate(R.layout.item_service, parent, false), menuClickListener);
            }

            @Override
            public void bindData(int position, ServiceViewHolder holder, ServicesInfo object) {
                // serviceName titles the group; menu_detail is handed to the holder as that
                // group's list of entries.
                holder.serviceTv.setText(object.serviceName);
                holder.setMenuInfoList(object.menu_detail);
            }
        };

        menuClickListener = new MenuClickListener() {
            @Override
            public void onMenuClick(MenuType clickType) {
                // Taps are dropped while isWindowLocked() returns true, so nothing is launched in
                // that state.
                if (isWindowLocked()) {
                    return;
                }

                onClickMenu(clickType);
            }
        };
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.workbench_title);

        // Must run before initAdapter, which hands servicesInfos to the adapter.
        getIntentParams();

        initAdapter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_all_service_entry;
    }

    private void getIntentParams() {
        // The extra must be a serialized List of ServicesInfo; a value of another type fails this
        // cast with ClassCastException.
        servicesInfos = (List<ServicesInfo>) getIntent().getSerializableExtra("serviceList");
        nationality = getIntent().getStringExtra("nationality");
        if (null == servicesInfos || servicesInfos.size() < 1) {
            ToastUtils.showToast(this, R.string.invalid_service_list_tip);
            finish();
        }
    }

    private void initAdapter() {
        contentLv.setLastPage();
        // The adapter gets its rows from itemViewCreator, so each row is built and bound by the
        // constructor's callbacks.
        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
        mAdapter.update(servicesInfos);
    }

    /**
     * Maps each MenuType to a screen; a null type or any type without a case does nothing. The
     * three gated entries start a screen for a result here, and their target page opens only from
     * onActivityResult.
     */
    private void onClickMenu(MenuType clickType) {
        if(null == clickType) {
            return;
        }

        switch (clickType) {
            case TYPE_GONGZI_CHAXUN://工资查询
                // Password already set: verify it with NumPwdInputActivity in TYPE_PWD_VERIFY
                // mode, and WageQueryActivity opens when that returns RESULT_OK. Without a
                // password, the verify-code step of setting one starts instead.
                if (User.getInstance().isSetSecurityPwd()) {
                    Intent verifyIntent = new Intent(this, NumPwdInputActivity.class);
                    verifyIntent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
                    startActivityForResult(verifyIntent, ACTIVITY_CHECK_SALARY_VERIFY);
                } else {
                    Intent setSecurityPwdIntent = new Intent(this, VerifyCodeCheckActivity.class);
                    startActivityForResult(setSecurityPwdIntent, ACTIVITY_SETTING_SECURITY_PWD_VERIFY);
                }
                break;
            case TYPE_GESHUI_JISUAN://个税计算
                startActivity(new Intent(this,IncomeTaxCalculationActivity.class));
                break;
            case TYPE_GONGZI_HUIZONG://工资汇总
                // Same gate as the salary query, but success under ACTIVITY_GONGZI_HUIZONG_VERIFY
                // opens SalarySummaryActivity.
                if (User.getInstance().isSetSecurityPwd()) {
                    Intent verifyIntent = new Intent(this, NumPwdInputActivity.class);
                    verifyIntent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
                    startActivityForResult(verifyIntent, ACTIVITY_GONGZI_HUIZONG_VERIFY);
                } else {
                    Intent setSecurityPwdIntent = new Intent(this, VerifyCodeCheckActivity.class);
                    startActivityForResult(setSecurityPwdIntent, ACTIVITY_SETTING_SECURITY_PWD_VERIFY);
                }
                break;
            case TYPE_XIAOFEI_JILU://消费记录
                startActivity(new Intent(this,XiaoFeiJiLuListActivity.class));
                break;
            case TYPE_FEIYONG_GUANLI://费用管理
                startActivity(new Intent(this,BaoXiaoGuanLiActivity.class));
                break;
            case TYPE_FEIYONG_TONGJI://费用统计
                startActivity(new Intent(this, FYTJShowActivity.class));
                break;
            case TYPE_KAOQIN_DAKA://考勤打卡
                startActivity(new Intent(this, AttendanceSignActivity.class));
                break;
            case TYPE_WODE_CHUQIN://我的出勤
                startActivity(new Intent(this, MyAttendanceActivity.class));
                break;
            case TYPE_XIUJIA_SHENQING://休假申请
                // ApplyListActivity serves four request kinds chosen by the "attendanceType"
                // extra, and the four cases here differ only in that AttendanceType value.
                Intent restApplyIntent = new Intent(this, ApplyListActivity.class);
                restApplyIntent.putExtra("attendanceType", AttendanceType.TYPE_VACATION);
                startActivity(restApplyIntent);
                break;
            case TYPE_JIABAN_SHENQING://加班申请
                Intent overtimeApplyIntent = new Intent(this, ApplyListActivity.class);
                overtimeApplyIntent.putExtra("attendanceType", AttendanceType.TYPE_WORK_OVERTIME);
                startActivity(overtimeApplyIntent);
                break;
            case TYPE_TIAOBAN_SHENQING://调班申请
                Intent changeScheduleIntent = new Intent(this, ApplyListActivity.class);
                changeScheduleIntent.putExtra("attendanceType", AttendanceType.TYPE_CHANGE_REST);
                startActivity(changeScheduleIntent);
                break;
            case TYPE_XIAOJIA_SHENQING://销假申请
                Intent cancelRestIntent = new Intent(this, ApplyListActivity.class);
                cancelRestIntent.putExtra("attendanceType", AttendanceType.TYPE_REPORT_BACK);
                startActivity(cancelRestIntent);
                break;
            case TYPE_XIUJIA_SHENPI://休假审批
                // ApprovalListActivity reads the same extra key with the same four AttendanceType
                // values as the apply cases above.
                Intent restApprovalIntent = new Intent(this, ApprovalListActivity.class);
                restApprovalIntent.putExtra("attendanceType", AttendanceType.TYPE_VACATION);
                startActivity(restApprovalIntent);
                break;
            case TYPE_JIABAN_SHENPI://加班审批
                Intent overtimeApprovalIntent = new Intent(this, ApprovalListActivity.class);
                overtimeApprovalIntent.putExtra("attendanceType", AttendanceType.TYPE_WORK_OVERTIME);
                startActivity(overtimeApprovalIntent);
                break;
            case TYPE_TIAOBAN_SHENPI://调班审批
                Intent changeScheduleApprovalIntent = new Intent(this, ApprovalListActivity.class);
                changeScheduleApprovalIntent.putExtra("attendanceType", AttendanceType.TYPE_CHANGE_REST);
                startActivity(changeScheduleApprovalIntent);
                break;
            case TYPE_XIAOJIA_SHENPI://销假审批
                Intent cancelRestApprovalIntent = new Intent(this, ApprovalListActivity.class);
                cancelRestApprovalIntent.putExtra("attendanceType", AttendanceType.TYPE_REPORT_BACK);
                startActivity(cancelRestApprovalIntent);
                break;
            case TYPE_WODE_XIUJIA:
                startActivity(new Intent(this, SelfVacationActivity.class));
                break;
            case TYPE_BAOSHUI_XINXI:
                // The selection screen is started without a request code, so the chosen
                // nationality is never returned to this page and nationality stays as received.
                if (StringUtils.isEmpty(nationality)) {
                    //选择国籍
                    gotoSelectNationality();
                } else {
                    gotoTaxInfoEntryPage(nationality);
                }
                break;
            case TYPE_XIASHU_XIUJIA:
                startActivity(new Intent(this, SubordinateVacationActivity.class));
                break;
            case TYPE_XIASHU_CHUQIN:
                startActivity(new Intent(this, SubordinateAttendanceActivity.class));
                break;
            case TYPE_GESHUI_DIKOU://个税抵扣
                // Same gate again; success under ACTIVITY_TAX_DEDUCTION_VERIFY opens
                // TaxDeductionActivity.
                if (User.getInstance().isSetSecurityPwd()) {
                    Intent verifyIntent = new Intent(this, NumPwdInputActivity.class);
                    verifyIntent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_VERIFY);
                    startActivityForResult(verifyIntent, ACTIVITY_TAX_DEDUCTION_VERIFY);
                } else {
                    Intent setSecurityPwdIntent = new Intent(this, VerifyCodeCheckActivity.class);
                    startActivityForResult(setSecurityPwdIntent, ACTIVITY_SETTING_SECURITY_PWD_VERIFY);
                }
                break;
            default:
                break;
        }
    }

    private void gotoSelectNationality() {
        startActivity(new Intent(this, TaxInfoNationalityActivity.class));
    }

    private void gotoTaxInfoEntryPage(String nation) {
        Intent i = new Intent(this, TaxInfoEntryActivity.class);
        i.putExtra("nationality", nation);
        startActivity(i);
    }

    /**
     * 设置安全码
     */
    private void requestSetSecurityPwd(String securityPwd) {
        // Posts the new code to api/saveSecurityCode.action. Both userId and securityCode pass
        // through EncryptUtils before they are added to the body.
        String url = RequestHelper.getServiceUrlUniform(this) + "api/saveSecurityCode.action";
        BaseRequestParams params = new BaseRequestParams();
        params.addBodyParameter("userId", EncryptUtils.getEncryptString(User.getInstance().getUserId()));
        params.addBodyParameter("securityCode", EncryptUtils.getEncryptString(securityPwd));

        // HttpUtils is given a connection timeout of 10000 ms, and a cache expiry of 0 keeps a
        // stored response from being reused for this POST.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the generic request-failed dialog, and the user is still
                // without a password.
                DialogUtils.showInfo(AllServiceEntryActivity.this, null, AllServiceEntryActivity.this.getResources().getString(R.string.tips_dialog_txt_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                try {
                    JSONObject jsonObj = JSONObject.parseObject(json);
                    // The "success" flag picks the branch, while "msg" is shown on both paths: as
                    // a toast on success and in a dialog on failure.
                    Boolean isSuccess = jsonObj.getBoolean("success");
                    String message = jsonObj.getString("msg");
                    if (isSuccess) {
                        ToastUtils.showToast(AllServiceEntryActivity.this, message);

                        // Marks the password as set locally, so the next tap on a gated entry goes
                        // to verification instead of setting.
                        User.getInstance().setIsSetSecurityPwd(true);
                    } else {
                        DialogUtils.showInfo(AllServiceEntryActivity.this, null, message);
                    }
                } catch (JSONException e) {
                    Log.e("error", e.toString());
                    e.printStackTrace();
                    DialogUtils.showInfo(AllServiceEntryActivity.this, null, AllServiceEntryActivity.this.getResources().getString(R.string.tips_dialog_txt_request_failed));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including the user backing out, ends the flow here and
        // opens nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ACTIVITY_CHECK_SALARY_VERIFY:
                Intent intent = new Intent(this, WageQueryActivity.class);
                startActivity(intent);
                break;
            // The verify code passed, so the password screen opens in TYPE_PWD_SETTING mode. Its
            // result returns under ACTIVITY_SETTING_SECURITY_PWD.
            case ACTIVITY_SETTING_SECURITY_PWD_VERIFY:
                Intent setSecurityPwdIntent = new Intent(this, NumPwdInputActivity.class);
                setSecurityPwdIntent.putExtra(NumPwdInputActivity.BUNDLE_KEY_USE_TYPE, NumPwdInputActivity.TYPE_PWD_SETTING);
                startActivityForResult(setSecurityPwdIntent, ACTIVITY_SETTING_SECURITY_PWD);
                break;
            case ACTIVITY_SETTING_SECURITY_PWD:

                // Without a result Intent there is no password to read, so nothing is sent.
                if (null == data) {
                    return;
                }

                // The code is sent as returned; success shows a toast but opens no page.
                String password = data.getStringExtra("password");
                requestSetSecurityPwd(password);
                break;
            case ACTIVITY_GONGZI_HUIZONG_VERIFY:
                startActivity(new Intent(this, SalarySummaryActivity.class));
                break;
            case ACTIVITY_TAX_DEDUCTION_VERIFY:
                startActivity(new Intent(this, TaxDeductionActivity.class));
                break;
        }
    }
}
