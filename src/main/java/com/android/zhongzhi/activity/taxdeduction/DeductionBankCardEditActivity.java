/*
 * Loads the deduction bank-card form from the server, lets the user edit it row by row, and saves
 * it back. initViews creates an empty adapter, then requestBankCardInfo fetches the rows; on
 * success it chains requestCommonInfo, which loads the bank dictionary into localInfo before
 * processSelectedData attaches matching bank entries and hands the rows to the adapter. bindData
 * writes typed text straight into each row's value, and the date, month and wheel pickers and
 * SelectTaxRelevantInfoActivity (through onActivityResult) do the same. Submitting runs
 * validateData, then requestSaveBankCardInfo serialises the rows with getItemDatas and finishes
 * with RESULT_OK once the success dialog closes.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.request.EditDeductionBankCardInfoReq;
import com.android.zhongzhi.bean.response.DeductionBankCardResp;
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
import com.android.zhongzhi.util.ValidatorUtils;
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
 * 编辑银行卡信息
 */
public class DeductionBankCardEditActivity extends BaseActivity {

    /**
     * Bound by the ButterKnife binding class; shows one row per DeductionInfoCollectItem through
     * mAdapter.
     */
    @BindView(R.id.lv_content)
    ListView contentLv;
    /**
     * Its clicks reach onViewClick through the binding class, which debounces them.
     */
    @BindView(R.id.tv_submit)
    RoundTextView submitTv;

    /**
     * Created in initAdapter while itemList is still null; it gets rows only when
     * processSelectedData calls update.
     */
    private BaseListAdapter<DeductionInfoCollectItem, DeductionEditViewHolder> mAdapter;
    /**
     * Rows from the first element of the load response. The adapter, validateData and getItemDatas
     * all read this same list, and edits change its items in place. It stays null if loading
     * fails.
     */
    private List<DeductionInfoCollectItem> itemList;
    /**
     * Copied from the load response and sent unchanged as update_status when saving.
     */
    private boolean haveData;
    /**
     * Holds the bank dictionary. It is created empty in initViews and its banks list is filled by
     * processLocalData, so getCodeItem finds no match until the dictionary has arrived.
     */
    private LocalInfo localInfo;

