/*
 * Builds one editable field of a tax deduction form. bindData labels the field, marks it required,
 * and fills the value and hint. It applies read-only styling, then picks a text editor or a
 * tappable selection text by itemType. A TextWatcher stored on the holder writes every edit back
 * into the item's value, so the data beans hold the form's current input. Taps on the selection
 * text go to a TaxpayerInfoItemClickListener with the group index given at construction and the
 * row position. Type 6 turns the stored "|"-joined ids into names from the item's code list.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.TaxpayerInfoItemViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.Utils;

public class TaxpayerInfoItemViewCreator implements ViewCreator<DeductionInfoCollectItem, TaxpayerInfoItemViewHolder> {
    private Context mContext;
    /**
     * Index of the labelled group this creator's rows belong to; it is passed back unchanged in
     * every click callback.
     */
    private int labelPosition;
    private TaxpayerInfoItemClickListener mListener;

    public TaxpayerInfoItemViewCreator(Context context, int labelPosition, TaxpayerInfoItemClickListener listener) {
        this.mContext = context;
        this.labelPosition = labelPosition;
        this.mListener = listener;
    }

    /**
     * The listener is read at click time, so replacing it also affects rows already bound.
     */
    public void setItemClickListener(TaxpayerInfoItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public TaxpayerInfoItemViewHolder createHolder(int type, ViewGroup parent) {
        return new TaxpayerInfoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_taxpayer_info_item, parent, false));
    }

    @Override
    public void bindData(final int position, final TaxpayerInfoItemViewHolder holder, final DeductionInfoCollectItem data) {
        holder.itemNameTv.setText(data.itemName);
        // The red star shows only when itemNotnull equals that exact code; any other value,
        // including null, hides it.
        holder.redStarTv.setVisibility("00901".equals(data.itemNotnull) ? View.VISIBLE : View.GONE);
        // Hidden by default; only the selection types 5, 6, 8 and 9 show it again below.
        holder.arrowIv.setVisibility(View.INVISIBLE);
        // The old watcher is removed before setText, otherwise the new text would fire the watcher
        // bound to the previous row and overwrite that row's value.
        if (holder.contentWatcher != null) {
            holder.contentEt.removeTextChangedListener(holder.contentWatcher);
        }
        holder.contentEt.setText(data.value);
        holder.contentSelectTt.setText(data.value);
        if (!StringUtils.isEmpty(data.tip)) {
            holder.contentEt.setHint(data.tip);
            holder.contentSelectTt.setHint(data.tip);
        } else {
            // With no tip, only the selection text gets the default prompt; the editor keeps
            // whatever hint it had.
            holder.contentSelectTt.setHint(R.string.overtime_sel);
        }

        // Exactly "1" means read-only; every other value, including null, re-enables both views,
        // so a reused holder does not stay disabled.
        if ("1".equals(data.readOnly)) {
            holder.contentEt.setEnabled(false);
            holder.contentSelectTt.setEnabled(false);
            holder.contentEt.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.contentSelectTt.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.contentSelectTt.setHintTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            holder.contentEt.setEnabled(true);
            holder.contentSelectTt.setEnabled(true);
            holder.contentEt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.contentSelectTt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.contentSelectTt.setHintTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        if (holder.contentWatcher != null) {
            holder.contentEt.removeTextChangedListener(holder.contentWatcher);
        }
        // A new watcher per bind captures this row's data, so edits always land in the item now
        // shown.
        holder.contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change replaces value with the full current text; clearing the field
                // stores an empty string, not null.
                if (s != null) {
                    data.value = s.toString();
                }
            }
        };
        holder.contentEt.addTextChangedListener(holder.contentWatcher);

        //1：数字、2：金额、3：字母、4：汉字、5：单选、6：多选
        switch (data.itemType) {
            case "1":
                holder.contentSelectTt.setVisibility(View.GONE);
                holder.contentEt.setVisibility(View.VISIBLE);
                holder.contentEt.setInputType(EditorInfo.TYPE_CLASS_NUMBER); //纯数字
                break;
            case "2":
                holder.contentSelectTt.setVisibility(View.GONE);
                holder.contentEt.setVisibility(View.VISIBLE);
                // Adding the decimal flag allows one decimal point for amounts, unlike type 1.
                holder.contentEt.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);//包含小数点
                break;
            case "3":
                holder.contentSelectTt.setVisibility(View.GONE);
                holder.contentEt.setVisibility(View.VISIBLE);
                holder.contentEt.setInputType(EditorInfo.TYPE_CLASS_TEXT); //纯字符串
                break;
            case "4":
                holder.contentSelectTt.setVisibility(View.GONE);
                holder.contentEt.setVisibility(View.VISIBLE);
                holder.contentEt.setInputType(EditorInfo.TYPE_CLASS_TEXT); //纯字符串
                break;
            // Single select shows the raw stored value as set above; the choice itself is made by
            // the click listener.
            case "5":
                holder.contentSelectTt.setVisibility(View.VISIBLE);
                holder.contentEt.setVisibility(View.GONE);
                holder.arrowIv.setVisibility(View.VISIBLE);
                break;
            case "6":
                holder.contentSelectTt.setVisibility(View.VISIBLE);
                holder.contentEt.setVisibility(View.GONE);
                holder.arrowIv.setVisibility(View.VISIBLE);
                // Multi-select values are ids joined by "|", e.g. "a|c" with codeList a→甲, c→丙
                // shows "甲 丙"; ids with no matching item are dropped.
                if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                    String[] itemIds = data.value.split("\\|");
                    if (itemIds.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (String id : itemIds) {
                            for (CodeItem codeItem : data.codeList) {
                                if (codeItem.itemId.equals(id)) {
                                    sb.append(codeItem.itemName).append(" ");
                                    break;
                                }
                            }
                        }
                        // Drops the trailing space; if no id matched, the text becomes empty and
                        // replaces the raw value shown earlier.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        holder.contentSelectTt.setText(sb.toString());
                    }
                }

                break;
            case "8":
                holder.contentSelectTt.setVisibility(View.VISIBLE);
                holder.contentEt.setVisibility(View.GONE);
                holder.arrowIv.setVisibility(View.VISIBLE);
                break;
            case "9":
                holder.contentSelectTt.setVisibility(View.VISIBLE);
                holder.contentEt.setVisibility(View.GONE);
                holder.arrowIv.setVisibility(View.VISIBLE);
                break;
            // Type 7 and unknown types change no visibility, so they keep whatever the holder
            // showed before.
            case "7":
            default:
                break;
        }

        // The click listener is rebuilt each bind to capture this row's position, holder and data.
        holder.contentSelectTt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickSelect(labelPosition, position, holder, data);
                }
            }
        });
    }

    /**
     * Callers get both indices, so one listener can find the row within its group.
     */
    public interface TaxpayerInfoItemClickListener {
        void clickSelect(int labelPosition, int position, TaxpayerInfoItemViewHolder holder, DeductionInfoCollectItem data);
    }
}
