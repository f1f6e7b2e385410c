/*
 * Shows an editable form of tax information items for one information set and nationality, then
 * validates and submits the user's answers. On start it fetches the item definitions from the
 * server, applies the dependency rules between items, downloads the shared code datasets
 * (nationalities, industries, positions, regions, streets, banks) that the set needs, and rebuilds
 * each selection item's code list so that stored ids can be shown as names. The list adapter binds
 * each item to an input box or a selection label, and writes edits straight back into the shared
 * item objects in itemList. Selections come either from a wheel dialog or from a separate
 * selection page whose result returns through onActivityResult. Changing a controlling item clears
 * or locks the items that depend on it.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.app.Activity;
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
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.InfoCollectItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.request.SubmitTaxInfoReq;
import com.android.zhongzhi.bean.response.InfoCollectItemResp;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.fragment.AutoCountDownDialogFragment;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.viewholder.TaxInfoViewHolder;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/** 纳税信息编辑页 */
public class TaxInfoEditActivity extends BaseActivity {

    /**
     * Request code for the selection page; onActivityResult handles a result only when it arrives
     * with this code.
     */
    private static final int ACTION_SELECT_RELEVANT_INFO = 0x01; // 请求选择关联信息

    @BindView(R.id.lv_content) ListView contentLv;

    /**
     * Sent as setId in both the fetch and the submit requests; it also picks the page title and
     * the shared datasets to download, and must parse as an integer.
     */
    private String infoType; // 信息类型
    private String nationality; // 国籍
    /**
     * Stays null until the item request succeeds; every edit, selection and validation reads and
     * writes these same objects, so the list is the single source of the form's state.
     */
    private List<InfoCollectItem> itemList; // 信息数据列表
    /**
     * Filled piece by piece as each dataset response arrives; processLocalData copies only
     * non-null fields, so several responses merge into this one object.
     */
    private LocalInfo localInfo; // 本地数据集

    /**
     * Built around itemList before the data exists and handed the real list later through update
     * in processSelectedData.
     */
    private BaseListAdapter<InfoCollectItem, TaxInfoViewHolder> mAdapter;

