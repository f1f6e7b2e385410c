/*
 * Lets the user pick a loan type, fill in one or two copies of the same deduction form, and send
 * the filled items back to the caller. initViews reads the option items and any earlier answer
 * from the intent. handleOptionItems splits the option items into a fund copy and a commercial
 * copy. One list adapter is built per copy, and only the sections the chosen type needs are shown.
 * Edits go straight into the item objects held by the two lists, through text watchers, date
 * pickers and wheel dialogs. On submit, validateData rebuilds results from the shown copies and
 * checks them, and the list of lists is returned under "selectResult".
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.viewholder.DeductionEditViewHolder;
import com.android.zhongzhi.widget.MaxHeightListView;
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

/**
 * 贷款信息编辑
 */
public class LoanTypeEditActivity extends BaseActivity {

    /**
     * Format for day-level items (item type 5). It is used both to parse the stored value into the
     * picker's start date and to write the picked date back.
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    /**
     * Format for month-level items (item type 8). Only year and month are stored, so a picked day
     * is dropped when the value is written back.
     */
    private static final String PATTERN_YYYYMM = "yyyy-MM";

    /**
     * Header row that shows the chosen type's name; tapping it opens the type wheel through
     * onViewClick.
     */
    @BindView(R.id.tv_loan_type)
    TextView loanTypeTv;
    /**
     * Title and list of the fund section; updateShowStateByType always shows or hides these two
     * together.
     */
    @BindView(R.id.tv_fund_loan)
    TextView fundLoanTv;
    @BindView(R.id.lv_fund_loan)
    MaxHeightListView fundLoanLv;
    /**
     * Title and list of the commercial section; they are shown or hidden together like the fund
     * pair.
     */
    @BindView(R.id.tv_commercial_loan)
    TextView commercialLoanTv;
    @BindView(R.id.lv_commercial_loan)
    MaxHeightListView commercialLoanLv;
    /**
     * Submit button; a tap runs validateData and, if that passes, returns results and closes.
     */
    @BindView(R.id.tv_submit)
    RoundTextView submitTv;

    /**
     * Adapter over fundLoanList; selectCommonData calls notifyDataSetChanged on it after a wheel
     * choice in the fund section.
     */
    private BaseListAdapter<DeductionInfoCollectItem, DeductionEditViewHolder> fundLoanAdapter;
    /**
     * Rows shown and edited in the fund section. Row bindings write user input back into these
     * same objects, so this list always holds the current fund answers.
     */
    private List<DeductionInfoCollectItem> fundLoanList;
    /**
     * Items moved out of the fund copy by handleOptionItems so they get no row, but
     * getFundLoanResults still puts them at the front of the submitted fund list.
     */
    private List<DeductionInfoCollectItem> fundLoanRemainItems;

    /**
     * Adapter over commercialLoanList; it is refreshed after a wheel choice in the commercial
     * section.
     */
    private BaseListAdapter<DeductionInfoCollectItem, DeductionEditViewHolder> commercialLoanAdapter;
    /**
     * Rows shown and edited in the commercial section; like the fund list, it holds the live
     * answers.
     */
    private List<DeductionInfoCollectItem> commercialLoanList;
    /**
     * Items moved out of the commercial copy: they get no row but are submitted first in the
     * commercial list.
     */
    private List<DeductionInfoCollectItem> commercialLoanRemainItems;

    /**
     * The option item whose id is C009004. Its codeList supplies the type choices, and its value
     * decides which sections are shown and returned. It is the object from the caller's option
     * list, not one of the two JSON copies.
     */
    private DeductionInfoCollectItem selectLoanType;