    /**
     * Used for type 5 rows; e.g. 5 March 2019 is stored as "2019-03-05".
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";// 日期格式
    /**
     * Used for type 8 rows; e.g. March 2019 is stored as "2019-03".
     */
    private static final String PATTERN_YYYYMM = "yyyy-MM";// yyyy-MM格式
    /**
     * Matched in onActivityResult to tell bank-selection results apart from others.
     */
    private static final int REQUEST_SELECT_LOCAL_INFO = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_deduction_bank_card_edit;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.title_bank_card);
        // Must exist before requestCommonInfo, because processLocalData writes into it rather than
        // replacing it.
        localInfo = new LocalInfo();
        // The adapter has to be attached before the request, since processSelectedData calls
        // mAdapter.update.
        initAdapter();
        requestBankCardInfo();
    }

    /**
     * 请求银行卡信息
     */
    private void requestBankCardInfo() {
        // compose(bindToLifecycle()) ties the subscription to the activity lifecycle, so callbacks
        // stop once it ends.
        RetrofitClient.getDeductionBankCardInfo().compose(bindToLifecycle())
                .subscribe(new Observer<DeductionBankCardResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // On success the loading indicator stays up here, because the chained
                        // requestCommonInfo dismisses it in onComplete.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull DeductionBankCardResp resp) {
                        // Rows are taken only when the response passes the common check and its
                        // first element has an itemList. In any other case itemList keeps its
                        // previous value and the dialogs are closed.
                        if (NetworkUtil.checkNetworkResponse(DeductionBankCardEditActivity.this, resp)
                                && !Utils.isListEmpty(resp.dataList)
                                && resp.dataList.get(0) != null
                                && resp.dataList.get(0).itemList != null) {
                            itemList = resp.dataList.get(0).itemList.dataList;
                            haveData = resp.dataList.get(0).itemList.haveData;
                            // 请求常用下拉数据
                            requestCommonInfo();
                        } else {
                            dismissAllDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                    }

                    // Left empty on purpose: on the success path the dialogs are closed by the
                    // chained common-info request.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求常用信息
     */
    private void requestCommonInfo() {
        // Asks for the BANKS dictionary and reads it as a raw body, so it can be parsed into
        // LocalInfo here.
        RetrofitClient.getTaxCommonInfo(LocalJsonType.BANKS.getValue())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Order matters: processLocalData must fill localInfo.banks before
                        // processSelectedData looks up codes in it.
                        try {
                            processLocalData(responseBody.string());
                            processSelectedData();
                        } catch (IOException e) {
                            // If reading the body fails, the error is only logged and the adapter
                            // is never updated. onComplete still closes the loading dialog.
                            Logger.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionBankCardEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }


    /**
     * Goes through every row. Only the type 6 row with itemId A001807 changes: it gets a codeList
     * holding the dictionary entry whose itemId equals its current value, so bindData can show a
     * name instead of the code. All other types fall through untouched.
     */
    private void processSelectedData() {
        for (DeductionInfoCollectItem item : itemList) {
            switch (Integer.parseInt(item.itemType)) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    if ("A001807".equals(item.itemId)) {
                        item.codeList = getCodeItem(LocalJsonType.BANKS, item);
                    }
                    break;
                default:
                    break;
            }
        }
        // This is the first time the adapter receives rows after loading.
        mAdapter.update(itemList);
    }

    /**
     * 获取请求字典类型的匹配项
     *
     * @param type 字段类型
     * @return 匹配项
     */
    private List<CodeItem> getCodeItem(LocalJsonType type, DeductionInfoCollectItem item) {
        // Returns null for a missing row or an empty value. It returns an empty list when the
        // dictionary is empty or nothing matches. Otherwise it returns a one-element list: a value
        // equal to some bank's itemId gives [that bank].
        if (item == null || StringUtils.isEmpty(item.value)) {
            return null;
        }
        List<CodeItem> codeItems = new ArrayList<>();
        CodeItem codeItem = null;
        switch (type) {
            case BANKS:
                List<CodeItem> codeItemList = localInfo.banks;
                if (Utils.isListEmpty(codeItemList)) {
                    return codeItems;
                }

                // The first entry whose itemId equals the row value wins, and later duplicates are
                // ignored.
                for (CodeItem item1 : codeItemList) {
                    if (item.value.equals(item1.itemId)) {
                        codeItem = item1;
                        break;
                    }
                }
                if (codeItem != null) {
                    codeItems.add(codeItem);
                }
                break;
            default:
                break;
        }
        return codeItems;
    }

    /**
     * 解析本地数据
     *
     * @param localJsonData json数据
     */
    private void processLocalData(String localJsonData) {
        // If the JSON is empty or has no banks, localInfo.banks keeps whatever it held before.
        if (!StringUtils.isEmpty(localJsonData)) {
            LocalInfo info = JSON.parseObject(localJsonData, LocalInfo.class);
            if (info != null && info.banks != null) {
                localInfo.banks = info.banks;
            }
        }
    }

    /**
     * 保存银行卡信息
     */
    private void requestSaveBankCardInfo() {
        EditDeductionBankCardInfoReq req = new EditDeductionBankCardInfoReq();
        // update_status echoes the haveData flag from the load, and data is the JSON array string
        // built by getItemDatas.
        req.update_status = haveData;
        req.data = getItemDatas();
        RetrofitClient.saveDeductionBankCardInfo(req).compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        if (NetworkUtil.checkNetworkResponse(DeductionBankCardEditActivity.this, baseResponse)) {
                            // After a successful save, the dialog shows the server message and
                            // closes itself after 3000 ms. Only then is RESULT_OK set and the
                            // activity finished, so the caller sees success after the dialog is
                            // gone.
                            AutoCountDownDialogFragment.newInstance(baseResponse.msg, R.drawable.ic_success, 3000L,
                                    new AutoCountDownDialogFragment.OnCloseEventListener() {
                                        @Override
                                        public void afterClose() {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }).show(getSupportFragmentManager(), "save_deduction_bank_card_success");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionBankCardEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 获取所有项的数据
     *
     * @return 每行的数据
     */
    private String getItemDatas() {
        // Builds one {itemId, value, itemNotnull} object per row and skips rows whose itemType is
        // "7". A null or empty list gives "[]"; two editable rows give a two-element array.
        JSONArray jsonArray = new JSONArray();
        if (!Utils.isListEmpty(itemList)) {
            for (DeductionInfoCollectItem item : itemList) {
                if ("7".equals(item.itemType)) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("itemId", item.itemId);
                object.put("value", item.value);
                object.put("itemNotnull", item.itemNotnull);
                jsonArray.add(object);
            }
        }
        return JSON.toJSONString(jsonArray);
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onViewClick(View v) {
        // Returns with no action while isWindowLocked reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit:
                // Saving is requested only when every row passes validateData.
                if (validateData()) {
                    requestSaveBankCardInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验填写的数据
     *
     * @return 真假
     */
    private boolean validateData() {
        // Blocks the submit with no message while the rows have not loaded.
        if (itemList == null) {
            return false;
        }
        for (DeductionInfoCollectItem item : itemList) {
            // Stops at the first failing row. A row marked 00901 with an empty value shows the
            // can't-be-empty tip with its name. Otherwise an A001808 row must pass
            // ValidatorUtils.validateBankCard. Because of the else, an empty required A001808 row
            // only triggers the first tip.
            if ("00901".equals(item.itemNotnull) && StringUtils.isEmpty(item.value)) {
                ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip), item.itemName));
                return false;
            } else if ("A001808".equals(item.itemId)) {
                if (!ValidatorUtils.validateBankCard(item.value)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.input_bank_card_error_tip));
                    return false;
                }
            }
        }
        return true;
    }

    private void initAdapter() {
        // itemList is still null at this point; mAdapter.update supplies the rows later.
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    //适配器创建
    private ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder> itemViewCreator = new ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder>() {
        // Each row view is inflated from item_deduction_edit and wrapped in a
        // DeductionEditViewHolder that bindData then fills.
        @Override
        public DeductionEditViewHolder createHolder(int viewType, ViewGroup parent) {
            DeductionEditViewHolder holder = new DeductionEditViewHolder(DeductionBankCardEditActivity.this, LayoutInflater.from(DeductionBankCardEditActivity.this)
                    .inflate(R.layout.item_deduction_edit, parent, false));
            return holder;
        }

        @Override
        public void bindData(final int position, final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
            // Rows marked 00901 get a grey name followed by a red asterisk from formatRichText.
            if ("00901".equals(data.itemNotnull)) {
                holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
            } else {
                holder.itemNameTv.setText(data.itemName);
            }
            // Views are recycled, so the watcher of the row this view showed before is removed
            // first. Otherwise typing here would write into that old row.
            if (holder.contentWatcher != null) {
                holder.contentEt.removeTextChangedListener(holder.contentWatcher);
            }
            holder.contentWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        data.value = s.toString();
                    }
                }
            };
            // The watcher is attached before setText, so setText itself runs afterTextChanged and
            // writes the shown text back into data.value. A null value comes back as an empty
            // string.
            holder.contentEt.addTextChangedListener(holder.contentWatcher);
            holder.contentEt.setText(data.value);
            // Shows the raw value first; type 6 rows replace it below with the matching names.
            holder.selectContentTv.setText(data.value);

            if (!StringUtils.isEmpty(data.tip)) {
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            } else {
                // With no tip, only the selector gets the fallback hint; the edit box keeps its
                // recycled hint.
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }
            // A readOnly of "1" disables both views and greys their text. Every other value
            // enables them with the darker colour, which resets recycled views.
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

            // The type picks the widget: 1 number, 2 decimal, 3 and 4 text, 5 date picker, 6 code
            // selector, 8 year-month picker. Other values, such as 7, change no visibility here.
            final int itemType = Integer.parseInt(data.itemType);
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
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case 3:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 4:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 5:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    break;
                case 6:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    // The value may hold several codes joined by '|', the format getSelectedValue
                    // builds. Each code is mapped to its codeList name and the names are joined
                    // with spaces; for example "a|b" with names A and B shows "A B". Codes with no
                    // match are left out.
                    if (!StringUtils.isEmpty(data.value)) {
                        if (!Utils.isListEmpty(data.codeList)) {
                            String[] values = data.value.split("\\|");
                            if (values.length > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (String value : values) {
                                    for (CodeItem codeItem : data.codeList) {
                                        if (codeItem.itemId.equals(value)) {
                                            builder.append(codeItem.itemName).append(" ");
                                            break;
                                        }
                                    }
                                }
                                if (builder.length() > 0) {
                                    // Removes the trailing space left by the last appended name.
                                    builder.deleteCharAt(builder.length() - 1);
                                }
                                holder.selectContentTv.setText(builder.toString());
                            }
                        }
                    }
                    break;
                case 8:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    break;
            }

            // Placed after the switch so it overrides whatever input type the switch set.
            if ("A001808".equals(data.itemId)) {// 银行卡
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Tapping the selector hides the keyboard and opens the picker for the row type. For
            // A001807 the adapter position is passed along so onActivityResult can find the row
            // again. Other type 6 rows use the wheel over their codeList.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideSoftKeyboard(DeductionBankCardEditActivity.this);
                    if (itemType == 5) {
                        selectDate(holder, data);
                    } else if (itemType == 8) {
                        selectDateWithoutDay(holder, data);
                    } else if (itemType == 6) {
                        if ("A001807".equals(data.itemId)) {
                            gotoSelectLocalInfoPage(position, data.itemName, null, LocalJsonType.BANKS);
                        } else {
                            selectCommonData(holder, data);
                        }
                    }
                }
            });
        }
    };

    /**
     * SpannableStringBuilder实现部分文字颜色不同
     *
     * @param text          需要显示的文字
     * @param mandatoryText 需要显示的符号
     */
    private SpannableStringBuilder formatRichText(String text, String mandatoryText) {
        // Appends the name in grey and then the mark in red; an empty part is skipped. If both
        // parts are empty, the result is an empty builder.
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipBuilder.append(spannableString);
        }
        if (!StringUtils.isEmpty(mandatoryText)) {
            SpannableString mandatoryString = new SpannableString(mandatoryText);
            mandatoryString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)), 0, mandatoryString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipBuilder.append(mandatoryString);
        }
        return tipBuilder;
    }

    /**
     * 选择年月日
     */
    private void selectDate(DeductionEditViewHolder editHolder, DeductionInfoCollectItem data) {
        // The picker starts at today unless the row already holds a yyyy-MM-dd value.
        Date startDate = CalendarUtils.getCalendarInstance().getTime();
        if (!StringUtils.isEmpty(data.value)) {
            startDate = formatDateTime(PATTERN_DATE, data.value);
        }
        Calendar startDateCalendar = CalendarUtils.getCalendarInstance();
        startDateCalendar.setTime(startDate);
        DateTimePickerUtil.showDateTimePicker(DeductionBankCardEditActivity.this, startDateCalendar, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is stored in the row and shown right away, without rebinding the
                // list.
                data.value = formatDateTime(PATTERN_DATE, date);
                editHolder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * 选择年月
     */
    private void selectDateWithoutDay(final DeductionEditViewHolder editHolder, final DeductionInfoCollectItem data) {
        // Same flow as selectDate, but with the yyyy-MM pattern and a picker that has no day
        // column.
        Date startDate = CalendarUtils.getCalendarInstance().getTime();
        if (!StringUtils.isEmpty(data.value)) {
            startDate = formatDateTime(PATTERN_YYYYMM, data.value);
        }
        Calendar startDateCalendar = CalendarUtils.getCalendarInstance();
        startDateCalendar.setTime(startDate);
        DateTimePickerUtil.showDateWithoutDayPicker(this, startDateCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_YYYYMM, date);
                editHolder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * Formats with a Chinese-locale SimpleDateFormat; a null date gives "".
     */
    private String formatDateTime(String pattern, Date time) {
        if (time != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            return dateFormat.format(time);
        }
        return "";
    }

    /**
     * Parses with the given pattern. A null input or text that does not match the pattern gives
     * null.
     */
    private Date formatDateTime(String pattern, String time) {
        if (time != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return dateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 跳转选择本地信息
     *
     * @param optionPosition 选项位置
     * @param title          标题
     * @param parentId       父ID
     * @param localJsonType  本地信息类型
     */
    private void gotoSelectLocalInfoPage(int optionPosition, String title, String parentId, LocalJsonType localJsonType) {
        // Passes the row position, the title, the parentId (only when not empty) and the
        // LocalJsonType enum. The selection screen is expected to return optionPosition and
        // selectResult.
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", optionPosition);
        intent.putExtra("title", title);
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        intent.putExtra("localJsonType", localJsonType);
        startActivityForResult(intent, REQUEST_SELECT_LOCAL_INFO);
    }

    /**
     * 展示获取更新选择的数据到view中
     *
     * @param optionPosition 选择位置
     * @param selectedData   选择的数据
     */
    private void updateSelectDataToView(int optionPosition, List<CodeItem> selectedData) {
        // Replaces the row's codeList with the selection and rebuilds its value as '|'-joined ids.
        // notifyDataSetChanged then rebinds, so the type 6 branch turns those ids back into names.
        DeductionInfoCollectItem item = mAdapter.getItem(optionPosition);
        item.codeList = selectedData;
        item.value = getSelectedValue(selectedData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取已选择项字符串
     *
     * @param selectedData 选择的数据
     * @return 已选择项字符串
     */
    private String getSelectedValue(List<CodeItem> selectedData) {
        // Joins the ids with '|' and drops the final separator, so ids x and y give "x|y". A null
        // or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (!Utils.isListEmpty(selectedData)) {
            for (CodeItem item : selectedData) {
                builder.append(item.itemId).append("|");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    private void selectCommonData(final DeductionEditViewHolder viewHolder, final DeductionInfoCollectItem data) {
        // The wheel shows the names in codeList order. It starts at the last entry whose itemId
        // equals the current value, or at index 0 when none matches.
        List<String> datas = new ArrayList<>();
        int selectItemId = 0;
        for (int j = 0; j < data.codeList.size(); j++) {
            CodeItem codeItem = data.codeList.get(j);
            datas.add(codeItem.itemName);
            if (codeItem.itemId.equals(data.value)) {
                selectItemId = j;
            }
        }
        // Passed to the dialog as its loop option.
        boolean isLoop = true;
        WheelSelectDialogFragment wheelSelectDialogFragment = WheelSelectDialogFragment.newInstance(datas, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The chosen index points back into codeList: the row stores that entry's itemId
                // and shows its name.
                data.value = data.codeList.get(index).itemId;
                viewHolder.selectContentTv.setText(data.codeList.get(index).itemName);
                mAdapter.notifyDataSetChanged();
            }
        }, selectItemId, isLoop);
        // The tag includes itemId, so each row gets its own fragment tag.
        wheelSelectDialogFragment.show(getSupportFragmentManager(), "select_" + data.itemId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every row unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 选择本地信息
        if (REQUEST_SELECT_LOCAL_INFO == requestCode) {
            List<CodeItem> selectedData;
            // -1 is the default when the extra is missing, and such results are ignored.
            int optionPosition = data.getIntExtra("optionPosition", -1);
            if (optionPosition >= 0) {
                // The selection comes back as a serializable extra and is cast to a CodeItem list.
                selectedData = (List<CodeItem>) data.getSerializableExtra("selectResult");
                updateSelectDataToView(optionPosition, selectedData);
            }
        }
    }
}