    /**
     * Creates and binds one row per item; each row shows either a free-text box or a tappable
     * selection label depending on the item's itemType, and its callbacks write the user's choice
     * into the bound InfoCollectItem.
     */
    private ViewCreator<InfoCollectItem, TaxInfoViewHolder> itemViewCreator =
            new ViewCreator<InfoCollectItem, TaxInfoViewHolder>() {

                // Format used both to parse a stored date value for the picker and to write the
                // picked date back, so stored dates look like 2020-01-31.
                private static final String PATTERN_DATE = "yyyy-MM-dd";

                @Override
                public TaxInfoViewHolder createHolder(int viewType, ViewGroup parent) {
                    // Inflated with attachToRoot false because the ListView adds the row itself.
                    return new TaxInfoViewHolder(
                            LayoutInflater.from(TaxInfoEditActivity.this)
                                    .inflate(R.layout.item_tax_info, parent, false));
                }

                // Runs on every bind of a possibly recycled holder, so every visual property
                // (text, hint, colours, enabled state, visibility, input type, click listener) is
                // set on each path rather than left from a previous row.
                @Override
                public void bindData(
                        final int position, final TaxInfoViewHolder holder,
                        final InfoCollectItem data) {
                    // 设置项名称
                    if ("00901".equals(data.itemNotnull)) {
                        // 必填项
                        holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
                    } else {
                        // 非必填项
                        holder.itemNameTv.setText(data.itemName);
                    }
                    // 通过内容文本变化监听回调，记录结果
                    if (holder.contentWatcher != null) {
                        // The ListView reuses holders; without removing the old watcher, typing
                        // here would also write into the item that this holder showed before.
                        holder.contentEt.removeTextChangedListener(holder.contentWatcher);
                    }
                    // A new watcher is made per bind so that it captures the current data object;
                    // only afterTextChanged is used, storing the whole text as the item's value.
                    holder.contentWatcher =
                            new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (s != null) {
                                        data.value = s.toString();
                                    }
                                }
                            };
                    // The watcher is attached before setText, so setText fires it and stores the
                    // same text back; a null value is shown as empty text and therefore becomes an
                    // empty string.
                    holder.contentEt.addTextChangedListener(holder.contentWatcher);
                    // 设置内容文本、选择的内容文本
                    holder.contentEt.setText(data.value);
                    // For selection rows this raw value is replaced later by resolved names in the
                    // itemType 6 branch; date rows show the stored yyyy-MM-dd string as is.
                    holder.selectContentTv.setText(data.value);
                    if ("A500031".equals(data.itemId)) {
                        // 无数据时默认提示0
                        if (StringUtils.isEmpty(data.value)) {
                            // Set before the tip branch, so a non-empty tip overrides this "0"
                            // hint.
                            holder.contentEt.setHint("0");
                        }
                    }
                    // 提示文本
                    if (!StringUtils.isEmpty(data.tip)) {
                        holder.contentEt.setHint(data.tip);
                        holder.selectContentTv.setHint(data.tip);
                    } else {
                        // Only the selection label gets the default hint; the input box keeps
                        // whatever hint it had, which may come from an earlier row.
                        holder.selectContentTv.setHint(R.string.overtime_sel);
                    }
                    // 输入框状态调整（只读控制）
                    if ("1".equals(data.readOnly)) {
                        // 输入框不可编辑
                        holder.contentEt.setEnabled(false);
                        // A read-only row disables both widgets, so the selection label's click
                        // listener set below does nothing.
                        holder.selectContentTv.setEnabled(false);
                        // 设置输入框内容、提示的文本为“只读”颜色
                        holder.contentEt.setTextColor(getResources().getColor(R.color.color_999999));
                        holder.selectContentTv.setTextColor(
                                getResources().getColor(R.color.color_999999));
                        holder.selectContentTv.setHintTextColor(
                                getResources().getColor(R.color.color_999999));
                    } else {
                        // 输入框可编辑
                        holder.contentEt.setEnabled(true);
                        holder.selectContentTv.setEnabled(true);
                        // 设置输入框内容、提示的文本正常颜色
                        holder.contentEt.setTextColor(getResources().getColor(R.color.color_333333));
                        holder.selectContentTv.setTextColor(
                                getResources().getColor(R.color.color_333333));
                        holder.selectContentTv.setHintTextColor(
                                getResources().getColor(R.color.color_333333));
                    }
                    // 展示控制
                    int itemType = Integer.parseInt(data.itemType);
                    // itemType must parse as an integer; values 1 to 4 show the input box with a
                    // keyboard type, 5 and 6 show the selection label, anything else leaves
                    // visibility as it was from the previous bind.
                    switch (itemType) {
                        case 1: // 数字输入
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 2: // 小数标识输入
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.contentEt.setInputType(
                                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case 3: // 文本输入
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 4: // 默认输入
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 5: // 日期选择
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            break;
                        case 6: // 选项选择
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            // Both a value and a code list are needed: the value holds ids joined
                            // by "|", and the code list supplies their names.
                            if (!StringUtils.isEmpty(data.value)
                                    && !Utils.isListEmpty(data.codeList)) {
                                // For example a region value "11|1101|110101" splits into three
                                // ids, each of which is looked up in codeList in order.
                                String[] ids = data.value.split("\\|");
                                if (ids.length > 0) {
                                    // 获取所有的展示名称
                                    StringBuilder sb = new StringBuilder();
                                    // The label lets the inner search stop at the first matching
                                    // code and move on to the next id, so each id adds at most one
                                    // name.
                                    out:
                                    for (String id : ids) {
                                        for (CodeItem item : data.codeList) {
                                            if (item.itemId.equals(id)) {
                                                // Only items backed by the shared datasets carry an
                                                // English name; other items always show itemName.
                                                if (isCommonItem(data.itemId) && Locale.ENGLISH
                                                        .getLanguage().equals(
                                                                Constant.getShortLanguage())) {
                                                    // 当前设置语言为英语
                                                    sb.append(item.itemEnName).append(" ");
                                                } else {
                                                    // 非英语设置语种
                                                    sb.append(item.itemName).append(" ");
                                                }
                                                continue out;
                                            }
                                        }
                                    }
                                    // Removes the trailing space left after the last name; ids
                                    // with no match add nothing, so the label can end up empty.
                                    if (sb.length() > 0) {
                                        sb.deleteCharAt(sb.length() - 1);
                                    }
                                    // 设置所选项展示名称
                                    holder.selectContentTv.setText(sb.toString());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Applied after the switch so that these item ids override the keyboard type
                    // chosen by itemType.
                    if ("A500031".equals(data.itemId)) {
                        // 设置数字&小数
                        holder.contentEt.setInputType(
                                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if ("A500019".equals(data.itemId)) {
                        // 设置邮箱地址输入
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else if ("A500023".equals(data.itemId)) {
                        // 银行卡号，设置为数字输入
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    // 点击事件
                    holder.selectContentTv.setOnClickListener(
                            new View.OnClickListener() {
                                // Reads itemType and position captured from this bind, so a
                                // recycled holder acts on the item it currently shows.
                                @Override
                                public void onClick(View v) {
                                    // itemType 5 opens the date picker; itemType 6 opens the full
                                    // selection page for items backed by shared datasets and a
                                    // wheel dialog for all other choice items.
                                    if (itemType == 5) {
                                        // 选择日期
                                        selectMarriageDate(holder, data);
                                    } else if (itemType == 6) {
                                        // A500004 展示中国相关的国籍信息
                                        if ("A500004".equals(data.itemId)) {
                                            // The dataset type tells the selection page which list
                                            // to offer; position comes back in the result so the
                                            // answer reaches this row.
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, null,
                                                    LocalJsonType.NATIONALITIES_CN);
                                        }
                                        // A500063 展示职务数据集中的数据
                                        else if ("A500063".equals(data.itemId)) {
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, null,
                                                    LocalJsonType.POSITION_ONE);
                                        }
                                        // A500014 展示行业数据集中的数据
                                        else if ("A500014".equals(data.itemId)) {
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, null,
                                                    LocalJsonType.PROFESSIONAL_ONE);
                                        }
                                        // A500020、A500021、A500057 展示省市县选项
                                        else if ("A500020".equals(data.itemId)
                                                || "A500021".equals(data.itemId)
                                                || "A500057".equals(data.itemId)) {
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, null,
                                                    LocalJsonType.PROVINCES);
                                        }
                                        // A500038、A500042、A500061 展示街道选项
                                        else if ("A500038".equals(data.itemId)
                                                || "A500042".equals(data.itemId)
                                                || "A500061".equals(data.itemId)) {
                                            // Streets are listed under their area, so the page
                                            // needs the id of the region chosen in the matching
                                            // address item; it stays null when that item is
                                            // absent.
                                            String parentId = null;
                                            // 父级ID取对应省市县项选中的最后一项
                                            if ("A500038".equals(data.itemId)) {
                                                parentId = getSelectedAreaId("A500020");
                                            } else if ("A500042".equals(data.itemId)) {
                                                parentId = getSelectedAreaId("A500021");
                                            } else if ("A500061".equals(data.itemId)) {
                                                parentId = getSelectedAreaId("A500057");
                                            }
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, parentId,
                                                    LocalJsonType.STREET);
                                        }
                                        // A500022 展示银行数据集中的数据
                                        else if ("A500022".equals(data.itemId)) {
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, null,
                                                    LocalJsonType.BANKS);
                                        }
                                        // A500045、A500054 展示除中国外的国籍信息
                                        else if ("A500045".equals(data.itemId)
                                                || "A500054".equals(data.itemId)) {
                                            gotoSelectRelevantInfoPage(
                                                    position, data.itemName, null,
                                                    LocalJsonType.NATIONALITIES_FOREIGN);
                                        }
                                        // 其他选项展示
                                        else {
                                            // Falls back to the item's own code list from the
                                            // server.
                                            selectCommonData(holder, data);
                                        }
                                    }
                                }
                            });
                }

                /**
                 * 选择其他常规项
                 * @param holder 容器
                 * @param data 数据实体
                 */
                private void selectCommonData(final TaxInfoViewHolder holder,
                                              final InfoCollectItem data) {
                    // 取出该项目选项数据，展示用
                    List<String> nameList = new ArrayList<>();
                    // Preselects the entry whose id equals the current value, or the first entry
                    // when none matches or the value is empty.
                    int index = 0;
                    // Names go into nameList in codeList order, so a wheel index maps straight
                    // back to the same position in codeList.
                    for (int i = 0; i < data.codeList.size(); i++) {
                        CodeItem item = data.codeList.get(i);
                        nameList.add(item.itemName);
                        if (item.itemId.equals(data.value)) {
                            index = i;
                        }
                    }
                    // 展示滚轮选择项
                    WheelSelectDialogFragment
                            .newInstance(nameList, new OnItemSelectedListener() {
                                        // Stores the id rather than the name; the label shows the
                                        // name, and submission sends the id.
                                        @Override
                                        public void onItemSelected(int selectIndex) {
                                            // 更新编辑项内容
                                            data.value = data.codeList.get(selectIndex).itemId;
                                            // 设置选中项文本
                                            holder.selectContentTv
                                                    .setText(data.codeList.get(selectIndex).itemName);
                                            // 根据选择的内容，处理相关项的输入状态
                                            updateInputState(data);
                                            // 清空关联项目内容
                                            resetAssociateItemValue(data);
                                            // A full refresh is needed because updateInputState
                                            // and resetAssociateItemValue may have changed other
                                            // rows' read-only state or value.
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    },
                                    index, true)
                            .show(getSupportFragmentManager(), "select_" + data.itemId);
                }

                /**
                 * 选择日期，格式为 “yyyy-MM-dd”
                 * @param holder 容器
                 * @param data 数据实体
                 */
                private void selectMarriageDate(final TaxInfoViewHolder holder,
                                                final InfoCollectItem data) {
                    // 若存在选择的值，需要赋值
                    Date commonDate = CalendarUtils.getCalendarInstance().getTime();
                    // A stored value replaces the current date as the picker's starting point.
                    if (!StringUtils.isEmpty(data.value)) {
                        commonDate = formatDateTime(PATTERN_DATE, data.value);
                    }
                    // initDate comes from CalendarUtils' instance and is then moved to the chosen
                    // date.
                    Calendar initDate = CalendarUtils.getCalendarInstance();
                    initDate.setTime(commonDate);
                    DateTimePickerUtil.showDateTimePicker(TaxInfoEditActivity.this, initDate, false,
                            new OnTimeSelectListener() {
                                // Writes the date as yyyy-MM-dd into the item and the label; no
                                // adapter refresh follows because no other row depends on a date.
                                @Override
                                public void onTimeSelect(Date date, View v) {
                                    data.value = formatDateTime(PATTERN_DATE, date);
                                    holder.selectContentTv.setText(data.value);
                                }
                            });
                }

                /** date2String */
                private String formatDateTime(String pattern, Date date) {
                    // A null date yields an empty string, which the form treats as no value.
                    if (date != null) {
                        return new SimpleDateFormat(pattern, Locale.CHINESE).format(date);
                    }
                    return "";
                }

                /** string2Date */
                private Date formatDateTime(String pattern, String dateStr) {
                    // Returns null when the string is null or does not match the pattern; a parse
                    // failure is only printed.
                    if (dateStr != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
                        try {
                            return dateFormat.parse(dateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            };

    /**
     * Layout used by BaseActivity to build this page.
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_info_edit;
    }

    /**
     * The order matters: localInfo must exist before any dataset response arrives, infoType and
     * nationality must be read before the title and request use them, and the adapter must exist
     * before processSelectedData calls update on it.
     */
    @Override
    protected void initViews() {
        localInfo = new LocalInfo();
        getIntentParams();
        setHeaderByInfoType();
        initAdapter();
        requestInfoCollectItem();
    }

    /** 获取页面跳转参数 */
    private void getIntentParams() {
        // Both extras are required; either one missing closes the page.
        infoType = getIntent().getStringExtra("infoType");
        nationality = getIntent().getStringExtra("nationality");
        if (StringUtils.isEmpty(infoType) || StringUtils.isEmpty(nationality)) {
            finish();
        }
    }

    /** 根据信息类型设置标题 */
    private void setHeaderByInfoType() {
        if (!StringUtils.isEmpty(infoType)) {
            // Values 1 to 7 pick the title; any other number leaves the default header.
            switch (Integer.parseInt(infoType)) {
                case 1: // 基本信息
                    setHeaderTitle(R.string.base_info_tip);
                    break;
                case 2: // 雇员信息
                    setHeaderTitle(R.string.employee_info_tip);
                    break;
                case 3: // 联系信息
                    setHeaderTitle(R.string.contact_info_tip);
                    break;
                case 4: // 银行卡信息
                    setHeaderTitle(R.string.bank_card_info_tip);
                    break;
                case 5: // 其他信息
                    setHeaderTitle(R.string.others_info_tip);
                    break;
                case 6: // 股东投资信息
                    setHeaderTitle(R.string.shareholders_investment_tip);
                    break;
                case 7: // 外籍特殊信息
                    setHeaderTitle(R.string.foreign_special_info_tip);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The third argument is passed through to BaseListAdapter.
     */
    private void initAdapter() {
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }

    /** 请求信息采集项 */
    private void requestInfoCollectItem() {
        // Starts from the common request fields of BaseRequest and adds the set id and nationality
        // that select which items the server returns.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new BaseRequest());
        jsonObject.put("setId", infoType);
        jsonObject.put("nationality", nationality);
        RetrofitClient.getInfoCollectItem(jsonObject)
                .compose(bindToLifecycle())
                .subscribe(
                        new Observer<InfoCollectItemResp>() {
                            // The loading indicator stays up through the dataset downloads that
                            // follow and is dismissed on each failure or finishing branch.
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                showLoading();
                            }

                            @Override
                            public void onNext(@NonNull InfoCollectItemResp infoCollectItemResp) {
                                // 判断结果是否可用
                                if (NetworkUtil.checkNetworkResponse(
                                        TaxInfoEditActivity.this, infoCollectItemResp)) {
                                    // Replaces the list wholesale; the adapter is not told about
                                    // it until processSelectedData has filled in the code lists.
                                    itemList = infoCollectItemResp.data;
                                    // 根据数据处理相关信息项是否可输入
                                    if (!Utils.isListEmpty(itemList)) {
                                        // Runs the dependency rules once on the server values so
                                        // that items controlled by another item start with the
                                        // right required and read-only state.
                                        for (InfoCollectItem item : itemList) {
                                            updateInputState(item);
                                        }
                                    }
                                    if (!Utils.isListEmpty(itemList)) {
                                        // Datasets are fetched only when there is something to
                                        // show; the list is shown by processSelectedData once they
                                        // are in.
                                        requestCommonInfo();
                                    } else {
                                        dismissAllDialog();
                                    }
                                } else {
                                    dismissAllDialog();
                                }
                            }

                            // A failure here leaves the list empty; the toast is the only
                            // feedback.
                            @Override
                            public void onError(@NonNull Throwable e) {
                                dismissAllDialog();
                                ToastUtils.showToast(
                                        TaxInfoEditActivity.this,
                                        R.string.errors_tip_request_failure);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    /** 请求一些公共的基础信息 */
    private void requestCommonInfo() {
        // One request is made per dataset type; getCommonInfoType always returns a list, possibly
        // empty.
        final List<LocalJsonType> types = getCommonInfoType();
        // A one-element array lets the anonymous observers share and increase one counter, since
        // captured locals must be effectively final.
        final int[] alreadyBackAmount = new int[]{0};
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                final int finalI = i;
                RetrofitClient.getTaxCommonInfo(types.get(i).getValue())
                        .compose(bindToLifecycle())
                        .subscribe(
                                new Observer<ResponseBody>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        // Only the first subscription shows the loading indicator,
                                        // so several parallel requests do not stack indicators.
                                        if (finalI == 0) {
                                            showLoading();
                                        }
                                    }

                                    @Override
                                    public void onNext(@NonNull ResponseBody responseBody) {
                                        try {
                                            // Counted before the body is read, so a response whose
                                            // body fails to read still counts toward completion.
                                            alreadyBackAmount[0]++;
                                            processLocalData(responseBody.string());
                                            // The code lists are built only after every dataset
                                            // has answered, since regions, streets and industries
                                            // depend on several datasets at once. For infoType 3
                                            // there are four types, and processSelectedData runs
                                            // on the fourth response, whatever order they come
                                            // back in.
                                            if (alreadyBackAmount[0] == types.size()) {
                                                processSelectedData();
                                            }
                                        } catch (IOException e) {
                                            Logger.e(e.getMessage());
                                            e.printStackTrace();
                                            if (alreadyBackAmount[0] == types.size()) {
                                                processSelectedData();
                                            }
                                        }
                                    }

                                    // A failed dataset request never increases the counter.
                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        dismissAllDialog();
                                        ToastUtils.showToast(
                                                TaxInfoEditActivity.this,
                                                R.string.errors_tip_request_failure);
                                    }

                                    // Each observer completes separately; only the one whose
                                    // response brought the counter to the total closes the loading
                                    // indicator.
                                    @Override
                                    public void onComplete() {
                                        if (alreadyBackAmount[0] == types.size()) {
                                            dismissAllDialog();
                                        }
                                    }
                                });
            }
        } else {
            dismissAllDialog();
            processSelectedData();
        }
    }

    /** 根据信息类型获取需要请求的公共数据集类型 */
    private List<LocalJsonType> getCommonInfoType() {
        // Each info set asks only for the datasets its selection items use; the multi-level
        // industry, position and region sets come with all of their levels because getCodeItem
        // walks them level by level.
        List<LocalJsonType> types = new ArrayList<>();
        if (!StringUtils.isEmpty(infoType)) {
            switch (Integer.parseInt(infoType)) {
                case 1: // 基本信息
                    types.add(LocalJsonType.NATIONALITIES); // 国籍（所有）
                    break;
                case 2: // 雇员信息
                    types.add(LocalJsonType.PROFESSIONAL_ONE); // 行业
                    types.add(LocalJsonType.PROFESSIONAL_TWO); // 行业
                    types.add(LocalJsonType.PROFESSIONAL_THREE); // 行业
                    types.add(LocalJsonType.POSITION_ONE); // 职务
                    types.add(LocalJsonType.POSITION_TWO); // 职务
                    break;
                case 3: // 联系信息
                    types.add(LocalJsonType.PROVINCES);
                    types.add(LocalJsonType.CITIES);
                    types.add(LocalJsonType.AREAS);
                    types.add(LocalJsonType.STREET);
                    break;
                case 4: // 银行卡信息
                    types.add(LocalJsonType.BANKS); // 银行
                    break;
                case 7: // 外籍特殊信息
                    types.add(LocalJsonType.NATIONALITIES); // 国籍（所有）
                    types.add(LocalJsonType.PROVINCES);
                    types.add(LocalJsonType.CITIES);
                    types.add(LocalJsonType.AREAS);
                    types.add(LocalJsonType.STREET);
                    break;
                default:
                    break;
            }
        }
        return types;
    }

    /**
     * 处理反馈的数据集
     *
     * @param cityResultJson 本地数据集JSON
     */
    private void processLocalData(String cityResultJson) {
        // Each response carries one dataset, parsed into a fresh LocalInfo and merged field by
        // field; an empty body is ignored.
        if (!StringUtils.isEmpty(cityResultJson)) {
            // cities, areas, streets and the second and third levels of industry and position stay
            // JSON strings here and are parsed on lookup in getCodeItem.
            LocalInfo details = JSON.parseObject(cityResultJson, LocalInfo.class);
            if (details != null) {
                if (details.provinces != null) {
                    localInfo.provinces = details.provinces;
                }
                if (details.cities != null) {
                    localInfo.cities = details.cities;
                }
                if (details.areas != null) {
                    localInfo.areas = details.areas;
                }
                if (details.streets != null) {
                    localInfo.streets = details.streets;
                }
                if (details.banks != null) {
                    localInfo.banks = details.banks;
                }
                if (details.nationalities != null) {
                    localInfo.nationalities = details.nationalities;
                    // The Chinese subset must be taken before the removal below, because both
                    // steps work on the same list.
                    localInfo.nationalitiesCn = getNationalitiesCn(localInfo.nationalities);
                    // 国籍选项中去除名称含“中国”的选项
                    Iterator<CodeItem> it = localInfo.nationalities.iterator();
                    while (it.hasNext()) {
                        CodeItem item = it.next();
                        if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("中国")) {
                            it.remove();
                        }
                    }
                }
                if (details.positionOne != null) {
                    localInfo.positionOne = details.positionOne;
                }
                if (details.positionTwo != null) {
                    localInfo.positionTwo = details.positionTwo;
                }
                if (details.professionalOne != null) {
                    localInfo.professionalOne = details.professionalOne;
                }
                if (details.professionalTwo != null) {
                    localInfo.professionalTwo = details.professionalTwo;
                }
                if (details.professionalThree != null) {
                    localInfo.professionalThree = details.professionalThree;
                }
            }
        }
    }

    /** 获取中国相关的国籍集 */
    private List<CodeItem> getNationalitiesCn(List<CodeItem> originList) {
        // Picks entries whose name contains "中国"; the new list holds the same CodeItem objects as
        // the source.
        List<CodeItem> newList = new ArrayList<>();
        if (originList != null && originList.size() > 0) {
            for (CodeItem item : originList) {
                if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("中国")) {
                    newList.add(item);
                }
            }
        }
        // Returns null rather than an empty list when nothing matches, so getCodeItem then finds
        // no Chinese nationality.
        if (newList.size() == 0) {
            return null;
        }
        return newList;
    }

    /** 判断是否为使用公共数据集的选项 */
    private boolean isCommonItem(String itemId) {
        // These are the ids whose options come from the shared datasets; bindData uses this to
        // decide whether an English name is available.
        return "A500004".equals(itemId)
                || "A500063".equals(itemId)
                || "A500014".equals(itemId)
                || "A500020".equals(itemId)
                || "A500021".equals(itemId)
                || "A500057".equals(itemId)
                || "A500038".equals(itemId)
                || "A500042".equals(itemId)
                || "A500061".equals(itemId)
                || "A500022".equals(itemId)
                || "A500045".equals(itemId)
                || "A500054".equals(itemId);
    }

    /**
     * 处理所有选择项
     *
     * <p>设置所有选择型信息项的选项数据集，保证选择信息能够展示在控件上
     */
    private void processSelectedData() {
        // Needs itemList to be non-null; it is reached only after the item request returned a
        // non-empty list.
        for (InfoCollectItem item : itemList) {
            // Only choice items whose ids are listed here get a rebuilt code list; other choice
            // items keep the code list the server sent.
            if (Integer.parseInt(item.itemType) == 6) {
                // 中国相关国籍
                if ("A500004".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_CN, item);
                }
                // 职务
                else if ("A500063".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.POSITION_ONE, item);
                }
                // 行业
                else if ("A500014".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.PROFESSIONAL_ONE, item);
                }
                // 省市县
                else if ("A500020".equals(item.itemId)
                        || "A500021".equals(item.itemId)
                        || "A500057".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.PROVINCES, item);
                }
                // 街道
                else if ("A500038".equals(item.itemId)
                        || "A500042".equals(item.itemId)
                        || "A500061".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.STREET, item);
                }
                // 银行
                else if ("A500022".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.BANKS, item);
                }
                // 除中国外的国籍
                else if ("A500045".equals(item.itemId)
                        || "A500054".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_FOREIGN, item);
                }
            }
        }
        // Hands the finished list to the adapter, which is the first time the rows are shown.
        mAdapter.update(itemList);
    }

    /**
     * 获取特定类型选择数据
     *
     * @param localJsonType 本地数据集类型
     * @param item          数据实体
     */
    private List<CodeItem> getCodeItem(LocalJsonType localJsonType, InfoCollectItem item) {
        // Returns null for an item with no value; otherwise a list holding the codes that match
        // the value, which may be empty when nothing is found.
        if (item != null && !StringUtils.isEmpty(item.value)) {
            List<CodeItem> codeItemList = new ArrayList<>();
            // The resulting list is what bindData uses to turn the stored ids into names, so it
            // holds only the selected entries rather than the whole dataset.
            switch (localJsonType) {
                case NATIONALITIES_FOREIGN: // 国籍（除中国外）
                    List<CodeItem> nationalities = localInfo.nationalities;
                    if (!Utils.isListEmpty(nationalities)) {
                        for (CodeItem foreignItem : nationalities) {
                            if (item.value.equals(foreignItem.itemId)) {
                                codeItemList.add(foreignItem);
                                break;
                            }
                        }
                    }
                    break;
                case NATIONALITIES_CN: // 国籍（中国）
                    List<CodeItem> nationalitiesCn = localInfo.nationalitiesCn;
                    if (!Utils.isListEmpty(nationalitiesCn)) {
                        for (CodeItem chineseItem : nationalitiesCn) {
                            if (item.value.equals(chineseItem.itemId)) {
                                codeItemList.add(chineseItem);
                                break;
                            }
                        }
                    }
                    break;
                case PROFESSIONAL_ONE: // 行业（以及其子项）
                    List<CodeItem> professionalOne = localInfo.professionalOne;
                    boolean isFind = false;
                    if (!Utils.isListEmpty(professionalOne)) {
                        for (CodeItem firstItem : professionalOne) {
                            // Searches depth first: a first-level match ends the search, otherwise
                            // each first-level entry marked hasNext has its children looked up
                            // under its itemId in the professionalTwo JSON.
                            if (item.value.equals(firstItem.itemId)) {
                                codeItemList.add(firstItem);
                                isFind = true;
                                break;
                            } else if (firstItem.hasNext) {
                                JSONObject jsonObject =
                                        JSON.parseObject(localInfo.professionalTwo);
                                if (jsonObject != null) {
                                    List<CodeItem> secondList =
                                            JSON.parseArray(
                                                    jsonObject.getString(firstItem.itemId),
                                                    CodeItem.class);
                                    if (!Utils.isListEmpty(secondList)) {
                                        out2:
                                        for (CodeItem secondItem : secondList) {
                                            if (item.value.equals(secondItem.itemId)) {
                                                codeItemList.add(secondItem);
                                                isFind = true;
                                                break;
                                            } else if (secondItem.hasNext) {
                                                JSONObject jsonObject2 =
                                                        JSON.parseObject(
                                                                localInfo.professionalThree);
                                                if (jsonObject2 != null) {
                                                    List<CodeItem> thirdList =
                                                            JSON.parseArray(
                                                                    jsonObject2.getString(
                                                                            secondItem.itemId),
                                                                    CodeItem.class);
                                                    if (!Utils.isListEmpty(thirdList)) {
                                                        for (CodeItem thirdItem : thirdList) {
                                                            if (item.value.equals(
                                                                    thirdItem.itemId)) {
                                                                // 这是最后一级
                                                                codeItemList.add(thirdItem);
                                                                isFind = true;
                                                                // 跳出循环
                                                                break out2;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Stops scanning the second level after a direct match
                                            // at that level.
                                            if (isFind) {
                                                break out2;
                                            }
                                        }
                                    }
                                }
                            }
                            // Stops the first-level loop once any level matched, so only one code
                            // is added.
                            if (isFind) {
                                break;
                            }
                        }
                    }
                    break;
                case POSITION_ONE: // 职务（以及其子项）
                    List<CodeItem> positionOne = localInfo.positionOne;
                    boolean find = false;
                    if (!Utils.isListEmpty(positionOne)) {
                        for (CodeItem firstItem : positionOne) {
                            // Same walk as the industry case but only two levels deep, with
                            // positionTwo keyed by first-level itemId.
                            if (item.value.equals(firstItem.itemId)) {
                                codeItemList.add(firstItem);
                                find = true;
                                break;
                            } else if (firstItem.hasNext) {
                                JSONObject jsonObject =
                                        JSON.parseObject(localInfo.positionTwo);
                                if (jsonObject != null) {
                                    List<CodeItem> secondList =
                                            JSON.parseArray(
                                                    jsonObject.getString(firstItem.itemId),
                                                    CodeItem.class);
                                    if (!Utils.isListEmpty(secondList)) {
                                        for (CodeItem secondItem : secondList) {
                                            if (item.value.equals(secondItem.itemId)) {
                                                codeItemList.add(secondItem);
                                                find = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (find) {
                                break;
                            }
                        }
                    }
                    break;
                case PROVINCES: // 省市县
                    // The value holds one to three ids joined by "|", province then city then
                    // county; each found level is added in order, so codeItemList mirrors the
                    // path.
                    String[] ids = item.value.split("\\|");
                    // 从省级开始
                    List<CodeItem> provinceList = localInfo.provinces;
                    if (!Utils.isListEmpty(provinceList)) {
                        for (CodeItem province : provinceList) {
                            if (ids[0].equals(province.itemId)) {
                                codeItemList.add(province);
                                break;
                            }
                        }
                    }
                    // 是否带有市
                    if (ids.length > 1) {
                        // Cities are grouped under their province id, so the city list is read
                        // with ids[0] as the key.
                        JSONObject jsonObject = JSON.parseObject(localInfo.cities);
                        if (jsonObject != null) {
                            String json = jsonObject.getString(ids[0]);
                            List<CodeItem> cityList = JSON.parseArray(json, CodeItem.class);
                            if (!Utils.isListEmpty(cityList)) {
                                for (CodeItem city : cityList) {
                                    if (ids[1].equals(city.itemId)) {
                                        codeItemList.add(city);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // 是否带有县
                    if (ids.length > 2) {
                        // Counties are grouped under their city id, so ids[1] is the key and
                        // ids[2] the id searched for. For "11|1101|110101" the list ends as
                        // province, city, county.
                        JSONObject jsonObject = JSON.parseObject(localInfo.areas);
                        if (jsonObject != null) {
                            String json = jsonObject.getString(ids[1]);
                            List<CodeItem> areaList = JSON.parseArray(json, CodeItem.class);
                            if (!Utils.isListEmpty(areaList)) {
                                for (CodeItem area : areaList) {
                                    if (ids[2].equals(area.itemId)) {
                                        codeItemList.add(area);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case STREET: // 各类街道
                    // 街道集根据对应省市县项选中的最后一项获取
                    String streetFatherId = null;
                    if ("A500038".equals(item.itemId)) {
                        streetFatherId = getSelectedAreaId("A500020");
                    } else if ("A500042".equals(item.itemId)) {
                        streetFatherId = getSelectedAreaId("A500021");
                    } else if ("A500061".equals(item.itemId)) {
                        streetFatherId = getSelectedAreaId("A500057");
                    }
                    JSONObject jsonObject = JSON.parseObject(localInfo.streets);
                    if (jsonObject != null) {
                        List<CodeItem> streetList =
                                JSON.parseArray(jsonObject.getString(streetFatherId), CodeItem.class);
                        if (!Utils.isListEmpty(streetList)) {
                            for (CodeItem street : streetList) {
                                // Compares from the street side, so street entries need a non-null
                                // itemId.
                                if (street.itemId.equals(item.value)) {
                                    codeItemList.add(street);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case BANKS: // 银行集
                    List<CodeItem> bankList = localInfo.banks;
                    if (!Utils.isListEmpty(bankList)) {
                        for (CodeItem bank : bankList) {
                            if (item.value.equals(bank.itemId)) {
                                codeItemList.add(bank);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return codeItemList;
        }
        return null;
    }

    /**
     * Bound to the submit button through ButterKnife; a locked window ignores the tap.
     */
    @Override
    @OnClick({R.id.tv_submit})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_submit:
                // Submission goes ahead only when every item passes validateData.
                if (validateData()) {
                    requestSubmitTaxInfo();
                }
                break;
            default:
                break;
        }
    }

    /** 校验纳税信息 */
    private boolean validateData() {
        // Stops at the first failing item and shows one toast, so the user fixes fields one at a
        // time in list order.
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                // 00901 marks a required item; an empty value fails with the item's name put into
                // the message.
                if ("00901".equals(item.itemNotnull) && StringUtils.isEmpty(item.value)) {
                    ToastUtils.showToast(
                            this,
                            String.format(
                                    getResources().getString(R.string.item_can_not_null_tip),
                                    item.itemName));
                    return false;
                }
                // Format checks apply only to filled-in values, so an optional field left empty
                // always passes.
                if (!StringUtils.isEmpty(item.value)) {
                    if ("A500031".equals(item.itemId)) {
                        // 数字，整数部分最多10位，最多两位小数
                        if (!ValidatorUtils.validate(
                                "^([1-9]\\d{0,9}|0)([.]?|(\\.\\d{1,2})?)$", item.value)) {
                            ToastUtils.showToast(
                                    this, getResources().getString(R.string.input_error_tip));
                            return false;
                        }
                    } else if ("A500018".equals(item.itemId)) {
                        // 手机号验证
                        if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", item.value)) {
                            ToastUtils.showToast(
                                    this, getResources().getString(R.string.input_phone_error_tip));
                            return false;
                        }
                    } else if ("A500019".equals(item.itemId)) {
                        // 邮箱地址验证
                        if (!ValidatorUtils
                                .validate(
                                        "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
                                        item.value)) {
                            ToastUtils.showToast(
                                    this, getResources().getString(R.string.input_email_error_tip));
                            return false;
                        }
                    }
                    // 银行卡号验证
                    else if ("A500023".equals(item.itemId)) {
                        // The card-number rule itself lives in ValidatorUtils.validateBankCard.
                        if (!ValidatorUtils.validateBankCard(item.value)) {
                            ToastUtils.showToast(this, getResources()
                                    .getString(R.string.input_bank_card_error_tip));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /** 请求提交纳税信息 */
    private void requestSubmitTaxInfo() {
        SubmitTaxInfoReq req = new SubmitTaxInfoReq();
        // The set id and nationality go back with the answers so the server stores them under the
        // same set that was fetched.
        req.setId = infoType;
        req.nationality = nationality;
        req.data = getItemDatas();
        RetrofitClient.submitTaxInfo(req)
                .compose(bindToLifecycle())
                .subscribe(
                        new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                showLoading();
                            }

                            @Override
                            public void onNext(@NonNull BaseResponse baseResponse) {
                                if (NetworkUtil.checkNetworkResponse(
                                        TaxInfoEditActivity.this, baseResponse)) {
                                    // On success the server message is shown with a success icon;
                                    // after 3000 ms the dialog closes, the caller gets RESULT_OK
                                    // and the page closes.
                                    AutoCountDownDialogFragment
                                            .newInstance(
                                                    baseResponse.msg,
                                                    R.drawable.ic_success,
                                                    3000L,
                                                    new AutoCountDownDialogFragment.OnCloseEventListener() {
                                                        @Override
                                                        public void afterClose() {
                                                            setResult(Activity.RESULT_OK);
                                                            finish();
                                                        }
                                                    })
                                            .show(
                                                    getSupportFragmentManager(),
                                                    "tax_save_success_auto_shut_down");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // A failed submit keeps the page open with its entered values, so
                                // the user can try again.
                                dismissAllDialog();
                                ToastUtils.showToast(
                                        TaxInfoEditActivity.this,
                                        R.string.errors_tip_request_failure);
                            }

                            @Override
                            public void onComplete() {
                                dismissAllDialog();
                            }
                        });
    }

    /** 组合所有的项输入信息 */
    private String getItemDatas() {
        // Sends every item, including empty ones, as a JSON array string whose entries hold
        // itemId, value and itemNotnull.
        JSONArray jsonArray = new JSONArray();
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemId", item.itemId);
                jsonObject.put("value", item.value);
                jsonObject.put("itemNotnull", item.itemNotnull);
                jsonArray.add(jsonObject);
            }
        }
        return JSON.toJSONString(jsonArray);
    }

    /** 格式化输出富文本（如带有必填项小标识的名称） */
    private SpannableStringBuilder formatRichText(String text1, String text2) {
        // Builds a label such as the item name in grey followed by a red "*"; either part is
        // skipped when empty, so two empty inputs give an empty label.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(text1)) {
            // 普通文本1
            SpannableString spannableString = new SpannableString(text1);
            // 字体颜色
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                    0,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        if (!StringUtils.isEmpty(text2)) {
            // 普通文本2
            SpannableString spannableString = new SpannableString(text2);
            // 字体颜色
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)),
                    0,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        return builder;
    }

    /**
     * 根据数据项ID和其值，设定关联项是否必填、是否可以输入
     *
     * @param item 设置项数据
     */
    private void updateInputState(InfoCollectItem item) {
        // Each controlling item copies its own value to the items that depend on it; for example
        // A500029 set to 00900 makes A500031 and A500032 read-only, while another value makes them
        // editable.
        if ("A500029".equals(item.itemId)) {
            updateItemInputState("A500031", item.value);
            updateItemInputState("A500032", item.value);
        } else if ("A500024".equals(item.itemId)) {
            updateItemInputState("A500025", item.value);
        } else if ("A500026".equals(item.itemId)) {
            updateItemInputState("A500027", item.value);
        }
    }

    /**
     * 获取选中的最后地址选项
     *
     * @param itemId 所选项ID
     */
    private String getSelectedAreaId(String itemId) {
        // Returns the last "|"-separated id of the named item's value, for example 110101 from
        // "11|1101|110101", or null when no item has that id.
        if (!StringUtils.isEmpty(itemId)) {
            for (InfoCollectItem item : itemList) {
                if (itemId.equals(item.itemId)) {
                    String[] ids = item.value.split("\\|");
                    if (ids.length > 0) {
                        return ids[ids.length - 1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * 跳转选择关联信息页面
     *
     * @param position      选项位置
     * @param title         选择标题
     * @param parentId      父级ID（街道选项时用）
     * @param localJsonType 本地数据集类型
     */
    private void gotoSelectRelevantInfoPage(
            int position, String title, String parentId, LocalJsonType localJsonType) {
        // The selection page receives the row position, title, dataset type and, for streets only,
        // the parent area id.
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", position);
        intent.putExtra("title", title);
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        intent.putExtra("localJsonType", localJsonType);
        // The answer comes back through onActivityResult with the same request code.
        startActivityForResult(intent, ACTION_SELECT_RELEVANT_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the row keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTION_SELECT_RELEVANT_INFO: // 选择关联信息
                    // The position the page was opened with; -1 when absent, which skips the
                    // update.
                    int optionPosition = data.getIntExtra("optionPosition", -1);
                    if (optionPosition >= 0) {
                        // 获取选择结果
                        // noinspection unchecked
                        List<CodeItem> selectResult =
                                (List<CodeItem>) data.getSerializableExtra("selectResult");
                        // 设置显示内容与实体数据
                        updateSelectDataToView(optionPosition, selectResult);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新所选内容到view上
     *
     * @param optionPosition 选项位置
     * @param selectResult   选择的结果
     */
    private void updateSelectDataToView(int optionPosition, List<CodeItem> selectResult) {
        // The position indexes the adapter's list, which holds the same objects as itemList, so
        // the change reaches validation and submission.
        InfoCollectItem item = mAdapter.getItem(optionPosition);
        // Replacing codeList with the selected codes lets bindData turn the new value back into
        // names.
        item.codeList = selectResult;
        // 数据值重置
        item.value = getSelectedValue(selectResult);
        // 清空关联项内容
        resetAssociateItemValue(item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重置相关影响的项数据
     *
     * <p>例如，修改省市县项后，需要清空对应的街道项内容
     *
     * @param item 设置项数据
     */
    private void resetAssociateItemValue(InfoCollectItem item) {
        // Each address item owns one street item and each controlling item owns its dependent
        // inputs; only these ids clear anything.
        if ("A500020".equals(item.itemId)) {
            clearItemValue("A500038");
        } else if ("A500021".equals(item.itemId)) {
            clearItemValue("A500042");
        } else if ("A500057".equals(item.itemId)) {
            clearItemValue("A500061");
        } else if ("A500029".equals(item.itemId)) {
            clearItemValue("A500031");
            clearItemValue("A500032");
        } else if ("A500024".equals(item.itemId)) {
            clearItemValue("A500025");
        } else if ("A500026".equals(item.itemId)) {
            clearItemValue("A500027");
        }
    }

    /** 清空联动项数据 */
    private void clearItemValue(String relationId) {
        // Only the first item with the given id is cleared, and it is set to an empty string
        // rather than null.
        if (!StringUtils.isEmpty(relationId) && !Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if (relationId.equals(item.itemId)) {
                    item.value = "";
                    break;
                }
            }
        }
    }

    /** 设置某项目是否必填、是否可输入 */
    private void updateItemInputState(String relationId, String covertValue) {
        // covertValue is the controlling item's value, used both as the new itemNotnull code and
        // to choose read-only; 00900 locks the item and any other value, including empty, unlocks
        // it.
        if (!StringUtils.isEmpty(relationId) && !Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if (relationId.equals(item.itemId)) {
                    // A500032 keeps its own required flag and only has its read-only state
                    // changed.
                    if (!"A500032".equals(item.itemId)) {
                        item.itemNotnull = covertValue;
                    }
                    if ("00900".equals(covertValue)) {
                        // 设置该项为只读
                        item.readOnly = "1";
                    } else {
                        // 设置该项为可操作
                        item.readOnly = "2";
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获取选中项的值
     *
     * @param selectResult 选中项的结果集
     */
    private String getSelectedValue(List<CodeItem> selectResult) {
        // Joins the selected ids with "|" in result order, for example province 11, city 1101 and
        // county 110101 give "11|1101|110101"; a null or empty result gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (!Utils.isListEmpty(selectResult)) {
            for (CodeItem codeItem : selectResult) {
                sb.append(codeItem.itemId).append("|");
            }
            // Drops the trailing "|" added after the last id.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }
}
