/*
 * Shows the breakdown of one wage item for a given month. The month and the list entity come from
 * the launching intent, and the detail request is sent only when the entity is present. The
 * response's "dataList" is parsed into entries. Each entry adds a title row to detailLayout,
 * followed by one row per item whose layout depends on the entry's type. An empty result shows
 * noResultLayout instead.
 */
package com.android.zhongzhi.activity.salary;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.WageItemList;
import com.android.zhongzhi.bean.WageQueryDetailEntity;
import com.android.zhongzhi.bean.WageQueryListEntity;
import com.android.zhongzhi.bean.request.WageQueryReq;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.WageDetailListViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WageDetailActivity extends BaseActivity {

    private static final String TAG = "WageDetailActivity";
    /**
     * These fields are filled by WageDetailActivity_ViewBinding and must be bound before initViews
     * runs, because initData writes to them.
     */
    @BindView(R.id.tv_wage_title)
    TextView wageItemTitleTv;
    @BindView(R.id.ll_wage_detail_layout)
    LinearLayout detailLayout;
    @BindView(R.id.fl_item_no_result_layout)
    FrameLayout noResultLayout;
    @BindView(R.id.tv_details)
    TextView detailTv;
    @BindView(R.id.img_details)
    ImageView detailImg;

    /**
     * month is sent as is in the request; wageEntity supplies the header title and the SUBID that
     * selects which item's details are fetched.
     */
    private String month;
    private WageQueryListEntity wageEntity;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_wage_detail;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.wage_payroll_title);
        detailTv.setVisibility(View.GONE);
        detailImg.setVisibility(View.GONE);

        // Runs after the detail text and image are hidden, so neither appears whatever the
        // response holds.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        month = intent.getStringExtra("month");
        wageEntity = (WageQueryListEntity) intent.getSerializableExtra("wageEntity");
        // Without a wageEntity extra no request is made and both layouts stay as the layout file
        // defines them.
        if (null != wageEntity) {
            wageItemTitleTv.setText(wageEntity.TITLE);
            requestQueryWageDetail();
        }
    }

    private void requestQueryWageDetail() {
        WageQueryReq req = new WageQueryReq();
        req.month = month;
        req.ifList = 2;
        req.paySubId = wageEntity.SUBID;
        RetrofitClient.wageQuery(req)
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog opened here is closed in both onError and onComplete,
                        // so it closes whether the request fails or finishes.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        // Only a response that passes checkNetworkResponse is rendered; otherwise
                        // the views are left unchanged.
                        if (NetworkUtil.checkNetworkResponse(WageDetailActivity.this, response)) {
                            processWageQueryResp(response);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors only close dialogs; nothing is shown to the user and the layouts
                        // are not touched.
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void processWageQueryResp(JSONObject datas) {
        try {
            String listJson = datas.getString("dataList");
            List<WageQueryDetailEntity> itemDetailList = JSONArray.parseArray(listJson, WageQueryDetailEntity.class);
            // A missing or empty list falls to the else branch and shows the no-result view.
            if (!Utils.isListEmpty(itemDetailList)) {
                noResultLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                // Clears rows from any earlier render so they are not duplicated when this runs
                // again.
                detailLayout.removeAllViews();
                for (WageQueryDetailEntity detailEntity : itemDetailList) {
                    // Each entry's title row is a full-width frame 40dp high, converted to pixels,
                    // holding an icon-prefixed title.
                    LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 40));
                    titleViewLp.gravity = Gravity.CENTER_VERTICAL;
                    FrameLayout titleFl = new FrameLayout(this);
                    titleFl.setLayoutParams(titleViewLp);
                    titleFl.setBackgroundColor(getResources().getColor(R.color.color_FCFCFC));

                    TextView titleTv = new TextView(this);
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    titleTv.setTextColor(getResources().getColor(R.color.color_333333));
                    titleTv.setPadding(DisplayUtil.dip2px(this, 12), 0, 0, 0);
                    titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wage_detail_icon, 0, 0, 0);
                    titleTv.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 10));
                    titleTv.setGravity(Gravity.CENTER_VERTICAL);
                    titleTv.setText(detailEntity.title);
                    titleFl.addView(titleTv);

                    detailLayout.addView(titleFl);
                    // An entry with no items gets only its title row.
                    if (!Utils.isListEmpty(detailEntity.itemList)) {
                        for (int i = 0; i < detailEntity.itemList.size(); i++) {
                            // type is compared as a string; an entry whose type is neither "1" nor
                            // "2" adds no item rows.
                            if ("1".equals(detailEntity.type)) {
                                WageDetailListViewHolder holder = new WageDetailListViewHolder(LayoutInflater.from(WageDetailActivity.this).inflate(R.layout.layout_wage_detail_list_item, null));
                                // Type "1" rows show the item name and money, with an empty third
                                // column.
                                holder.bindDataToView(detailEntity.itemList.get(i).name, detailEntity.itemList.get(i).money, "");
                                detailLayout.addView(holder.itemView);
                            } else if ("2".equals(detailEntity.type)) {
                                // The scan covers the whole itemList for every i, so all rows of
                                // one entry get the same flag. For example, unitMoney values "",
                                // "0", "12.5" give true, while "", "0" give false. A non-numeric
                                // value makes parseFloat throw, and the catch below stops the
                                // render with the rows added so far kept.
                                boolean hasUnitMoney = false;
                                for (int p = 0; p < detailEntity.itemList.size(); p++) {
                                    if ("2".equals(detailEntity.type)) {
                                        WageItemList item = detailEntity.itemList.get(p);
                                        if (!TextUtils.isEmpty(item.unitMoney) && Float.parseFloat(item.unitMoney) > 0) {
                                            hasUnitMoney = true;
                                        }
                                    }
                                }
                                // The column header row is added once, before the first item of a
                                // type "2" entry, and uses the same unit-column flag as the rows
                                // beneath it.
                                if (i == 0) {
                                    WageDetailListViewHolder titleHolder = new WageDetailListViewHolder(LayoutInflater.from(WageDetailActivity.this).inflate(R.layout.layout_wage_detail_list_item, null), hasUnitMoney);
                                    titleHolder.bindDataToView(getResources().getString(R.string.item_title), getResources().getString(R.string.individual_title), getResources().getString(R.string.company_title));
                                    detailLayout.addView(titleHolder.itemView);
                                }
                                WageDetailListViewHolder holder = new WageDetailListViewHolder(LayoutInflater.from(WageDetailActivity.this).inflate(R.layout.layout_wage_detail_list_item, null), hasUnitMoney);
                                // Type "2" rows show the name, the personal amount and the company
                                // amount.
                                holder.bindDataToView(detailEntity.itemList.get(i).name, detailEntity.itemList.get(i).selfMoney, detailEntity.itemList.get(i).unitMoney);
                                detailLayout.addView(holder.itemView);
                            }
                        }
                    }
                }
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
