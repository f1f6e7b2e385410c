/*
 * Loads the spouse entries of a special additional deduction form, shows them as editable rows in
 * a ListView, and saves them back. initViews builds an empty adapter, then requestBankCardInfo
 * fetches the items and haveData, and only on success chains requestCommonInfo, which loads the
 * nationality table into localInfo before processSelectedData resolves codes and fills the
 * adapter. Rows write edits straight into the shared DeductionInfoCollectItem objects through text
 * watchers, date pickers, a wheel dialog or the result of the selection page. On submit,
 * validateData runs first, then getItemDatas turns itemList into JSON for the save request; a
 * successful save returns RESULT_OK and closes the screen.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.adapter.DeductionSpouseAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.request.EditDeductionSpouseInfoReq;
import com.android.zhongzhi.bean.response.DeductionSpouseResp;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.fragment.AutoCountDownDialogFragment;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.DeductionEditViewHolder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.flyco.roundview.RoundTextView;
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
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * desc   : 专项附加扣除－配偶信息采集编辑
 */
public class DeductionSpouseEditActivity extends BaseActivity {

    @BindView(R.id.lv_content)
    ListView contentLv;
    @BindView(R.id.tv_submit)
    RoundTextView submitTv;
    /**
     * Items shown by the adapter and later sent on save; row watchers, pickers, the wheel dialog
     * and the selection result all write into these same objects, so edits land here directly.
     */
    private List<DeductionInfoCollectItem> itemList;
    private DeductionSpouseAdapter<DeductionInfoCollectItem, DeductionEditViewHolder> mAdapter;
    /**
     * Sent as update_status in the save request; it keeps its default of false when loading stops
     * early.
     */
    private boolean haveData;
    /**
     * Holds only the nationality list, filled by processLocalData and read by getCodeItem to map a
     * stored code to its entry.
     */
    private LocalInfo localInfo;

