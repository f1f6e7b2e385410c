/*
 * Lets the user edit a list of DeductionInfoCollectItem fields and returns them to the caller.
 * Items come from the "OptionItems" extra, or from an earlier "selectResult" when one is passed;
 * items with itemId UNIT_ID are moved to remainItems and hidden. Each remaining item gets a list
 * row whose input kind follows itemType, and text watchers, pickers and a separate selection page
 * write edits straight into the item's value. On submit the hidden and visible items are merged,
 * checked, and sent back as a single-element list under "selectResult".
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.content.Intent;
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

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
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

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SupportElderEditActivity extends BaseActivity {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_YYYYMM = "yyyy-MM";
    /**
     * Request code that onActivityResult matches for answers from the local selection page.
     */
    private static final int REQUEST_SELECT_LOCAL_INFO = 1;

    @BindView(R.id.lv_content)
    ListView contentLv;

    @BindView(R.id.tv_submit)
    RoundTextView submitTv;

    private List<DeductionInfoCollectItem> itemList; //需要用户填写的字段
    private List<DeductionInfoCollectItem> remainItems = new ArrayList<>(); //不能编辑、展示的字段
    /**
     * Reused on submit: validateData replaces it with a new list whose only element is the merged
     * items.
     */
    private List<List<DeductionInfoCollectItem>> results; //传入的选中结果

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sub_deduction_info_edit;
    }

    @Override
    protected void initViews() {

        // getIntentParams must run before initAdapter, because the adapter is built over the
        // itemList it fills in.
        setHeaderTitle(R.string.title_support_older);
        getIntentParams();
        initAdapter();
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onViewClick(View v) {
        // Returns early when isWindowLocked reports true, so no result is set in that case.
        if (isWindowLocked()) return;

        switch (v.getId()) {
            case R.id.tv_submit:
                if (validateData()) {
                    Intent intent = new Intent();
                    // Sent under the same key that getIntentParams reads, so passing this result
                    // back in shows the edited items again on the next visit.
                    intent.putExtra("selectResult", (Serializable) results);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Rebuilds results from the current items and checks them in order, stopping at the first
     * failure with a toast; returns true only if every item passes. Items whose itemNotnull is
     * "00901" must be non-empty; non-empty values for four item ids get format checks, and any
     * other non-empty value is accepted.
     */
    private boolean validateData() {
        results = new ArrayList<>();
        List<DeductionInfoCollectItem> allResults = getResults();
        results.add(allResults);
        // results was just given one element, so this check always passes here and get(0) is the
        // merged list.
        if (!Utils.isListEmpty(results)) {
            List<DeductionInfoCollectItem> itemList = results.get(0);
            for (DeductionInfoCollectItem item : itemList) {
                if ("00901".equals(item.itemNotnull)) {
                    if (StringUtils.isEmpty(item.value)) {
                        ToastUtils.showToast(SupportElderEditActivity.this,
                                String.format(getResources().getString(R.string.item_can_not_null_tip), item.itemName));
                        return false;
                    }
                }

                if (!StringUtils.isEmpty(item.value)) {
                    //出生年月
                    if ("C007004".equals(item.itemId)) {
                        //年龄大于60岁
                        Date selectDate = formatDateTime(PATTERN_DATE, item.value);
                        // The calendar is moved back 60 years, so the cut-off is today's month and
                        // day in that year. A birth date on or before the cut-off passes: someone
                        // turning 60 today is accepted, someone turning 60 tomorrow is not.
                        Calendar calendar = CalendarUtils.getCalendarInstance();
                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 60);
                        // Calendar months are 0-based, hence the +1; month and day are not
                        // zero-padded, which the yyyy-MM-dd parser still reads.
                        Date compareDate = formatDateTime(PATTERN_DATE,
                                new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
                                        .append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DATE)).toString());
                        // Fails the check, like a too-recent date, when either date could not be
                        // parsed.
                        if (selectDate != null && compareDate != null && !compareDate.before(selectDate)) {
                            continue;
                        } else {
                            ToastUtils.showToast(SupportElderEditActivity.this, R.string.age_need_larger_than_60_tip);
                            return false;
                        }
                    } else if ("A500018".equals(item.itemId)) {
                        // Accepts exactly 11 digits starting with 1, whose second digit is 3 to 9.
                        if (ValidatorUtils.validate("^[1][3-9][0-9]{9}$", item.value)) {
                            continue;
                        } else {
                            ToastUtils.showToast(SupportElderEditActivity.this, getResources().getString(R.string.input_phone_error_tip));
                            return false;
                        }
                    } else if ("A500019".equals(item.itemId)) {
                        // Accepts at least two letters or digits, optionally split by single '-',
                        // '|' or '.' characters, then '@', one or more domain labels each ending
                        // in '.', and a final part of at least two letters.
                        if (ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
                                item.value)) {
                            continue;
                        } else {
                            ToastUtils.showToast(SupportElderEditActivity.this, getResources().getString(R.string.input_email_error_tip));
                            return false;
                        }
                    } else if ("A500023".equals(item.itemId)) {
                        //卡号校验
                        if (!ValidatorUtils.validateBankCard(item.value)) {
                            ToastUtils.showToast(SupportElderEditActivity.this, getResources().getString(R.string.input_bank_card_error_tip));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 合并隐藏字段和当前修改内容
     *
     * @return
     */
    private List<DeductionInfoCollectItem> getResults() {
        // Hidden items go first, then the visible ones; both lists hold the same item objects the
        // rows edit, so typed and picked values are what get returned.
        List<DeductionInfoCollectItem> result = new ArrayList<>();

        if (!Utils.isListEmpty(remainItems)) {
            result.addAll(remainItems);
        }

        result.addAll(itemList);

        return result;
    }

    private void getIntentParams() {
        // Shows a toast and requests finish when no items were passed.
        itemList = (List<DeductionInfoCollectItem>) getIntent().getSerializableExtra("OptionItems");
        if (Utils.isListEmpty(itemList)) {
            ToastUtils.showToast(this, "请传入填写项");
            finish();
        }

        //上次选择的内容
        results = (List<List<DeductionInfoCollectItem>>) getIntent().getSerializableExtra("selectResult");
        handleOptionItems();
    }

    private void handleOptionItems() {

        // An earlier result replaces the passed items entirely so previous edits are shown; only
        // its first list is used.
        if (!Utils.isListEmpty(results)) {
            List<DeductionInfoCollectItem> result = results.get(0);
            itemList = result;
        }

        // Removing through the iterator avoids ConcurrentModificationException while moving
        // UNIT_ID items out; they are not shown in the list, but getResults puts them back at
        // submit.
        Iterator<DeductionInfoCollectItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            DeductionInfoCollectItem item = iterator.next();
            if ("UNIT_ID".equals(item.itemId)) {
                remainItems.add(item);
                iterator.remove();
            }
        }
    }

    private void initAdapter() {
        // The adapter holds this same list object, so changes to its items followed by
        // notifyDataSetChanged show up in the rows.
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Assigned in initAdapter; onItemSelected and updateSelectDataToView use it to refresh rows.
     */
    private BaseListAdapter<DeductionInfoCollectItem, DeductionEditViewHolder> mAdapter;

    /**
     * Builds and fills list rows. ListView reuses holders, so bindData resets every view state it
     * may have changed for an earlier item.
     */
    private ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder> itemViewCreator = new ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder>() {
        @Override
        public DeductionEditViewHolder createHolder(int position, ViewGroup parent) {
            return new DeductionEditViewHolder(SupportElderEditActivity.this, LayoutInflater.from(SupportElderEditActivity.this)
                    .inflate(R.layout.item_deduction_edit, parent, false));
        }

        @Override
        public void bindData(final int position, DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {

            // Required items show their name in gray followed by a red asterisk.
            if ("00901".equals(data.itemNotnull)) {
                holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
            } else {
                holder.itemNameTv.setText(data.itemName);
            }
            //先移除存在的监听对象
            if (holder.contentWatcher != null) {
                // Without this, a reused row would keep the previous item's watcher, and typing
                // would also write into that item's value.
                holder.contentEt.removeTextChangedListener(holder.contentWatcher);
            }

            holder.contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        // Writes every edit straight into the bound item, which is how typed
                        // values reach getResults.
                        data.value = editable.toString();
                    }
                }
            };

            //添加变化监听器，绑定数据变化
            holder.contentEt.addTextChangedListener(holder.contentWatcher);

            // Runs after the new watcher is attached, so it also fires afterTextChanged and writes
            // the same value back; a null value is shown as empty and then stored as "".
            holder.contentEt.setText(data.value);

            // Both views get the value; itemType decides below which one is visible, and case 6
            // replaces this text with option names.
            holder.selectContentTv.setText(data.value);
            if (!StringUtils.isEmpty(data.tip)) {
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            } else {
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }

            // A readOnly of "1" disables and grays both views; any other value re-enables them,
            // which reused rows need.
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

            // itemType must be a numeric string, or parseInt throws NumberFormatException. Types 1
            // to 4 show the text field with a matching keyboard, 5, 6 and 8 show the tappable text
            // view, and any other number keeps the visibility left from the row's earlier use.
            int itemType = Integer.parseInt(data.itemType);
            switch (itemType) {
                case 1:
                    //数字
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;

                case 2:
                    //double
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;

                case 3:
                    //文本
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;

                case 4:
                    //可用多种键盘
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;

                case 5:
                    //日期年月日
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    break;

                case 6:
                    //普通选择框
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                        // value holds option ids joined by '|'; each id is replaced by its name
                        // from codeList, and the names are joined with spaces. For "a|b" with a
                        // named North and b named South, the row shows "North South"; ids with no
                        // match are skipped.
                        String[] values = data.value.split("\\|");
                        if (values.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (String vs : values) {
                                for (CodeItem codeItem : data.codeList) {
                                    if (codeItem.itemId.equals(vs)) {
                                        sb.append(codeItem.itemName).append(" ");
                                        break;
                                    }
                                }
                            }
                            // Removes the trailing space left by the loop.
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            holder.selectContentTv.setText(sb.toString());
                        }

                    }

                    break;

                case 8:
                    //年月选择框
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // A new listener is set on every bind, replacing the one from the row's earlier item.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the soft keyboard before any picker or page opens.
                    Utils.hideSoftKeyboard(SupportElderEditActivity.this);

                    switch (itemType) {
                        case 5:
                            //日期相关选择框
                            selectDate(holder, data);
                            break;

                        case 8:
                            //年月相关选择框
                            selectDateWithoutDay(holder, data);
                            break;

                        // Two item ids open the separate selection page instead of a wheel; the
                        // row position travels with the request so onActivityResult can match the
                        // answer to this item.
                        case 6:
                            //常用选择框
                            if ("C007005".equals(data.itemId)
                                    || "C008005".equals(data.itemId)) {
                                //国籍地区 -- 打开本地选择页
                                gotoSelectLocalInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES);

                            } else {
                                //使用选项自带的选择列表
                                selectCommonData(holder, data);
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    };

    /**
     * Opens a date picker at the stored yyyy-MM-dd value, or at today when the value is empty, and
     * stores the picked date in that format in both the item and the row.
     */
    private void selectDate(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
        Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        Date initDate = currentDate;
        if (!StringUtils.isEmpty(data.value)) {
            initDate = formatDateTime(PATTERN_DATE, data.value);
        }

        Calendar initCalendar = CalendarUtils.getCalendarInstance();
        initCalendar.setTime(initDate);

        DateTimePickerUtil.showDateTimePicker(this, initCalendar, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_DATE, date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * Same flow as selectDate but with the yyyy-MM pattern, so the day is dropped both when
     * parsing and when storing.
     */
    private void selectDateWithoutDay(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
        Date currentDate = CalendarUtils.getCalendarInstance().getTime();
        Date initDate = currentDate;
        if (!StringUtils.isEmpty(data.value)) {
            initDate = formatDateTime(PATTERN_YYYYMM, data.value);
        }

        Calendar initCalendar = CalendarUtils.getCalendarInstance();
        initCalendar.setTime(initDate);
        DateTimePickerUtil.showDateWithoutDayPicker(this, initCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_YYYYMM, date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * Returns an empty string for a null date.
     */
    private String formatDateTime(String pattern, Date date) {
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
            return format.format(date);
        }
        return "";
    }

    /**
     * Returns null when dateStr is null or does not match pattern; the parse error is only
     * printed.
     */
    private Date formatDateTime(String pattern, String dateStr) {
        if (dateStr != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the text in color_999999 followed by additionText in color_FF0000; an empty part is
     * left out, and both empty give an empty builder.
     */
    private SpannableStringBuilder formatRichText(String text, String additionText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(text)) {
            SpannableString textSS = new SpannableString(text);
            ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
            textSS.setSpan(textColor, 0, textSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(textSS);
        }

        if (!StringUtils.isEmpty(additionText)) {
            SpannableString ss = new SpannableString(additionText);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000));
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(ss);
        }
        return spannableStringBuilder;
    }

    /**
     * Shows a wheel of codeList names, preselecting the last entry whose id equals value, or the
     * first entry when none does. Expects codeList to be non-null.
     */
    private void selectCommonData(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
        List<String> itemNames = new ArrayList<>();
        int defaultSelectIndex = 0;
        for (int i = 0; i < data.codeList.size(); i++) {
            CodeItem codeItem = data.codeList.get(i);
            itemNames.add(codeItem.itemName);
            if (codeItem.itemId.equals(data.value)) {
                defaultSelectIndex = i;
            }
        }

        // The dialog tag includes the item id, so each item's dialog gets its own tag.
        WheelSelectDialogFragment.newInstance(itemNames, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the id, shows the name, and refreshes all rows so bindData redraws this
                // one from the stored id.
                data.value = data.codeList.get(index).itemId;
                holder.selectContentTv.setText(data.codeList.get(index).itemName);
                mAdapter.notifyDataSetChanged();
            }
        }, defaultSelectIndex, true)
                .show(getSupportFragmentManager(), "select_" + data.itemId);
    }

    /**
     * The only caller here passes a null parentId, so that extra is left out.
     */
    private void gotoSelectLocalInfoPage(int position, String title, String parentId, LocalJsonType localJsonType) {
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", position);
        intent.putExtra("title", title);
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        intent.putExtra("localJsonType", localJsonType);
        startActivityForResult(intent, REQUEST_SELECT_LOCAL_INFO);
    }

    private void updateSelectDataToView(int position, List<CodeItem> codeList) {
        // Replaces the item's options with the returned list and sets value to all their ids
        // joined by '|', so case 6 in bindData maps every id back to a name from that same list.
        DeductionInfoCollectItem item = mAdapter.getItem(position);
        item.codeList = codeList;
        item.value = getSelectedValue(codeList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins ids with '|': ids a and b give "a|b", and a null or empty list gives "".
     */
    private String getSelectedValue(List<CodeItem> codeList) {
        StringBuilder sb = new StringBuilder();
        if (!Utils.isListEmpty(codeList)) {
            for (CodeItem codeItem : codeList) {
                sb.append(codeItem.itemId).append("|");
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
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_LOCAL_INFO) {
                // -1 marks a result without a position, which is ignored.
                int optionPosition = data.getIntExtra("optionPosition", -1);
                if (optionPosition >= 0) {
                    // A null selection leaves the item with a null codeList and an empty value.
                    List<CodeItem> selectResult = (List<CodeItem>) data.getSerializableExtra("selectResult");
                    updateSelectDataToView(optionPosition, selectResult);
                }
            }
        }
    }
}
