/*
 * Loads the taxpayer's information as labelled groups of items, lets the user edit them and posts
 * them back to the server. On start the groups are fetched, and processGetTaxpayerInfoResponse
 * hides or restores the group with id "004" according to the nationality value. It then binds the
 * list adapter and fetches five lookup tables in parallel, whose results are merged into
 * localInfo. When every lookup has returned, processSelectedData fills each type-6 item's codeList
 * from those tables. Taps are routed by item type to date pickers, a wheel dialog or
 * SelectTaxRelevantInfoActivity, and saving validates the items, flattens them into a JSON array
 * and finishes with RESULT_OK.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.adapter.viewcreator.TaxpayerInfoItemViewCreator;
import com.android.zhongzhi.adapter.viewcreator.TaxpayerInfoWithLabelViewCreator;
import com.android.zhongzhi.adapter.viewholder.TaxpayerInfoItemViewHolder;
import com.android.zhongzhi.adapter.viewholder.TaxpayerInfoWithLabelViewHolder;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.TaxpayerInfoWithLabel;
import com.android.zhongzhi.bean.response.TaxpayerInfoResponse;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.fragment.AutoCountDownDialogFragment;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.zxy.tiny.common.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * @Description: 纳税人信息采集
 */
public class TaxDeductionTaxpayerInfoActivity extends BaseActivity {
    /**
     * Request code for the local-info picker; onActivityResult only handles results that carry
     * this code.
     */
    private static final int REQUEST_SELECT_LOCAL_INFO = 1;
    /**
     * Format for year-month items (itemType "8" and "9"). It is used both to parse the stored
     * value and to write the picked date, so the stored text keeps the yyyy-MM shape.
     */
    private static final String PATTERN_YYYY_MM = "yyyy-MM";
    /**
     * Format for full-date items (itemType "5"), used both to parse the stored value and to write
     * the picked date.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    @BindView(R.id.list_view_taxpayer_info)
    MaxHeightListView taxpayerInfoListView;
    /**
     * Created once, on the first non-empty server response, and reused after that;
     * processSelectedData and the click handlers call it, so they rely on that response having
     * arrived.
     */
    private BaseListAdapter<TaxpayerInfoWithLabel, TaxpayerInfoWithLabelViewHolder> mAdapter;
    /**
     * Groups from the server as shown in the list. The group with id "004" may be taken out of
     * this list and held in foreignLabelInfo.
     */
    private List<TaxpayerInfoWithLabel> dataList;