    /**
     * The only request code onActivityResult handles.
     */
    private static final int REQUEST_SELECT_LOCAL_INFO = 1;
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_YYYYMM = "yyyy-MM";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_deduction_spouse_edit;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_de_spouse_info_title);
        // Created before any request, so getCodeItem never reads a null holder, even when the
        // common info fails to load.
        localInfo = new LocalInfo();

        // The adapter is built while itemList is still null; rows appear only once
        // processSelectedData calls update.
        initAdapter();
        requestBankCardInfo();
    }

    private void requestBankCardInfo() {
        // The loading indicator shown here stays up on the success path and is dismissed by
        // requestCommonInfo's onComplete; early exits and errors dismiss it here.
        RetrofitClient.getDeductionSpouseInfo().compose(this.bindToLifecycle())
                .subscribe(new Observer<DeductionSpouseResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull DeductionSpouseResp resp) {
                        if (!NetworkUtil.checkNetworkResponse(DeductionSpouseEditActivity.this, resp)) {
                            DeductionSpouseEditActivity.this.dismissAllDialog();
                            return;
                        }
                        // An empty dataList, a null first entry or a null itemList each end the
                        // load with no rows and no submit button made visible; only the first
                        // entry of dataList is ever used.
                        if (Utils.isListEmpty(resp.dataList) || resp.dataList.get(0) == null
                                || resp.dataList.get(0).itemList == null) {
                            DeductionSpouseEditActivity.this.dismissAllDialog();
                            return;
                        }
                        itemList = resp.dataList.get(0).itemList.dataList;
                        haveData = resp.dataList.get(0).itemList.haveData;
                        // Chained instead of run in parallel, so the nationality table is fetched
                        // only once items exist and processSelectedData can resolve their codes.
                        requestCommonInfo();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        DeductionSpouseEditActivity.this.dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void requestCommonInfo() {
        RetrofitClient.getTaxCommonInfo(LocalJsonType.NATIONALITIES.getValue()).compose(this.bindToLifecycle())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody resp) {
                        try {
                            // Order matters: localInfo must hold the nationalities before
                            // processSelectedData builds code lists from them. The submit button
                            // is made visible only after both steps run; an IOException while
                            // reading the body is just logged and leaves the button untouched.
                            processLocalData(resp.string());
                            processSelectedData();
                            submitTv.setVisibility(View.VISIBLE);
                        } catch (IOException e) {
                            Logger.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        DeductionSpouseEditActivity.this.dismissAllDialog();
                        // Shows a generic failure toast; items from the first request stay unshown
                        // because update is never called.
                        ToastUtils.showToast(DeductionSpouseEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        // Also closes the indicator left open by the first request.
                        DeductionSpouseEditActivity.this.dismissAllDialog();
                    }
                });
    }

    /**
     * 处理查询到的配偶信息，解析其中特殊数据
     */
    private void processSelectedData() {
        if (itemList != null) {
            for (DeductionInfoCollectItem item : itemList) {
                // Passes the adapter whether the A001834 item holds 00900, before the list is
                // handed over.
                if ("A001834".equals(item.itemId)) {
                    mAdapter.setSpouse("00900".equals(item.value));
                }
                // itemType must be numeric text, since parseInt throws otherwise. Among type 6
                // items only A001833 gets a code list from local data; other type 6 items keep
                // whatever codeList the server sent.
                if (Integer.parseInt(item.itemType) == 6) {
                    if ("A001833".equals(item.itemId)) {
                        item.codeList = getCodeItem(LocalJsonType.NATIONALITIES, item);
                    }
                }
            }
            // First point at which the rows actually receive data.
            mAdapter.update(itemList);
        }
    }

    /**
     * 根据编码值获取本地缓存数据中相应字符串内容显示
     */
    private List<CodeItem> getCodeItem(LocalJsonType type, DeductionInfoCollectItem item) {
        // Returns null when there is no value; otherwise a list holding at most the first
        // nationality whose itemId equals the value. An unmatched code gives an empty list, and in
        // both cases bindData case 6 leaves the raw code on screen.
        if (item == null || StringUtils.isEmpty(item.value)) {
            return null;
        }
        List<CodeItem> resultList = new ArrayList<>();
        // Only NATIONALITIES is handled; any other type gives an empty list.
        switch (type) {
            case NATIONALITIES:
                List<CodeItem> nationalities = localInfo.nationalities;
                if (!Utils.isListEmpty(nationalities)) {
                    for (CodeItem codeItem : nationalities) {
                        if (item.value.equals(codeItem.itemId)) {
                            resultList.add(codeItem);
                            break;
                        }
                    }
                }
                break;
        }
        return resultList;
    }

    private void processLocalData(String rawData) {
        if (StringUtils.isEmpty(rawData)) {
            return;
        }
        // Only a non-null nationalities list replaces the current one, so a reply without it keeps
        // what localInfo already held.
        LocalInfo localDate = JSON.parseObject(rawData, LocalInfo.class);
        if (localDate != null) {
            if (localDate.nationalities != null) {
                localInfo.nationalities = localDate.nationalities;
            }
        }
    }

    private void requestSaveSpouseInfo() {
        EditDeductionSpouseInfoReq req = new EditDeductionSpouseInfoReq();
        req.update_status = haveData;
        // Serialised from the current state of itemList at the moment of submit.
        req.data = getItemDatas();

        RetrofitClient.saveDeductionSpouseInfo(req).compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResp) {
                        if (NetworkUtil.checkNetworkResponse(DeductionSpouseEditActivity.this, baseResp)) {
                            // When the check passes, a success dialog with the server message
                            // closes itself after 3000 ms, and only then is RESULT_OK set and the
                            // activity finished; when it fails, the screen stays open.
                            AutoCountDownDialogFragment.newInstance(baseResp.msg,
                                    R.drawable.ic_success, 3000L,
                                    new AutoCountDownDialogFragment.OnCloseEventListener() {
                                        @Override
                                        public void afterClose() {
                                            setResult(RESULT_OK);
                                            DeductionSpouseEditActivity.this.finish();
                                        }
                                    }).show(DeductionSpouseEditActivity.this
                                    .getSupportFragmentManager(), "save_deduction_bank_card_success");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        DeductionSpouseEditActivity.this.dismissAllDialog();
                        // A network error keeps the screen and all entered values so the user can
                        // submit again.
                        ToastUtils.showToast(DeductionSpouseEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        DeductionSpouseEditActivity.this.dismissAllDialog();
                    }
                });
    }

    private String getItemDatas() {
        JSONArray resultInfoArr = new JSONArray();
        if (!Utils.isListEmpty(itemList)) {
            // isSpouse turns true at the A001834 item holding 00900 and stays true, so only items
            // after it are cleared; the order of itemList decides which fields are blanked.
            boolean isSpouse = false;
            for (int i = 0; i < itemList.size(); i++) {
                DeductionInfoCollectItem item = itemList.get(i);
                // Type 7 items are never sent.
                if ("7".equals(item.itemType)) {
                    continue;
                }

                JSONObject dataItem = new JSONObject();
                dataItem.put("itemId", item.itemId);

                if ("A001834".equals(item.itemId) && "00900".equals(item.value)) {
                    isSpouse = true;
                }
                // Example: items [X, A001834=00900, Y] send X and A001834 with their own value and
                // itemNotnull, and Y with value "" and itemNotnull 00900.
                if (isSpouse && !"A001834".equals(item.itemId)) {
                    dataItem.put("value", "");
                    dataItem.put("itemNotnull", "00900");
                } else {
                    dataItem.put("value", item.value);
                    dataItem.put("itemNotnull", item.itemNotnull);
                }
                resultInfoArr.add(dataItem);
            }
        }
        // An empty or null itemList gives an empty JSON array.
        return JSON.toJSONString(resultInfoArr);
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onViewClick(View view) {
        // Returns early while isWindowLocked reports true, so taps during that time are ignored.
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_submit:
                // The save request is sent only after validation passes.
                if (validateData()) {
                    requestSaveSpouseInfo();
                }
                break;
            default:
                break;
        }
    }

    private boolean validateData() {
        if (itemList != null) {
            // A first pass sets isSpouse from the A001834 item before any item is checked; if
            // several carry that id, the last one wins.
            boolean isSpouse = false;
            for (DeductionInfoCollectItem item : itemList) {
                if ("A001834".equals(item.itemId)) {
                    isSpouse = "00900".equals(item.value);
                }
            }
            // When isSpouse is true, only A001834 itself is checked; otherwise every item whose
            // itemNotnull is 00901 must have a non-empty value, type 7 items included. The first
            // failure shows a toast naming that item and stops.
            for (DeductionInfoCollectItem item : itemList) {
                if (isSpouse) {
                    if ("A001834".equals(item.itemId)) {
                        if ("00901".equals(item.itemNotnull)) {
                            if (StringUtils.isEmpty(item.value)) {
                                ToastUtils.showToast(this, String.format(getResources()
                                        .getString(R.string.item_can_not_null_tip), item.itemName));
                                return false;
                            }
                        }
                    }
                } else {
                    if ("00901".equals(item.itemNotnull)) {
                        if (StringUtils.isEmpty(item.value)) {
                            ToastUtils.showToast(this, String.format(getResources()
                                    .getString(R.string.item_can_not_null_tip), item.itemName));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private void initAdapter() {
        // itemList is still null here.
        mAdapter = new DeductionSpouseAdapter<>(itemList, itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    private ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder> itemViewCreator
            = new ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder>() {

        @Override
        public DeductionEditViewHolder createHolder(int position, ViewGroup parent) {
            return new DeductionEditViewHolder(DeductionSpouseEditActivity.this, LayoutInflater.from
                    (DeductionSpouseEditActivity.this).inflate(R.layout.item_deduction_edit, parent, false));
        }

        @Override
        public void bindData(final int position, final DeductionEditViewHolder holder,
                             final DeductionInfoCollectItem data) {
            // Parsed once per bind and captured by the click listener below.
            final int itemType = Integer.parseInt(data.itemType);
            // Required items show their name in grey followed by a red asterisk.
            if ("00901".equals(data.itemNotnull)) {
                holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
            } else {
                holder.itemNameTv.setText(data.itemName);
            }

            // Holders are reused across positions, so the old watcher is removed first; without
            // this, typing in a recycled row would also write into the item it showed before.
            if (holder.contentWatcher != null) {
                holder.contentEt.removeTextChangedListener(holder.contentWatcher);
            }
            holder.contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        data.value = s.toString();
                    }
                }
            };
            // The watcher is attached before setText, so the setText below fires afterTextChanged
            // and writes the shown text back into data.value; a null value becomes an empty string
            // this way.
            holder.contentEt.addTextChangedListener(holder.contentWatcher);

            holder.contentEt.setText(data.value);
            // Shows the raw value first; case 6 may replace it with display names.
            holder.selectContentTv.setText(data.value);
            if (!StringUtils.isEmpty(data.tip)) {
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            } else {
                holder.contentEt.setHint(null);
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }


            // A readOnly of 1 disables both views and greys their text and hint. Any other value
            // re-enables them and restores the dark colours, which a recycled holder needs.
            if ("1".equals(data.readOnly)) {
                holder.contentEt.setEnabled(false);
                holder.selectContentTv.setEnabled(false);

                holder.contentEt.setTextColor(getResources().getColor(R.color.color_999999));
                holder.selectContentTv.setTextColor(getResources().getColor(R.color.color_999999));
                holder.selectContentTv.setHintTextColor(getResources().getColor(R.color.color_999999));
            } else {
                holder.contentEt.setEnabled(true);
                holder.selectContentTv.setEnabled(true);
                holder.contentEt.setTextColor(getResources().getColor(R.color.color_333333));
                holder.selectContentTv.setTextColor(getResources().getColor(R.color.color_333333));
                holder.selectContentTv.setHintTextColor(getResources().getColor(R.color.color_333333));
            }

            // Types 1 to 4 use the text field with different input types; 5, 6 and 8 hide it and
            // show the tappable text instead. Type 7 and unknown types fall to default and keep
            // whatever visibility the recycled holder had.
            switch (itemType) {
                case 1:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    break;
                case 3:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 4:
                    // 长文本
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 5:
                    // 日期选择
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    break;
                case 6:
                    // 通用
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    // The value is split on |, each id is replaced by the name of the first
                    // matching code, and names are joined with single spaces. Example: value "a|b"
                    // with codes a→A and b→B shows "A B"; ids with no match are skipped, and if
                    // none match, the text is set to empty.
                    if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                        String[] values = data.value.split("\\|");
                        if (values.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (String value : values) {
                                for (CodeItem item : data.codeList) {
                                    if (item.itemId.equals(value)) {
                                        sb.append(item.itemName);
                                        sb.append(" ");
                                        break;
                                    }
                                }
                            }
                            if (sb.length() > 0) {
                                // Removes the trailing space left after the last name.
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            holder.selectContentTv.setText(sb.toString());
                        }
                    }
                    break;
                case 8:
                    // 日期选择，格式2017-07
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Applied after the switch, so it overrides the input type chosen for this item's
            // type.
            if ("A001808".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // The listener is replaced on every bind, so it always acts on this position's data
            // and holder. Type 5 opens a full date picker, 8 a year-month picker, and 6 either the
            // selection page for A001833 or the wheel dialog; other types do nothing on tap.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hideSoftKeyboard(DeductionSpouseEditActivity.this);
                    if (itemType == 5) {
                        selectDate(holder, data);
                    } else if (itemType == 8) {
                        selectDateWithoutDay(holder, data);
                    } else if (itemType == 6) {
                        if ("A001833".equals(data.itemId)) {
                            gotoSelectLocalInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES);
                        } else {
                            selectCommonData(holder, data);
                        }
                    }
                }
            });
        }
    };

    /**
     * 日期选择，格式为2019-08-16
     *
     * @param data item数据
     */
    private void selectDate(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
        // The picker starts at the stored date when the value is non-empty, otherwise today; the
        // picked date is saved as yyyy-MM-dd and shown at once without a rebind.
        Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        Date selectedDate = !StringUtils.isEmpty(data.value) ? formatDateTime(PATTERN_DATE, data.value)
                : currentDate;

        final Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(selectedDate);

        DateTimePickerUtil.showDateTimePicker(this, calendar, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_DATE, date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * 年月选择，格式为2019-07
     *
     * @param data item数据
     */
    private void selectDateWithoutDay(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
        // Same flow as selectDate with yyyy-MM; for example, a stored "2019-07" parses to the
        // first day of July 2019 as the start point.
        Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        Date selectedDate = !StringUtils.isEmpty(data.value) ? formatDateTime(PATTERN_YYYYMM, data.value)
                : currentDate;

        final Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(selectedDate);

        DateTimePickerUtil.showDateWithoutDayPicker(this, calendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_YYYYMM, date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * Formats with Locale.CHINESE; a null date gives an empty string.
     */
    private String formatDateTime(String pattern, Date date) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
            return sdf.format(date);
        }
        return "";
    }

    /**
     * Returns null when the text is null or does not match the pattern.
     */
    private Date formatDateTime(String pattern, String dateTime) {
        if (dateTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Joins the text in grey and the hint in red, skipping either one when empty; ("Name", "*")
     * gives "Name*" with only the asterisk red.
     */
    private SpannableStringBuilder formatRichText(String text, String hint) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");

        if (!StringUtils.isEmpty(text)) {
            SpannableString ssNotification = new SpannableString(text);
            ssNotification.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                    0, ssNotification.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ssNotification);
        }

        if (!StringUtils.isEmpty(hint)) {
            SpannableString ssHint = new SpannableString(hint);
            ssHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)),
                    0, ssHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ssHint);
        }

        return ssb;
    }

    /**
     * Fills the wheel with codeList names and preselects the index whose itemId equals the current
     * value, or 0 when none match; codeList must be non-null.
     */
    private void selectCommonData(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
        List<String> displayList = new ArrayList<>();
        int value = 0;
        for (int i = 0; i < data.codeList.size(); i++) {
            CodeItem item = data.codeList.get(i);
            displayList.add(item.itemName);
            if (item.itemId.equals(data.value)) {
                value = i;
            }
        }
        WheelSelectDialogFragment.newInstance(displayList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the chosen id and shows its name; for A001834 the adapter flag is
                // refreshed, and notifyDataSetChanged then rebinds every row so they all reflect
                // it.
                data.value = data.codeList.get(index).itemId;
                holder.selectContentTv.setText(data.codeList.get(index).itemName);

                if ("A001834".equals(data.itemId)) {
                    mAdapter.setSpouse("00900".equals(data.value));
                }
                mAdapter.notifyDataSetChanged();
            }
        }, value, true)
                .show(getSupportFragmentManager(), "select_" + data.itemId);
    }

    /**
     * optionPosition is sent so the selection page can return it and the result lands on the right
     * row; parentId is added only when non-empty, and the one call here passes null.
     */
    private void gotoSelectLocalInfoPage(int pos, String title, String parentId, LocalJsonType type) {
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", pos);
        intent.putExtra("title", title);
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        intent.putExtra("localJsonType", type);
        startActivityForResult(intent, REQUEST_SELECT_LOCAL_INFO);
    }

    /**
     * Replaces the row's codeList with the selection and sets value to their ids joined by |, so
     * bindData case 6 can map them back to names.
     */
    private void updateSelectDataToView(int position, List<CodeItem> newDataList) {
        DeductionInfoCollectItem item = mAdapter.getItem(position);
        item.codeList = newDataList;
        item.value = getSelectedValue(newDataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Example: ids x and y give "x|y"; a null or empty list gives an empty string.
     */
    private String getSelectedValue(List<CodeItem> itemList) {
        StringBuilder sb = new StringBuilder();
        if (!Utils.isListEmpty(itemList)) {
            for (CodeItem item : itemList) {
                sb.append(item.itemId);
                sb.append("|");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the row unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_LOCAL_INFO:
                    // A missing optionPosition defaults to -1 and is ignored.
                    int optionPosition = data.getIntExtra("optionPosition", -1);
                    if (optionPosition >= 0) {
                        List<CodeItem> selectedList
                                = (List<CodeItem>) data.getSerializableExtra("selectResult");
                        updateSelectDataToView(optionPosition, selectedList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
