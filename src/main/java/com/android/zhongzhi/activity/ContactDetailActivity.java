/*
 * Shows one contact's details. initViews sets the title and calls initData, which builds the image
 * options, reads the "contactId" extra and starts a RetrofitClient.getContactDetail request. The
 * stream is composed with the base class's bindToLifecycle, and a loading dialog is shown on
 * subscribe and dismissed on completion or error. An accepted response has its "data" object
 * parsed into a ContactPersonDetail held in detail. handleContactDetail then fills the portrait,
 * the name with a gender icon, a combined department/position line, and the phone, office phone
 * and email views.
 */
package com.android.zhongzhi.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.ContactPersonDetail;
import com.android.zhongzhi.bean.request.GetContactDetailReq;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 联系人详情
 */

public class ContactDetailActivity extends BaseActivity {

    @BindView(R.id.civ_person_portrait)
    CircleImageView portraitIV;//头像
    @BindView(R.id.tv_person_user_name)
    TextView nameTv;//姓名
    @BindView(R.id.tv_person_dept_name)
    TextView deptNameTv;//部门名称 / 职能

    @BindView(R.id.tv_phone)
    TextView phoneTv;//个人电话
    @BindView(R.id.tv_tel_phone)
    TextView telPhoneTv;//办公电话
    @BindView(R.id.tv_email)
    TextView emailTv;//邮箱

    //图片加载
    private DisplayImageOptions options;

    //传递过来的数据
    private String contactPersonId;
    /**
     * Parsed contact; null until a response has been parsed, and handleContactDetail returns early
     * while it is null.
     */
    private ContactPersonDetail detail;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.contacts_title);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The same placeholder drawable is used for loading, failure and an empty photo URI, so
        // the portrait shows it whenever no real image arrives; with no intent, contactPersonId
        // stays null and the request is sent with it unset.
        Intent intent = getIntent();
        //初始化数据
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_contact_default_big)
                .showImageForEmptyUri(R.drawable.ic_contact_default_big)
                .showImageOnLoading(R.drawable.ic_contact_default_big)
                .build();
        if (intent != null) {
            contactPersonId = intent.getStringExtra("contactId");
        }
        //请求联系人详情
        requestGetContactDetail();
    }

    /**
     * 请求联系人详情
     */
    private void requestGetContactDetail() {
        GetContactDetailReq req = new GetContactDetailReq();
        req.contactId = this.contactPersonId;
        // bindToLifecycle comes from BaseActivity and ties this request's stream to the activity's
        // lifecycle.
        RetrofitClient.getContactDetail(req).compose(this.<JSONObject>bindToLifecycle())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull JSONObject object) {
                        // Only a response that NetworkUtil.checkNetworkResponse accepts is parsed;
                        // otherwise the views keep what the layout gave them.
                        if (NetworkUtil.checkNetworkResponse(ContactDetailActivity.this, object)) {
                            processGetContactDetailResponse(object);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // In RxJava onComplete is not called after onError, so the loading dialog
                        // must also be dismissed here.
                        dismissAllDialog();
                        ToastUtils.showToast(ContactDetailActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 处理联系人详情响应数据
     */
    private void processGetContactDetailResponse(JSONObject object) {
        try {
            // The "data" value is turned back into JSON text and parsed into ContactPersonDetail,
            // so it works whatever map type fastjson used for it; an exception in parsing or
            // display is only logged.
            detail = JSONObject.parseObject(JSONObject.toJSONString(object.get("data")), ContactPersonDetail.class);
            handleContactDetail();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 联系人详情显示
     */
    private void handleContactDetail() {
        if (detail == null) {
            return;
        }
        //头像
        ImageLoader.getInstance().displayImage(detail.photo, portraitIV, options);
        //姓名
        nameTv.setText(detail.name);
        //"01002" 表示女性
        int drawableId = "01002".equals(detail.gender) ? R.drawable.ic_female : R.drawable.ic_male;
        // Puts the gender icon at the right end of the name text, with no other compound
        // drawables.
        nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        //部门/职能
        String departName = "";
        // num counts how many of deptName and position are empty (0 to 2); e.g. "Sales" and
        // "Manager" give "Sales / Manager", "Sales" with no position gives "Sales", and both empty
        // give the no-data string.
        int num = 0;
        if (Utils.isEmpty(detail.deptName)) {
            num++;
        } else {
            departName = detail.deptName;
        }
        String positionName = "";
        if (Utils.isEmpty(detail.position)) {
            num++;
        } else {
            positionName = detail.position;
        }
        String deptName = "";
        if (num == 0) {
            deptName = departName + " / " + positionName;
        } else {
            deptName = departName + positionName;
            if (num == 2) {//无部门名且无职能名
                deptName = this.getString(R.string.contacts_detail_no_data);
            }
        }
        deptNameTv.setText(deptName);
        //个人电话
        if (!Utils.isEmpty(detail.phone)) {
            phoneTv.setText(detail.phone);
        }
        //办公电话
        if (!Utils.isEmpty(detail.officePhone)) {
            telPhoneTv.setText(detail.officePhone);
        }
        //邮箱
        if (!Utils.isEmpty(detail.email)) {
            emailTv.setText(detail.email);
        }
    }
}