    /**
     * Item the user last tapped. It is set in clickSelect and read when the picker activity
     * returns, so the result is written into this item.
     */
    private DeductionInfoCollectItem clickItem;
    /**
     * Lookup tables merged from the common-info responses. It is created in initData before any
     * request, so processLocalData can always assign into it.
     */
    private LocalInfo localInfo;
    /**
     * Country id last passed to handleForeignLabelInfo. getItemData reads it to decide whether the
     * hidden group's items are sent with empty values.
     */
    private String selectedCountryId;
    /**
     * The "004" group, kept from the first time it is removed so it can be put back when a country
     * that passes isForeignCountry is chosen. It is never replaced after that.
     */
    private TaxpayerInfoWithLabel foreignLabelInfo;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_deduction_taxpayer_info;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_de_taxpayer_info_title);
        initData();
    }

    private void initData() {
        // The lookup holder must exist before requestTaxpayerInfo, because the common-info
        // responses fill its fields one by one rather than replacing it.
        localInfo = new LocalInfo();

        requestTaxpayerInfo();
    }

    @Override
    @OnClick({R.id.tv_save})
    public void onViewClick(View v) {
        // Ignores the click while isWindowLocked() reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_save:
                handleClickSaveBtn();
                break;
        }
    }

    private void handleClickSaveBtn() {
        // A save is only requested when every item passes validation; the first failing item shows
        // a toast and nothing is sent.
        if (validateData()) {
            requestSaveTaxpayerInfo();
        }
    }

    private boolean validateData() {
        // An empty or missing list passes. Items are checked group by group, and the first failure
        // ends the scan.
        if (!Utils.isListEmpty(dataList)) {
            for (TaxpayerInfoWithLabel taxpayerInfoWithLabel : dataList) {
                if (taxpayerInfoWithLabel.itemList == null || Utils.isListEmpty(taxpayerInfoWithLabel.itemList.dataList)) {
                    continue;
                }
                for (DeductionInfoCollectItem item : taxpayerInfoWithLabel.itemList.dataList) {
                    // The required check comes before the empty-value skip, so an empty item fails
                    // only when its itemNotnull is "00901". Empty optional items skip the format
                    // checks below.
                    if ("00901".equals(item.itemNotnull) && StringUtils.isEmpty(item.value)) {
                        ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip), item.itemName));
                        return false;
                    }
                    if (StringUtils.isEmpty(item.value)) {
                        continue;
                    }
                    if ("A282210".equals(item.itemId)) {
                        // Accepts exactly 11 digits that start with 1 and whose second digit is 3
                        // to 9.
                        String reg = "^[1][3-9][0-9]{9}$";
                        if (!ValidatorUtils.validate(reg, item.value)) {
                            ToastUtils.showToast(this, getResources().getString(R.string.input_phone_error_tip));
                            return false;
                        }
                    }
                    if ("A282700".equals(item.itemId)) {
                        // The local part starts and ends with a letter or digit, with a single
                        // '-', '|' or '.' allowed between them. The domain is one or more labels,
                        // each with at most one hyphenated part, and ends in at least two letters.
                        String reg = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                        if (!ValidatorUtils.validate(reg, item.value)) {
                            ToastUtils.showToast(this, getResources().getString(R.string.input_email_error_tip));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 保存数据
     */
    private void requestSaveTaxpayerInfo() {
        // The common request fields are turned into a JSONObject so the extra keys can sit beside
        // them. "data" holds the items as a JSON string, not as a nested array.
        JSONObject paramMap = (JSONObject) JSONObject.toJSON(new BaseRequest());
        paramMap.put("update_status", true);
        paramMap.put("data", getItemData());

        RetrofitClient.saveTaxDeductionTaxpayerInfo(paramMap)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // When the response passes checkNetworkResponse, a success dialog counts
                        // down 3000 ms; once it closes, the screen returns RESULT_OK to its caller
                        // and finishes.
                        if (NetworkUtil.checkNetworkResponse(TaxDeductionTaxpayerInfoActivity.this, response)) {
                            AutoCountDownDialogFragment.newInstance(response.msg, R.drawable.ic_success, 3000L, new AutoCountDownDialogFragment.OnCloseEventListener() {
                                @Override
                                public void afterClose() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }).show(getSupportFragmentManager(), "tax_save_success_taxpayer_info");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading dialog opened in onSubscribe is closed on both the error
                        // path and the completion path.
                        dismissAllDialog();
                        ToastUtils.showToast(TaxDeductionTaxpayerInfoActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 获取要保存的数据
     */
    private String getItemData() {
        // Builds one object per item, holding itemId, value and itemNotnull, across every group
        // still in dataList. With no groups the result is "[]".
        JSONArray jsonArray = new JSONArray();
        if (!Utils.isListEmpty(dataList)) {
            for (TaxpayerInfoWithLabel taxpayerInfoWithLabel : dataList) {
                if (taxpayerInfoWithLabel.itemList == null || Utils.isListEmpty(taxpayerInfoWithLabel.itemList.dataList)) {
                    continue;
                }
                for (DeductionInfoCollectItem item : taxpayerInfoWithLabel.itemList.dataList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("itemId", item.itemId);
                    jsonObject.put("value", item.value);
                    jsonObject.put("itemNotnull", item.itemNotnull);
                    jsonArray.add(jsonObject);
                }
            }
            // 添加上 国外证件信息数据项，并将值置为 默认值（空）
            if (!isForeignCountry(selectedCountryId) && foreignLabelInfo != null) {
                if (foreignLabelInfo.itemList != null && !Utils.isListEmpty(foreignLabelInfo.itemList.dataList)) {
                    for (DeductionInfoCollectItem item : foreignLabelInfo.itemList.dataList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("itemId", item.itemId);
                        jsonObject.put("value", "");
                        jsonObject.put("itemNotnull", item.itemNotnull);
                        jsonArray.add(jsonObject);
                    }
                }
            }
        }
        return JSON.toJSONString(jsonArray);
    }

    private void requestTaxpayerInfo() {
        // The loading dialog shown here stays open when groups arrive, because requestCommonInfo
        // closes it after its lookups return; that is why onComplete is empty.
        RetrofitClient.getTaxDeductionTaxpayerInfo()
                .compose(bindToLifecycle())
                .subscribe(new Observer<TaxpayerInfoResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull TaxpayerInfoResponse response) {
                        if (NetworkUtil.checkNetworkResponse(TaxDeductionTaxpayerInfoActivity.this, response)) {
                            processGetTaxpayerInfoResponse(response);
                        }
                        // With no groups, no lookup requests start, so the dialog is closed here.
                        // This also covers a response that checkNetworkResponse rejects while
                        // dataList is still empty.
                        if (Utils.isListEmpty(dataList)) {
                            dismissAllDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Order matters here. The "004" group is hidden or kept before the adapter first renders, and
     * the lookups start only after the adapter exists, because processSelectedData calls
     * mAdapter.update.
     */
    private void processGetTaxpayerInfoResponse(TaxpayerInfoResponse taxpayerInfoResponse) {
        if (taxpayerInfoResponse == null) {
            return;
        }
        // The response's list object itself is kept, so later removals and additions in
        // handleForeignLabelInfo change that same list.
        this.dataList = taxpayerInfoResponse.dataList;
        if (Utils.isListEmpty(this.dataList)) {
            return;
        }
        // The nationality is read from the server data before any group is removed. A country id
        // that fails isForeignCountry therefore hides the "004" group on first display.
        handleForeignLabelInfo(getSelectedCountryIdFromServer());
        if (mAdapter == null) {
            mAdapter = new BaseListAdapter<>(new TaxpayerInfoWithLabelViewCreator(TaxDeductionTaxpayerInfoActivity.this,
                    new TaxpayerInfoItemClickListenerImpl()), false);
            taxpayerInfoListView.setAdapter(mAdapter);
        }
        mAdapter.update(dataList);

        requestCommonInfo();
    }

    /**
     * Searches from the end and stops at the first group with id "004". Example: on a first load
     * whose nationality fails isForeignCountry, the group is moved into foreignLabelInfo. If the
     * user later picks a country that passes, the group is missing, so the cached one is appended
     * at the end of the list, not at its former position.
     */
    private void handleForeignLabelInfo(String selectCountryId) {
        this.selectedCountryId = selectCountryId;
        boolean exist = false;
        boolean removed = false;
        for (int index = dataList.size() - 1; index >= 0; index--) {
            if ("004".equals(dataList.get(index).id)) {
                if (!isForeignCountry(selectCountryId)) {
                    if (foreignLabelInfo == null) {
                        foreignLabelInfo = dataList.get(index);
                    }
                    dataList.remove(index);
                    removed = true;
                } else {
                    exist = true;
                }
                break;
            }
        }
        // Restores the cached group only when the country passes isForeignCountry and the group is
        // not already in the list.
        if (isForeignCountry(selectCountryId) && !removed && !exist && foreignLabelInfo != null) {
            dataList.add(foreignLabelInfo);
        }
    }

    /**
     * True only for a non-empty id that is none of the four listed ids. The empty id returned when
     * no nationality item exists counts as not foreign.
     */
    private boolean isForeignCountry(String selectCountryId) {
        return !Utils.isEmpty(selectCountryId) && !"2127001055".equals(selectCountryId)
                && !"2127001056".equals(selectCountryId)
                && !"2127001109".equals(selectCountryId)
                && !"2127000898".equals(selectCountryId);
    }

    /**
     * Returns the value of the first "A001247" item in list order, which may itself be null or
     * empty, or "" when there is no such item.
     */
    private String getSelectedCountryIdFromServer() {
        if (!Utils.isListEmpty(dataList)) {
            for (TaxpayerInfoWithLabel taxpayerInfoWithLabel : dataList) {
                if (taxpayerInfoWithLabel.itemList == null || Utils.isListEmpty(taxpayerInfoWithLabel.itemList.dataList)) {
                    continue;
                }
                for (DeductionInfoCollectItem item : taxpayerInfoWithLabel.itemList.dataList) {
                    // 国籍
                    if ("A001247".equals(item.itemId)) {
                        return item.value;
                    }
                }
            }
        }
        return "";
    }

    private void requestCommonInfo() {
        final List<LocalJsonType> types = getCommonInfoType();
        // The counter is a one-element array so the anonymous observers can share and change it.
        // processSelectedData runs once, when the number of onNext and onError calls reaches
        // types.size(), that is, after the last request finishes.
        final int[] alreadyBackAmount = {0};
        // Each lookup type becomes its own request. The requests run in parallel and may answer in
        // any order, which is why processLocalData only merges into localInfo.
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                final int finalI = i;
                RetrofitClient.getTaxCommonInfo(types.get(i).getValue())
                        .compose(bindToLifecycle())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Only the first subscription shows the loading dialog, so all the
                                // requests share one dialog.
                                if (finalI == 0) {
                                    showLoading();
                                }
                            }

                            @Override
                            public void onNext(@NonNull ResponseBody response) {
                                try {
                                    // The counter is raised before the body is read, so a failed
                                    // read still counts toward the total and the final mapping
                                    // still runs.
                                    alreadyBackAmount[0]++;
                                    processLocalData(response.string());
                                } catch (IOException e) {
                                    Logger.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                if (alreadyBackAmount[0] == types.size()) {
                                    processSelectedData();
                                }

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // A failed lookup closes the dialog and shows a toast at once,
                                // even while others are pending. Because it is counted, the
                                // remaining lookups can still complete the total.
                                dismissAllDialog();
                                ToastUtils.showToast(TaxDeductionTaxpayerInfoActivity.this, R.string.errors_tip_request_failure);
                                alreadyBackAmount[0]++;
                                if (alreadyBackAmount[0] == types.size()) {
                                    processSelectedData();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Closes the dialog only after the last response has been counted;
                                // earlier completions leave it open.
                                if (alreadyBackAmount[0] == types.size()) {
                                    dismissAllDialog();
                                }
                            }
                        });
            }
        } else {
            // With no types to fetch, items are mapped straight from whatever localInfo already
            // holds.
            dismissAllDialog();
            processSelectedData();
        }
    }

    /**
     * For each type-6 item with one of the listed ids, codeList is replaced with the entries that
     * match its stored value, and then the list is refreshed. All other items keep their codeList.
     */
    private void processSelectedData() {
        if (!Utils.isListEmpty(dataList)) {
            for (TaxpayerInfoWithLabel taxpayerInfoWithLabel : dataList) {
                if (taxpayerInfoWithLabel.itemList == null || Utils.isListEmpty(taxpayerInfoWithLabel.itemList.dataList)) {
                    continue;
                }
                for (DeductionInfoCollectItem item : taxpayerInfoWithLabel.itemList.dataList) {
                    // itemType is parsed as a number here, so a null or non-numeric itemType
                    // throws NumberFormatException.
                    if (Integer.parseInt(item.itemType) == 6) {
                        if ("A001247".equals(item.itemId) || "A002002".equals(item.itemId)) {
                            // 国籍、国家/地区
                            item.codeList = getCodeItem(LocalJsonType.NATIONALITIES, item);
                        } else if ("A001836".equals(item.itemId) || "A001835".equals(item.itemId)) {
                            // 来华拟居住省市 A001836  A001835 户籍所在地
                            item.codeList = getCodeItem(LocalJsonType.PROVINCES, item);
                        } else if ("A001826".equals(item.itemId) || "A001822".equals(item.itemId)) {
                            // 街道   A001826 定居地   A001822 户籍所在地
                            item.codeList = getCodeItem(LocalJsonType.STREET, item);
                        }
                    }
                }
            }
            // mAdapter exists at this point, because requestCommonInfo only starts after
            // processGetTaxpayerInfoResponse has created it.
            mAdapter.update(dataList);
        }
    }

    private List<LocalJsonType> getCommonInfoType() {
        // Nationalities plus the four address levels. The order sets only the request order, where
        // index 0 shows the loading dialog, not the order in which responses arrive.
        List<LocalJsonType> List = new ArrayList<>();
        List.add(LocalJsonType.NATIONALITIES);

        List.add(LocalJsonType.PROVINCES);
        List.add(LocalJsonType.CITIES);
        List.add(LocalJsonType.AREAS);
        List.add(LocalJsonType.STREET);
        return List;
    }

    /**
     * Each response is parsed as a full LocalInfo, but only its non-null fields overwrite the
     * shared one, so partial responses add up. A later response that carries the same field
     * replaces the earlier value.
     */
    private void processLocalData(String localDataJson) {
        if (StringUtils.isEmpty(localDataJson)) {
            return;
        }
        LocalInfo tmpLocalInfo = JSON.parseObject(localDataJson, LocalInfo.class);
        if (tmpLocalInfo != null) {
            if (tmpLocalInfo.provinces != null) {
                localInfo.provinces = tmpLocalInfo.provinces;
            }
            if (tmpLocalInfo.cities != null) {
                localInfo.cities = tmpLocalInfo.cities;
            }
            if (tmpLocalInfo.areas != null) {
                localInfo.areas = tmpLocalInfo.areas;
            }
            if (tmpLocalInfo.streets != null) {
                localInfo.streets = tmpLocalInfo.streets;
            }
            if (tmpLocalInfo.banks != null) {
                localInfo.banks = tmpLocalInfo.banks;
            }
            if (tmpLocalInfo.nationalities != null) {
                localInfo.nationalities = tmpLocalInfo.nationalities;
                //处理国籍类别下，包含有"中国"字符串的国家/地区列表
                localInfo.nationalitiesCn = getNationalitiesCn(localInfo.nationalities);
            }
            if (tmpLocalInfo.positionOne != null) {
                localInfo.positionOne = tmpLocalInfo.positionOne;
            }
            if (tmpLocalInfo.positionTwo != null) {
                localInfo.positionTwo = tmpLocalInfo.positionTwo;
            }
            if (tmpLocalInfo.professionalOne != null) {
                localInfo.professionalOne = tmpLocalInfo.professionalOne;
            }
            if (tmpLocalInfo.professionalTwo != null) {
                localInfo.professionalTwo = tmpLocalInfo.professionalTwo;
            }
            if (tmpLocalInfo.professionalThree != null) {
                localInfo.professionalThree = tmpLocalInfo.professionalThree;
            }
        }
    }

    /**
     * Keeps nationalities whose name contains "中国". It returns null rather than an empty list when
     * none match.
     */
    private List<CodeItem> getNationalitiesCn(List<CodeItem> nationalities) {
        List<CodeItem> nationalitiesCn = new ArrayList<>();
        if (nationalities != null && nationalities.size() > 0) {
            for (CodeItem item : nationalities) {
                if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("中国")) {
                    nationalitiesCn.add(item);
                }
            }
        }
        if (nationalitiesCn.size() == 0) {
            return null;
        }
        return nationalitiesCn;
    }

    /**
     * Opens the picker at the stored date, or at today when the value is empty. The picked date is
     * written into the item and set on the holder directly, without an adapter refresh.
     */
    private void selectDate(final TaxpayerInfoItemViewHolder holder, final DeductionInfoCollectItem data) {
        final Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        Date date;
        if (StringUtils.isEmpty(data.value)) {
            date = currentDate;
        } else {
            date = formatDateTime(PATTERN_DATE, data.value);
        }
        final Calendar currentCalendar = CalendarUtils.getCalendarInstance();
        currentCalendar.setTime(date);
        DateTimePickerUtil.showDateTimePicker(this, currentCalendar, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                data.value = formatDateTime(PATTERN_DATE, d);
                holder.contentSelectTt.setText(data.value);
            }
        });
    }

    /**
     * Same flow as selectDate, using the year-month pattern and picker; here an unparsable stored
     * value also falls back to today.
     */
    private void selectDateWithoutDay(final TaxpayerInfoItemViewHolder holder, final DeductionInfoCollectItem data) {
        final Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        Date date;
        if (StringUtils.isEmpty(data.value)) {
            date = currentDate;
        } else {
            date = formatDateTime(PATTERN_YYYY_MM, data.value);
        }
        // 已保存的年月值无法解析时，使用当前日期
        if (date == null) {
            date = currentDate;
        }
        final Calendar currentCalendar = CalendarUtils.getCalendarInstance();
        currentCalendar.setTime(date);
        DateTimePickerUtil.showDateWithoutDayPicker(this, currentCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date d, View v) {
                data.value = formatDateTime(PATTERN_YYYY_MM, d);
                holder.contentSelectTt.setText(data.value);
            }
        });
    }

    /**
     * Returns "" for a null date, so callers always get a string. Each call builds a new
     * SimpleDateFormat with the default locale.
     */
    private String formatDateTime(String pattern, Date dateTime) {
        String dateTimeStr = "";
        if (dateTime != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            dateTimeStr = format.format(dateTime);
        }
        return dateTimeStr;
    }

    /**
     * Returns null both for null input and for text the pattern cannot parse; the parse error is
     * only printed.
     */
    private Date formatDateTime(String pattern, String dateTimeStr) {
        Date dateTime = null;
        if (dateTimeStr != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                dateTime = format.parse(dateTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateTime;
    }

    /**
     * 从数据项的可选列表中选择
     */
    private void selectCommonData(final TaxpayerInfoItemViewHolder holder, final DeductionInfoCollectItem data) {
        // codeList must be non-null here. The wheel opens at the entry whose itemId equals the
        // stored value (the last match if there are several) or at index 0 when none matches.
        List<String> showDatas = new ArrayList<String>();
        int selectPosition = 0;
        for (int i = 0; i < data.codeList.size(); i++) {
            final CodeItem codeItem = data.codeList.get(i);
            showDatas.add(codeItem.itemName);
            if (codeItem.itemId.equals(data.value)) {// 存在历史值
                selectPosition = i;
            }
        }
        // The dialog is tagged "select_" plus the item id. A selection stores the chosen itemId as
        // the value, while the holder shows its itemName, and then the adapter is told to redraw.
        WheelSelectDialogFragment.newInstance(showDatas, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                data.value = data.codeList.get(index).itemId;
                holder.contentSelectTt.setText(data.codeList.get(index).itemName);
                mAdapter.notifyDataSetChanged();
            }
        }, selectPosition, true).show(getSupportFragmentManager(), "select_" + data.itemId);
    }

    /**
     * 进入选择本地数据页面
     */
    private void gotoSelectLocalInfoPage(String parentId, LocalJsonType localJsonType) {
        // The title comes from clickItem, so clickSelect must set clickItem before this runs.
        // parentId is sent only when non-empty, which excludes the "" returned for an empty linked
        // address.
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("title", clickItem.itemName);
        intent.putExtra("localJsonType", localJsonType);
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        startActivityForResult(intent, REQUEST_SELECT_LOCAL_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the "selectResult" list is then read from data and applied to
        // clickItem.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_LOCAL_INFO:
                    List<CodeItem> codeItems = (List<CodeItem>) data.getSerializableExtra("selectResult");
                    updateSelectDataToView(codeItems);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Choosing a nationality first shows or hides the "004" group based on the first selected id,
     * so one adapter update shows both the new value and the group change. The selected path
     * becomes codeList, and its ids joined by "|" become the value.
     */
    private void updateSelectDataToView(List<CodeItem> codeItems) {
        if (!Utils.isListEmpty(codeItems) && "A001247".equals(clickItem.itemId)) {
            //国籍地区,需要处理是否拥有香港等外国证件
            handleForeignLabelInfo(codeItems.get(0).itemId);
        }
        clickItem.codeList = codeItems;
        clickItem.value = getSelectedValue(codeItems);
        mAdapter.update(dataList);
        mAdapter.notifyDataSetChanged();
    }

    private String getSelectedValue(List<CodeItem> codeItems) {
        // Example: ids P, C and A give "P|C|A". The trailing separator is removed, and an empty or
        // null list gives "".
        StringBuilder selectedIds = new StringBuilder();
        if (!Utils.isListEmpty(codeItems)) {
            for (CodeItem item : codeItems) {
                selectedIds.append(item.itemId);
                selectedIds.append("|");
            }
            if (selectedIds.length() > 0) {
                selectedIds.deleteCharAt(selectedIds.length() - 1);
            }
        }
        return selectedIds.toString();
    }

    /**
     * 修改codeItems 显示名称
     */
    private List<CodeItem> getCodeItem(LocalJsonType localJsonType, DeductionInfoCollectItem data) {
        List<CodeItem> codeItems;
        if (data == null || StringUtils.isEmpty(data.value)) {
            return null;
        }
        codeItems = new ArrayList<CodeItem>();
        switch (localJsonType) {
            case NATIONALITIES:
                List<CodeItem> nationalities = localInfo.nationalities;
                if (!Utils.isListEmpty(nationalities)) {
                    for (CodeItem item : nationalities) {
                        if (data.value.equals(item.itemId)) {
                            codeItems.add(item);
                            break;
                        }
                    }
                }
                break;
            case PROVINCES:
                // Example: value "P|C|A" takes province P from provinces, city C from the cities
                // map under key P, and area A from the areas map under key C. A shorter value
                // stops at the last level it has.
                String[] idArray = data.value.split("\\|");
                List<CodeItem> provinceItems = localInfo.provinces;
                if (!Utils.isListEmpty(provinceItems)) {
                    for (CodeItem item : provinceItems) {
                        if (idArray[0].equals(item.itemId)) {
                            codeItems.add(item);
                            break;
                        }
                    }
                }
                if (idArray.length > 1) {
                    // localInfo.cities and localInfo.areas hold JSON objects keyed by parent id
                    // and are parsed again on each call; a null parse result skips that level.
                    JSONObject json = JSON.parseObject(localInfo.cities);
                    if (json != null) {
                        List<CodeItem> cityItems = JSON.parseArray(json.getString(idArray[0]), CodeItem.class);
                        if (!Utils.isListEmpty(cityItems)) {
                            for (CodeItem item : cityItems) {
                                if (idArray[1].equals(item.itemId)) {
                                    codeItems.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (idArray.length > 2) {
                    JSONObject json = JSON.parseObject(localInfo.areas);
                    if (json != null) {
                        List<CodeItem> areaItems = JSON.parseArray(json.getString(idArray[1]), CodeItem.class);
                        if (!Utils.isListEmpty(areaItems)) {
                            for (CodeItem item : areaItems) {
                                if (idArray[2].equals(item.itemId)) {
                                    codeItems.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case STREET:
                // A street item's list is keyed by the last segment of its linked address item:
                // A001826 reads A001836, and A001822 reads A001835.
                String areaId = null;
                if ("A001826".equals(data.itemId)) {
                    areaId = getSelectedAreaId("A001836");
                } else if ("A001822".equals(data.itemId)) {
                    areaId = getSelectedAreaId("A001835");
                }
                JSONObject json = JSON.parseObject(localInfo.streets);
                if (json != null) {
                    List<CodeItem> streetItems = JSON.parseArray(json.getString(areaId), CodeItem.class);

                    if (!Utils.isListEmpty(streetItems)) {
                        for (CodeItem item : streetItems) {
                            if (item.itemId.equals(data.value)) {
                                codeItems.add(item);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return codeItems;
    }

    /**
     * Returns the last "|" segment of the first item with the given id, so "P|C|A" gives "A". An
     * empty value gives "" because split returns one empty segment, and null is returned when no
     * such item exists.
     */
    private String getSelectedAreaId(String itemId) {
        if (StringUtils.isEmpty(itemId) || Utils.isListEmpty(dataList)) {
            return null;
        }
        for (TaxpayerInfoWithLabel taxpayerInfoWithLabel : dataList) {
            if (taxpayerInfoWithLabel.itemList == null || Utils.isListEmpty(taxpayerInfoWithLabel.itemList.dataList)) {
                continue;
            }
            for (DeductionInfoCollectItem item : taxpayerInfoWithLabel.itemList.dataList) {
                if (itemId.equals(item.itemId)) {
                    String[] idArray = item.value.split("\\|");
                    if (idArray.length > 0) {
                        // 最后一级的Id
                        return idArray[idArray.length - 1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Receives taps from the list's view creator. It stores the item in clickItem for
     * onActivityResult and dispatches on itemType; types other than 5, 6, 8 and 9 do nothing.
     */
    class TaxpayerInfoItemClickListenerImpl implements TaxpayerInfoItemViewCreator.TaxpayerInfoItemClickListener {
        @Override
        public void clickSelect(int position, int subPosition, TaxpayerInfoItemViewHolder viewHolder, DeductionInfoCollectItem item) {
            Utils.hideSoftKeyboard(TaxDeductionTaxpayerInfoActivity.this);
            clickItem = item;
            if ("5".equals(item.itemType)) {
                //选择日期(年月日)
                selectDate(viewHolder, item);
            } else if ("8".equals(item.itemType)) {
                //选择日期(年月)
                selectDateWithoutDay(viewHolder, item);
            } else if ("9".equals(item.itemType)) {
                //选择日期(年月)
                selectDateWithoutDay(viewHolder, item);
            } else if ("6".equals(item.itemType)) {
                if ("A001247".equals(item.itemId) || "A002002".equals(item.itemId)) {
                    // 国籍 A001247  国家/地区 A002002
                    gotoSelectLocalInfoPage(null, LocalJsonType.NATIONALITIES);
                } else if ("A001835".equals(item.itemId) || "A001836".equals(item.itemId)) {
                    // 来华拟居住省市  A001836  户籍所在地  A001835
                    gotoSelectLocalInfoPage(null, LocalJsonType.PROVINCES);
                } else if ("A001822".equals(item.itemId) || "A001826".equals(item.itemId)) {
                    // 户籍所在地 A001822  定居地 A001826
                    String selectedCityId = null;
                    // The street picker is limited by the last id of the linked address item, the
                    // same pairing getCodeItem uses when it maps stored streets.
                    if ("A001822".equals(item.itemId)) {
                        //户籍所在地
                        selectedCityId = getSelectedAreaId("A001835");
                    } else if ("A001826".equals(item.itemId)) {
                        //定居地
                        selectedCityId = getSelectedAreaId("A001836");
                    }
                    gotoSelectLocalInfoPage(selectedCityId, LocalJsonType.STREET);
                } else {
                    // Other type-6 items pick from their own codeList in a wheel dialog.
                    selectCommonData(viewHolder, item);
                }
            }
        }
    }
}