    /**
     * First holds the earlier answer passed in, so the form can be restored; handleOptionItems
     * then sets it to null. Each submit attempt rebuilds it, and the result is returned to the
     * caller.
     */
    private List<List<DeductionInfoCollectItem>> results;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_loan_type_edit;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.loan_type_title);
        getIntentParams();
        initAdapter();
        updateShowStateByType();
    }

    /**
     * Shows only the fund section for 318401, only the commercial section for 318402, and both for
     * 318403. Any other value, a null value or no type item hides both sections.
     */
    private void updateShowStateByType() {
        if (selectLoanType != null) {
            loanTypeTv.setText(getLoanTypeName());
            // A null value is mapped to an empty string, because a switch on a null String throws;
            // the empty string falls to the default branch.
            switch (selectLoanType.value == null ? "" : selectLoanType.value) {
                case "318401":
                    fundLoanTv.setVisibility(View.VISIBLE);
                    fundLoanLv.setVisibility(View.VISIBLE);
                    commercialLoanTv.setVisibility(View.GONE);
                    commercialLoanLv.setVisibility(View.GONE);
                    break;
                case "318402":
                    fundLoanTv.setVisibility(View.GONE);
                    fundLoanLv.setVisibility(View.GONE);
                    commercialLoanTv.setVisibility(View.VISIBLE);
                    commercialLoanLv.setVisibility(View.VISIBLE);
                    break;
                case "318403":
                    fundLoanTv.setVisibility(View.VISIBLE);
                    fundLoanLv.setVisibility(View.VISIBLE);
                    commercialLoanTv.setVisibility(View.VISIBLE);
                    commercialLoanLv.setVisibility(View.VISIBLE);
                    break;
                default:
                    fundLoanTv.setVisibility(View.GONE);
                    fundLoanLv.setVisibility(View.GONE);
                    commercialLoanTv.setVisibility(View.GONE);
                    commercialLoanLv.setVisibility(View.GONE);
                    break;
            }
        } else {
            fundLoanTv.setVisibility(View.GONE);
            fundLoanLv.setVisibility(View.GONE);
            commercialLoanTv.setVisibility(View.GONE);
            commercialLoanLv.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the name of the code whose itemId equals the current value. It returns an empty string
     * when there is no type item, no codes or no match, so the header is then left blank.
     */
    private String getLoanTypeName() {
        String loanTypeName = "";
        if (selectLoanType != null && !Utils.isListEmpty(selectLoanType.codeList)) {
            for (CodeItem item : selectLoanType.codeList) {
                if (item.itemId.equals(selectLoanType.value)) {
                    loanTypeName = item.itemName;
                    break;
                }
            }
        }
        return loanTypeName;
    }

    /**
     * Handles both the submit button and the loan type row; the lock check drops taps while the
     * window is locked.
     */
    @OnClick({R.id.tv_submit, R.id.tv_loan_type})
    @Override
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit:
                if (validateData()) {
                    Intent intent = new Intent();
                    // The list of lists is cast to Serializable so it can go into the intent. For
                    // type 318403 it holds the fund list first, then the commercial list.
                    intent.putExtra("selectResult", (Serializable) results);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_loan_type:
                selectLoanType();
                break;
        }
    }

    /**
     * Rebuilds results from the sections the current type shows, then checks each item and stops
     * at the first failure with a toast. It returns false when no type is chosen. For a type value
     * outside the three handled ones, results stays empty and the method returns true.
     */
    private boolean validateData() {
        results = new ArrayList<>();
        if (selectLoanType != null && !StringUtils.isEmpty(selectLoanType.value)) {
            switch (selectLoanType.value) {
                case "318401":
                    results.add(getFundLoanResults());
                    break;
                case "318402":
                    results.add(getCommercialLoanResults());
                    break;
                case "318403":
                    results.add(getFundLoanResults());
                    results.add(getCommercialLoanResults());
                    break;
            }
            if (!Utils.isListEmpty(results)) {
                for (List<DeductionInfoCollectItem> items : results) {
                    for (DeductionInfoCollectItem item : items) {
                        // An item whose itemNotnull is 00901 must have a value. The toast inserts
                        // the item's name into the tip string.
                        if ("00901".equals(item.itemNotnull) && StringUtils.isEmpty(item.value)) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip), item.itemName));
                            return false;
                        }
                        // Format checks run only on non-empty values, so an optional empty field
                        // passes.
                        if (!StringUtils.isEmpty(item.value)) {
                            if ("A500031".equals(item.itemId)) {
                                // Amount check: up to ten integer digits with no leading zero (a
                                // single 0 is allowed), then optionally a lone dot or a dot
                                // followed by one or two digits. For example, 1200.5 and 0 pass,
                                // while 01 and 1.234 fail.
                                if (!ValidatorUtils.validate("^([1-9]\\d{0,9}|0)([.]?|(\\.\\d{1,2})?)$", item.value)) {
                                    ToastUtils.showToast(this, getResources().getString(R.string.input_error_tip));
                                    return false;
                                }
                            } else if ("A500018".equals(item.itemId)) {
                                // Mobile check: exactly eleven digits, the first one 1 and the
                                // second one 3 to 9. A ten-digit value, or one starting 12, fails.
                                if (!ValidatorUtils.validate("^[1][3-9][0-9]{9}$", item.value)) {
                                    ToastUtils.showToast(this, getResources().getString(R.string.input_phone_error_tip));
                                    return false;
                                }
                            } else if ("A500019".equals(item.itemId)) {
                                // Email check: a local part of letters and digits that may be
                                // joined by single -, | or . characters, then @, one or more
                                // dotted labels, and a last label of at least two letters.
                                if (!ValidatorUtils.validate("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", item.value)) {
                                    ToastUtils.showToast(this, getResources().getString(R.string.input_email_error_tip));
                                    return false;
                                }
                            } else if ("A500023".equals(item.itemId)) {
                                // Card numbers are checked by ValidatorUtils.validateBankCard; a
                                // false result shows the bank card tip.
                                if (!ValidatorUtils.validateBankCard(item.value)) {
                                    ToastUtils.showToast(this, getResources().getString(R.string.input_bank_card_error_tip));
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return true;
        } else {
            // No type item or an empty type value means no type has been chosen yet.
            ToastUtils.showToast(this, R.string.select_loan_type_tip);
            return false;
        }
    }

    /**
     * Builds the fund part of the result: hidden items first, then shown rows, each in list order.
     * The list is new on every call, but it holds the same item objects the rows edit.
     */
    private List<DeductionInfoCollectItem> getFundLoanResults() {
        List<DeductionInfoCollectItem> fundResults = new ArrayList<>();
        if (!Utils.isListEmpty(fundLoanRemainItems)) {
            fundResults.addAll(fundLoanRemainItems);
        }
        fundResults.addAll(fundLoanList);
        return fundResults;
    }

    /**
     * Builds the commercial part of the result in the same order: hidden items, then shown rows.
     */
    private List<DeductionInfoCollectItem> getCommercialLoanResults() {
        List<DeductionInfoCollectItem> commercialResults = new ArrayList<>();
        if (!Utils.isListEmpty(commercialLoanRemainItems)) {
            commercialResults.addAll(commercialLoanRemainItems);
        }
        commercialResults.addAll(commercialLoanList);
        return commercialResults;
    }

    /**
     * Prepares the two form copies from the option items and, if an earlier answer was passed in,
     * puts it back. The C009004 and UNIT_ID items, plus C009005 in the fund copy only, are then
     * moved out of the shown lists into the remain lists. Nothing happens for an empty list.
     */
    private void handleOptionItems(List<DeductionInfoCollectItem> optionItems) {
        if (!Utils.isListEmpty(optionItems)) {
            fundLoanRemainItems = new ArrayList<>();
            commercialLoanRemainItems = new ArrayList<>();
            // The JSON round trip, parsed twice, gives two lists that share no item objects, so
            // text typed in one section never appears in the other.
            String str = JSON.toJSONString(optionItems);
            fundLoanList = JSONObject.parseArray(str, DeductionInfoCollectItem.class);
            commercialLoanList = JSONObject.parseArray(str, DeductionInfoCollectItem.class);
            // The type item comes from the original list, not from either copy. Choosing a type
            // therefore changes the caller's object, while the C009004 items inside the copies
            // keep their own values.
            for (DeductionInfoCollectItem item : optionItems) {
                if ("C009004".equals(item.itemId)) {
                    selectLoanType = item;
                    break;
                }
            }
            if (!Utils.isListEmpty(results)) {
                // One restored list means only one section was filled. Its own C009004 value
                // decides the section: 318401 goes to fund, and any other value goes to
                // commercial.
                if (results.size() == 1) {
                    List<DeductionInfoCollectItem> copyResponse = results.get(0);
                    for (DeductionInfoCollectItem item : copyResponse) {
                        if ("C009004".equals(item.itemId)) {
                            // The type value is copied from the restored list, so the header and
                            // the visible sections match the earlier answer.
                            selectLoanType.value = item.value;
                            if ("318401".equals(item.value)) {
                                fundLoanList = copyResponse;
                            } else {
                                commercialLoanList = copyResponse;
                            }
                            break;
                        }
                    }
                } else {
                    // Two restored lists mean both sections were filled, so the type becomes
                    // 318403. The first list is the fund default, then each list is reassigned by
                    // its own C009004 value.
                    selectLoanType.value = "318403";
                    fundLoanList = results.get(0);
                    for (List<DeductionInfoCollectItem> copyResponse : results) {
                        for (DeductionInfoCollectItem item : copyResponse) {
                            if ("C009004".equals(item.itemId)) {
                                if ("318401".equals(item.value)) {
                                    fundLoanList = copyResponse;
                                } else {
                                    commercialLoanList = copyResponse;
                                }
                                break;
                            }
                        }
                    }
                }
                // Cleared so the old answer is not reused; a submit builds a new one.
                results = null;
            }
            // Iterator.remove lets items be dropped while the list is being walked. The fund
            // copy's C009004 item is forced to 318401, so the submitted fund list is always tagged
            // as fund, and the restore step above relies on that tag.
            for (Iterator<DeductionInfoCollectItem> iterator = fundLoanList.iterator(); iterator.hasNext(); ) {
                DeductionInfoCollectItem item = iterator.next();
                if ("C009004".equals(item.itemId)) {
                    item.value = "318401";
                    fundLoanRemainItems.add(item);
                    iterator.remove();
                } else if ("C009005".equals(item.itemId)) {
                    // In the fund copy, C009005 is set to 00900, which is not 00901, so
                    // validateData never requires it there. In the commercial copy it stays a
                    // shown row with its original flag.
                    item.itemNotnull = "00900";
                    fundLoanRemainItems.add(item);
                    iterator.remove();
                } else if ("UNIT_ID".equals(item.itemId)) {
                    fundLoanRemainItems.add(item);
                    iterator.remove();
                }
            }
            // The commercial copy tags its C009004 item 318402 and hides UNIT_ID. C009005 is left
            // among the shown rows here.
            for (Iterator<DeductionInfoCollectItem> iterator = commercialLoanList.iterator(); iterator.hasNext(); ) {
                DeductionInfoCollectItem item = iterator.next();
                if ("C009004".equals(item.itemId)) {
                    item.value = "318402";
                    commercialLoanRemainItems.add(item);
                    iterator.remove();
                } else if ("UNIT_ID".equals(item.itemId)) {
                    commercialLoanRemainItems.add(item);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Reads OptionItems and the optional earlier selectResult from the intent. A missing or empty
     * OptionItems list shows a toast and calls finish().
     */
    private void getIntentParams() {
        List<DeductionInfoCollectItem> optionItems = (List<DeductionInfoCollectItem>) getIntent().getSerializableExtra("OptionItems");
        if (Utils.isListEmpty(optionItems)) {
            ToastUtils.showToast(this, "请传入填写项");
            finish();
        }
        // This must be read before handleOptionItems runs, because that method restores from it
        // and then sets it to null.
        results = (List<List<DeductionInfoCollectItem>>) getIntent().getSerializableExtra("selectResult");
        handleOptionItems(optionItems);
    }

    /**
     * Each adapter wraps the very list object built by handleOptionItems. Edits made in rows
     * therefore show up in what getFundLoanResults and getCommercialLoanResults return.
     */
    private void initAdapter() {
        fundLoanAdapter = new BaseListAdapter<>(fundLoanList, fundLoanViewCreator, true);
        fundLoanLv.setAdapter(fundLoanAdapter);
        commercialLoanAdapter = new BaseListAdapter<>(commercialLoanList, commercialLoanViewCreator, true);
        commercialLoanLv.setAdapter(commercialLoanAdapter);
    }

    /**
     * Builds and binds the fund section's rows. Based on the item's itemType, each row shows
     * either an edit box or a tappable text, and it writes every change back into the item.
     */
    private ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder> fundLoanViewCreator =
            new ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder>() {
                @Override
                public DeductionEditViewHolder createHolder(int viewType, ViewGroup parent) {
                    // The row is inflated without attaching it to the parent, because the list
                    // adds the view itself.
                    View itemView = LayoutInflater.from(LoanTypeEditActivity.this).inflate(R.layout.item_deduction_edit, parent, false);
                    return new DeductionEditViewHolder(LoanTypeEditActivity.this, itemView);
                }

                @Override
                public void bindData(int position, DeductionEditViewHolder holder, DeductionInfoCollectItem data) {
                    // Required items (00901) get their name in grey followed by a red star, built
                    // by formatRichText.
                    if ("00901".equals(data.itemNotnull)) {
                        holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
                    } else {
                        holder.itemNameTv.setText(data.itemName);
                    }
                    // Rows are recycled, so the watcher bound to the previous item must be removed
                    // first; otherwise typing here would also overwrite that item's value.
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
                    // The watcher is attached before setText, so setting the stored text fires
                    // afterTextChanged and writes the same text back. A null value is written back
                    // as an empty string.
                    holder.contentEt.addTextChangedListener(holder.contentWatcher);
                    holder.contentEt.setText(data.value);
                    // The tappable text first gets the raw value; for dropdown items it is
                    // replaced below by the matching code names.
                    holder.selectContentTv.setText(data.value);
                    // Without a tip, the tappable text falls back to the default select hint
                    // string.
                    if (!StringUtils.isEmpty(data.tip)) {
                        holder.contentEt.setHint(data.tip);
                        holder.selectContentTv.setHint(data.tip);
                    } else {
                        holder.selectContentTv.setHint(R.string.overtime_sel);
                    }
                    // readOnly 1 disables both views and greys their text and hint; any other
                    // value enables them in the darker colour. Both branches set every property,
                    // because a reused row may carry the other state.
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
                    // itemType is parsed as a number. Types 1 to 4 show the edit box with a
                    // matching keyboard, and types 5, 6 and 8 show the tappable text instead.
                    final int itemType = Integer.parseInt(data.itemType);
                    switch (itemType) {
                        case 1:// 数字输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 2:// 小数输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case 3:// 字符类型输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 4:// 默认输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 5:// 选择日期 yyyy-MM-dd
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            holder.attachLayout.setVisibility(View.GONE);
                            break;
                        case 6:// 下拉列表
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            holder.attachLayout.setVisibility(View.GONE);
                            // A dropdown value can hold several codes joined by |. Each code is
                            // replaced by its name from codeList, and the names are joined by
                            // spaces. For example, A|C with codes A→x and C→z shows "x z"; codes
                            // with no match are skipped.
                            if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                                String[] dataArray = data.value.split("\\|");
                                if (dataArray.length > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (String valueStr : dataArray) {
                                        for (CodeItem item : data.codeList) {
                                            if (item.itemId.equals(valueStr)) {
                                                stringBuilder.append(item.itemName).append(" ");
                                                break;
                                            }
                                        }
                                    }
                                    // Removes the trailing space; the length check prevents
                                    // deleting from an empty builder when no code matched.
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    }
                                    holder.selectContentTv.setText(stringBuilder.toString());
                                }
                            }
                            break;
                        case 8:// 选择日期 yyyy-MM
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            holder.attachLayout.setVisibility(View.GONE);
                            break;
                    }
                    // The listener is replaced on every bind so it uses this row's item and type,
                    // and the keyboard is hidden before any picker opens. A tap on types 1 to 4
                    // does nothing.
                    holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.hideSoftKeyboard(LoanTypeEditActivity.this);
                            if (itemType == 5) {
                                selectDate(holder, data);
                            } else if (itemType == 8) {
                                selectDateWithoutDay(holder, data);
                            } else if (itemType == 6) {
                                // Passing 1 makes selectCommonData refresh the fund adapter after
                                // a choice.
                                selectCommonData(holder, data, 1);
                            }
                        }
                    });
                }
            };

    /**
     * Builds rows for the commercial section exactly as the fund creator does. The only difference
     * is that a dropdown choice refreshes the commercial adapter.
     */
    private ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder> commercialLoanViewCreator =
            new ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder>() {
                @Override
                public DeductionEditViewHolder createHolder(int viewType, ViewGroup parent) {
                    View itemView = LayoutInflater.from(LoanTypeEditActivity.this).inflate(R.layout.item_deduction_edit, parent, false);
                    return new DeductionEditViewHolder(LoanTypeEditActivity.this, itemView);
                }

                @Override
                public void bindData(int position, DeductionEditViewHolder holder, DeductionInfoCollectItem data) {
                    if ("00901".equals(data.itemNotnull)) {
                        holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
                    } else {
                        holder.itemNameTv.setText(data.itemName);
                    }
                    // As in the fund creator, the recycled row's old watcher must be removed
                    // before a new one is attached to this item.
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
                    holder.contentEt.addTextChangedListener(holder.contentWatcher);
                    holder.contentEt.setText(data.value);
                    holder.selectContentTv.setText(data.value);
                    if (!StringUtils.isEmpty(data.tip)) {
                        holder.contentEt.setHint(data.tip);
                        holder.selectContentTv.setHint(data.tip);
                    } else {
                        holder.selectContentTv.setHint(R.string.overtime_sel);
                    }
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

                    // Same itemType handling as the fund rows: 1 to 4 use the edit box, while 5, 6
                    // and 8 use the tappable text.
                    final int itemType = Integer.parseInt(data.itemType);
                    switch (itemType) {
                        case 1:// 数字输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 2:// 小数输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case 3:// 字符类型输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 4:// 默认输入框
                            holder.contentEt.setVisibility(View.VISIBLE);
                            holder.selectContentTv.setVisibility(View.GONE);
                            holder.attachLayout.setVisibility(View.GONE);
                            holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 5:// 选择日期 yyyy-MM-dd
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            holder.attachLayout.setVisibility(View.GONE);
                            break;
                        case 6:// 下拉列表
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            holder.attachLayout.setVisibility(View.GONE);
                            if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                                String[] dataArray = data.value.split("\\|");
                                if (dataArray.length > 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (String valueStr : dataArray) {
                                        for (CodeItem item : data.codeList) {
                                            if (item.itemId.equals(valueStr)) {
                                                stringBuilder.append(item.itemName).append(" ");
                                                break;
                                            }
                                        }
                                    }
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    }
                                    holder.selectContentTv.setText(stringBuilder.toString());
                                }
                            }
                            break;
                        case 8:// 选择日期 yyyy-MM
                            holder.contentEt.setVisibility(View.GONE);
                            holder.selectContentTv.setVisibility(View.VISIBLE);
                            holder.attachLayout.setVisibility(View.GONE);
                            break;
                    }
                    holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.hideSoftKeyboard(LoanTypeEditActivity.this);
                            if (itemType == 5) {
                                selectDate(holder, data);
                            } else if (itemType == 8) {
                                selectDateWithoutDay(holder, data);
                            } else if (itemType == 6) {
                                // Passing 2 makes selectCommonData refresh the commercial adapter
                                // after a choice.
                                selectCommonData(holder, data, 2);
                            }
                        }
                    });
                }
            };

    /**
     * 选择日期
     */
    private void selectDate(DeductionEditViewHolder holder, DeductionInfoCollectItem data) {
        // Starts the picker at the stored date, or at the current date when the value is empty.
        Date startTime = CalendarUtils.getCalendarInstance().getTime();
        if (!StringUtils.isEmpty(data.value)) {
            startTime = formatDateTime(PATTERN_DATE, data.value);
        }
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(startTime);
        // The picked date is stored as yyyy-MM-dd in the item and set straight on the row's text,
        // without rebinding through the adapter.
        DateTimePickerUtil.showDateTimePicker(LoanTypeEditActivity.this, calendar, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_DATE, date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * 选择月份
     */
    private void selectDateWithoutDay(DeductionEditViewHolder holder, DeductionInfoCollectItem data) {
        // Month-level version of selectDate: the value is parsed and written as yyyy-MM.
        Date startTime = CalendarUtils.getCalendarInstance().getTime();
        if (!StringUtils.isEmpty(data.value)) {
            startTime = formatDateTime(PATTERN_YYYYMM, data.value);
        }
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(startTime);
        // The picked date is written back at month precision, so any day chosen within a month
        // gives the same stored value.
        DateTimePickerUtil.showDateWithoutDayPicker(LoanTypeEditActivity.this, calendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_YYYYMM, date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * 格式化时间字符串
     */
    private String formatDateTime(String pattern, Date date) {
        // A null date gives an empty string; otherwise the date is formatted with a new
        // SimpleDateFormat in the given pattern.
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            return simpleDateFormat.format(date);
        }
        return "";
    }

    /**
     * 格式化时间字符串
     */
    private Date formatDateTime(String pattern, String timeStr) {
        // A null string, or text that does not fit the pattern, gives null, and the parse error is
        // only printed. Parsing reads from the start of the text, so characters after a complete
        // match are ignored.
        if (timeStr != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return simpleDateFormat.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds a label with the name in grey and the star in red. Either part is skipped when it is
     * empty, so an empty name and an empty star give an empty builder.
     */
    private SpannableStringBuilder formatRichText(String itemName, String star) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(itemName)) {
            SpannableString mLine1Ss = new SpannableString(itemName);
            mLine1Ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, mLine1Ss
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(mLine1Ss);
        }
        if (!StringUtils.isEmpty(star)) {
            SpannableString mLine1Ss = new SpannableString(star);
            mLine1Ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)), 0, mLine1Ss
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(mLine1Ss);
        }
        return spannableStringBuilder;
    }

    /**
     * Lists the type names from codeList in a wheel, with the current value preselected; if no
     * code matches, index 0 is preselected. Nothing opens when there is no type item or no codes.
     */
    private void selectLoanType() {
        if (selectLoanType != null && !Utils.isListEmpty(selectLoanType.codeList)) {
            List<String> names = new ArrayList<>();
            int curSel = 0;
            for (int i = 0; i < selectLoanType.codeList.size(); i++) {
                CodeItem item = selectLoanType.codeList.get(i);
                names.add(item.itemName);
                if (item.itemId.equals(selectLoanType.value)) {
                    curSel = i;
                }
            }
            WheelSelectDialogFragment
                    .newInstance(names, new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Only the value changes here. The lists and their C009004 tags stay
                            // as handleOptionItems set them, and validateData later chooses which
                            // lists to return by this value.
                            selectLoanType.value = selectLoanType.codeList.get(index).itemId;
                            updateShowStateByType();
                        }
                    }, curSel, true)
                    .show(getSupportFragmentManager(), "select_loan_type");
        }
    }

    /**
     * Opens a wheel for a dropdown item, with one name per code. The preselected code is the one
     * whose itemId equals the whole value, so a value like A|C matches none and the wheel starts
     * at 0. A pick stores a single itemId and shows its name.
     */
    private void selectCommonData(DeductionEditViewHolder holder, DeductionInfoCollectItem data,
                                  final int loanType) {
        List<String> names = new ArrayList<>();
        int curSel = 0;
        for (int i = 0; i < data.codeList.size(); i++) {
            CodeItem item = data.codeList.get(i);
            names.add(item.itemName);
            if (item.itemId.equals(data.value)) {
                curSel = i;
            }
        }
        WheelSelectDialogFragment
                .newInstance(names, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        data.value = data.codeList.get(index).itemId;
                        holder.selectContentTv.setText(data.codeList.get(index).itemName);
                        // The adapter of the section chosen by loanType is notified so the row is
                        // rebound with the new value; any other number refreshes nothing.
                        switch (loanType) {
                            case 1:
                                fundLoanAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                commercialLoanAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                }, curSel, true)
                .show(getSupportFragmentManager(), "select_" + data.itemId);
    }

}
