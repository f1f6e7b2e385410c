/*
 * Edits one group of collected personal-info items, taken from the shared
 * UserInfoEditRootActivity.mDatas list, and shows each InfoCollectItem as a ListView row whose
 * editor depends on its itemType. initData picks the group by the "mIndex" extra and deep-copies
 * its items, so edits stay in this screen until they are saved. The row binder writes typed text,
 * wheel picks, date picks, results from SelectTaxRelevantInfoActivity and uploaded image ids into
 * those copies. Save or submit first runs validateData, then copies the edited list back into the
 * shared EntryInfoRusult, either as its single item list or as one record in manyItems with a
 * matching title in manyTitles. Adding images goes through a permission check, the multi-image
 * selector, compression and one upload per file, and relies on mSelectedItem having been set by
 * the grid tap that started it.
 */
package com.android.zhongzhi.activity.induction;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.adapter.entry.EnterImageInfoAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.InfoCollectItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.entry.EntryInfoRusult;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.EntryInfoViewHolder;
import com.aurora.imageselecter.MultiImageSelector;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.flyco.roundview.RoundTextView;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 信息补录信息编辑页面
 */
public class PersonManyInfoEditActivity extends BaseActivity {

    /**
     * Request code for the picker page; onActivityResult uses this and REQUEST_IMAGE to tell a
     * picked code list from picked image paths.
     */
    private static final int ACTION_SELECT_RELEVANT_INFO = 0x01; //选择相关信息
    private static final int REQUEST_IMAGE = 0x02; //选择图片

    @BindView(R.id.iv_back)
    public ImageView backImage;
    @BindView(R.id.lv_content)
    ListView contentLv;
    @BindView(R.id.tv_previous_step)
    public TextView previousTv;
    @BindView(R.id.tv_submit)
    public RoundTextView subTextView;
    @BindView(R.id.ll_submit)
    public View submitView;
    @BindView(R.id.ll_save)
    public View saveView;
    @BindView(R.id.tv_delete)
    public TextView deleteTv;

    /**
     * Assigned the same list object as UserInfoEditRootActivity.mDatas, so changes made to its
     * EntryInfoRusult entries are visible to that activity without being passed back.
     */
    public List<EntryInfoRusult> mDatas;
    /**
     * Replaced on every bind of an image row, so it always refers to the grid adapter of the image
     * row bound last.
     */
    private EnterImageInfoAdapter imageInfoAdapter;
    /**
     * Holds one entry per answered upload in the current batch: the returned data, or null for a
     * rejected or failed request. Its size is compared with imgList.size() to detect when the
     * batch is finished.
     */
    private List<UploadImageResult> attachUploadResultList;
    /**
     * Set by the image grid click handlers before selectPhoto runs; takePhoto reads its counts and
     * the upload callback appends the new url and attach id to it.
     */
    private InfoCollectItem mSelectedItem;
    /**
     * The group being edited; it is an element of the shared mDatas, so writing to its fields
     * updates the shared data.
     */
    private EntryInfoRusult mEntryInfoRusult;
    private ArrayList<String> imgList;
    /**
     * 2 when the group's setRstype is "2" (multi-record group with save and delete), otherwise 1
     * (single record that is submitted).
     */
    private int setRstype;
    /**
     * Index into manyItems and manyTitles of the record being edited; it is read from the intent
     * only for multi-record groups.
     */
    private int curPosition;
    /**
     * Intent extra: "2" means an existing record at curPosition is edited; any other value for a
     * multi-record group means a new record is being added.
     */
    private String flag;

    /**
     * Read by getCommonInfoType; it is assigned only in getIntentParams.
     */
    private String infoType;
    /**
     * Deep copy of the group's items and the adapter's data; every editor writes into these
     * objects.
     */
    private List<InfoCollectItem> itemList;
    private BaseListAdapter<InfoCollectItem, EntryInfoViewHolder> mAdapter;
    private String nationality;
    // 本地JSON对象数据
    private LocalInfo localInfo;

    /**
     * Creates and binds the rows. bindData runs each time the ListView shows a row, and holders
     * are recycled, so it has to reset every per-row setting (listener, enabled state, colours,
     * visibility) on each call.
     */
    private ViewCreator<InfoCollectItem, EntryInfoViewHolder> itemViewCreator = new ViewCreator<InfoCollectItem, EntryInfoViewHolder>() {
        @Override
        public EntryInfoViewHolder createHolder(int viewType, ViewGroup parent) {
            // Inflated with the parent for layout params but not attached; the ListView attaches
            // the returned view itself.
            return new EntryInfoViewHolder(LayoutInflater.from(PersonManyInfoEditActivity.this)
                    .inflate(R.layout.item_tax_info, parent, false));
        }

        @Override
        public void bindData(final int position, final EntryInfoViewHolder holder, final InfoCollectItem data) {

            // 获取必填标志
            if ("00901".equals(data.itemNotnull)) {
                // An itemNotnull of "00901" is the same value validateData treats as required, so
                // the row name is shown grey with a red "*" after it.
                holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
            } else {
                holder.itemNameTv.setText(data.itemName);
            }

            // A recycled holder still carries the watcher of the item it showed before; removing
            // it first keeps typing in this row from writing into that earlier item's value.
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
                        // Typed text goes straight into the copied item, so plain text fields need
                        // no extra save step; the value stays in itemList until save or submit
                        // copies it back.
                        data.value = s.toString();
                    }
                }
            };
            // The watcher is attached before setText, so setText itself fires afterTextChanged and
            // writes the same text back into data.value; a null value comes back as an empty
            // string.
            holder.contentEt.addTextChangedListener(holder.contentWatcher);
            holder.contentEt.setText(data.value);
            holder.selectContentTv.setText(data.value);

            // The "0" hint for A500031 is replaced by data.tip in the next block whenever the item
            // has a tip.
            if ("A500031".equals(data.itemId)) {
                if (StringUtils.isEmpty(data.value)) {
                    holder.contentEt.setHint("0");
                }
            }

            // 填充提示文本
            if (!StringUtils.isEmpty(data.tip)) {
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            } else {
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }

            // 设置Item输入框是否可输入，只读则设置字体颜色为灰色
            if ("1".equals(data.readOnly)) {
                // readOnly "1" disables both editors and greys text and hint; every other value
                // enables them in the darker colour. Both branches are needed because a recycled
                // holder may still hold the other state.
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

            // 设置类型
            final int itemType = Integer.parseInt(data.itemType);

            // Only type 14 uses the image grid; for every other type it is hidden here, and the
            // switch below makes it visible again for type 14.
            if (14 != itemType) {
                holder.imageContentView.setVisibility(View.GONE);
            } else {
                if (data.imageList != null) {
                    boolean isShowAddButton;
                    // The add tile is shown while fewer images than maxCount exist. Example:
                    // maxCount "3" with 2 images gives 3 grid entries including the add tile; with
                    // 3 images there is no add tile.
                    if (data.imageList.size() < Integer.parseInt(data.maxCount)) {
                        isShowAddButton = true;
                    } else {
                        isShowAddButton = false;
                    }

                    // A separate list is built so that appending the add marker does not put it
                    // into data.imageList itself.
                    List<String> dataList = new ArrayList<>();
                    for (String url : data.imageList) {
                        dataList.add(url);
                    }
                    if (isShowAddButton) {
                        // Marker string the click handlers compare against to tell the add tile
                        // from a real image; it is always last, so the other positions match
                        // imageList indices.
                        dataList.add("ic_add_image_retrangle");
                    }

                    // Up to three columns; fewer entries shrink the grid, so 1 entry gives 1
                    // column and 2 give 2. An empty list would give 0, which is raised to 1
                    // because GridLayoutManager rejects a span count below 1.
                    int mSpanCount = 3;
                    if (dataList.size() <= 2) {
                        mSpanCount = dataList.size();
                    }
                    if (mSpanCount == 0)
                        mSpanCount = 1;

                    // A new adapter is built on every bind, so the grid always mirrors the item's
                    // current imageList after notifyDataSetChanged.
                    imageInfoAdapter = new EnterImageInfoAdapter(dataList, isShowAddButton);
                    holder.imageRv.setLayoutManager(new GridLayoutManager(PersonManyInfoEditActivity.this, mSpanCount));
                    holder.imageRv.setAdapter(imageInfoAdapter);
                    holder.imageRv.setNestedScrollingEnabled(false);

                    imageInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                            // Records which item this grid belongs to, so the selector result and
                            // the uploads that follow are added to it.
                            mSelectedItem = data;

                            Log.d("TAG", "onItemChildClick: ");

                            String itemPath = (String) adapter.getItem(position);

                            // The add tile starts image picking; any other tile opens
                            // BigPhotoActivity over all of this item's images, starting at the
                            // tapped index.
                            if ("ic_add_image_retrangle".equals(adapter.getItem(position))) {
                                selectPhoto();
                            } else {
                                List<PhotosEntity> photos = new ArrayList<>();
                                if (!Utils.isListEmpty(mSelectedItem.imageList)) {
                                    for (String url : mSelectedItem.imageList) {
                                        PhotosEntity entity = new PhotosEntity();
                                        entity.setImgurl(url);
                                        photos.add(entity);
                                    }
                                }

                                BigPhotoActivity.launch(PersonManyInfoEditActivity.this, photos, position);
                            }


                        }
                    });
                    // A long press on an image removes the entry at the same index from the grid
                    // data, imageList and attachIdList, which depends on those three lists staying
                    // aligned index by index. The full rebind then rebuilds the grid.
                    imageInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                            mSelectedItem = data;

                            Log.d("TAG", "onItemChildLongClick: ");

                            if ("ic_add_image_retrangle".equals(adapter.getItem(position))) {
                                selectPhoto();
                            } else {
                                adapter.getData().remove(position);
                                data.imageList.remove(position);
                                data.attachIdList.remove(position);
                                mAdapter.notifyDataSetChanged();
                                Log.d("TAG", "onItemChildLongClick: ");
                            }
                            return true;
                        }
                    });

                }
            }

            // Picks which editor the row shows and its keyboard type: types 1 to 4 use the text
            // field, types 5, 6 and 7 use the tappable text view, type 14 only the image grid.
            switch (itemType) {
                case 1://数字输入
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2://金额输入
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case 3://文字输入
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 4://文字输入（身份证）
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 5://日期选择（婚姻状况）
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    break;
                case 6://普通选择
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);

                    // A type 6 value may hold several ids joined by "|"; each is looked up in
                    // codeList and the names are joined with spaces. Example: value "X|Y" with
                    // codeList entries X→"a" and Y→"b" shows "a b".
                    if (!StringUtils.isEmpty(data.value)) {
                        if (!Utils.isListEmpty(data.codeList)) {
                            String[] items = data.value.split("\\|");
                            if (items.length > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (String itemId : items) {
                                    for (CodeItem item : data.codeList) {
                                        if (item.itemId.equals(itemId)) {
                                            // 对常用数据项进行判断
                                            if (isCommonItem(data.itemId) && Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage())) {
                                                sb.append(item.itemEnName);
                                                sb.append(" ");
                                            } else {
                                                sb.append(item.itemName);
                                                sb.append(" ");
                                            }
                                            // Only the first code entry with a matching id is used
                                            // for each id in the value.
                                            break;
                                        }
                                    }
                                }
                                // Drops the trailing space left after the last name.
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                // Ids with no match in codeList are skipped, so a value whose ids
                                // are all unknown shows an empty text instead of the raw value.
                                holder.selectContentTv.setText(sb.toString());
                            }
                        }
                    }

                    break;

                case 7://日期选择（所有日期选择，不包含婚姻状况）
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.contentEt.setVisibility(View.GONE);
                    break;
                case 14://图片上传
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.imageContentView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;

            }

            //金额输入（带小数）
            if ("A500031".equals(data.itemId)) {
                // These id checks run after the switch, so for these three ids they override the
                // input type set there.
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if ("A500019".equals(data.itemId)) {
                // 邮箱地址输入
                holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if ("A500023".equals(data.itemId)) {
                // 纯数字输入
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // The click target is the same for types 5, 6 and 7: type 5 opens a full date picker,
            // type 7 a year-month picker, and type 6 either the picker page or the wheel dialog
            // depending on the item id.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemType == 5) {//日期选择（婚姻状况）
                        selectMarriageDate(holder, data, "1");
                    } else if (itemType == 6) {//普通选择
                        if ("A500004".equals(data.itemId)) {
                            // 国籍
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES_CN);
                        } else if ("A500063".equals(data.itemId)) {
                            // 任职类型
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.POSITION_ONE);
                        } else if ("A500014".equals(data.itemId)) {
                            // 职业信息
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.PROFESSIONAL_ONE);
                        } else if ("A500020".equals(data.itemId) || "A500021".equals(data.itemId) ||
                                "A500057".equals(data.itemId)) {
                            // 查询省份
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.PROVINCES);
                        } else if ("A500038".equals(data.itemId) || "A500042".equals(data.itemId) ||
                                "A500061".equals(data.itemId)) {
                            // 查询街道信息
                            String cityId = null;
                            // The street picker needs the area chosen in the paired region item:
                            // A500038 reads A500020, A500042 reads A500021 and A500061 reads
                            // A500057. A street item with none of these ids passes a null parent
                            // id.
                            if ("A500038".equals(data.itemId)) {
                                cityId = getSelectedAreaId("A500020");
                            } else if ("A500042".equals(data.itemId)) {
                                cityId = getSelectedAreaId("A500021");
                            } else if ("A500061".equals(data.itemId)) {
                                cityId = getSelectedAreaId("A500057");
                            }
                            gotoSelectRelevantInfoPage(position, data.itemName, cityId, LocalJsonType.STREET);
                        } else if ("A500022".equals(data.itemId)) {
                            // 选择开户银行
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.BANKS);
                        } else if ("A500045".equals(data.itemId) ||
                                "A500054".equals(data.itemId)) {
                            //A500045:第一原始签发国 A500054:第二原始签发国
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES_FOREIGN);
                        } else {
                            // Items without their own picker page choose from their own codeList
                            // in a wheel dialog.
                            selectCommonData(holder, data);
                        }
                    } else if (itemType == 7) {//日期选择（所有日期选择，不包含婚姻状况）
                        selectMarriageDate(holder, data, "2");
                    }
                }
            });

        }

        // The wheel starts on the entry whose itemId equals the current value; with no match it
        // starts at index 0, and if several match the last one wins.
        private void selectCommonData(final EntryInfoViewHolder holder, final InfoCollectItem data) {
            List<String> keyList = new ArrayList<>();
            int defaultPos = 0;
            for (int i = 0; i < data.codeList.size(); i++) {
                CodeItem codeItem = data.codeList.get(i);
                keyList.add(codeItem.itemName);
                if (codeItem.itemId.equals(data.value)) {
                    defaultPos = i;
                }
            }

            WheelSelectDialogFragment.newInstance(keyList, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Only the itemId is stored as the value; the name is written straight into
                    // the row text.
                    data.value = data.codeList.get(index).itemId;
                    holder.selectContentTv.setText(data.codeList.get(index).itemName);

                    // updateInputState runs before resetAssociateItemValue, and the full
                    // notifyDataSetChanged afterwards rebinds the dependent rows so their new
                    // read-only state and cleared values show.
                    updateInputState(data);
                    resetAssociateItemValue(data);

                    mAdapter.notifyDataSetChanged();
                }
            }, defaultPos, true).show(getSupportFragmentManager(), "select_" + data.itemId);
        }

        // dateType "1" stores and parses values as yyyy-MM-dd with a day picker; any other
        // dateType uses yyyy-MM without the day. The picker opens on the current value when it
        // parses with that pattern, otherwise on the current time.
        private void selectMarriageDate(final EntryInfoViewHolder holder, final InfoCollectItem data, String dateType) {
            if ("1".equals(dateType)) {
                Date date = CalendarUtils.getCalendarInstance().getTime();
                if (!StringUtils.isEmpty(data.value)) {
                    Date parsed = formatDateTime("yyyy-MM-dd", data.value);
                    if (parsed != null) {
                        date = parsed;
                    }
                }

                Calendar calendar = CalendarUtils.getCalendarInstance();
                calendar.setTime(date);
                DateTimePickerUtil.showDateTimePicker(PersonManyInfoEditActivity.this, calendar, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only this row's text is updated; the list is not rebound, and the new
                        // value is kept in the copied item.
                        data.value = formatDateTime("yyyy-MM-dd", date);
                        holder.selectContentTv.setText(data.value);
                    }
                });
            } else {
                Date date = CalendarUtils.getCalendarInstance().getTime();
                if (!StringUtils.isEmpty(data.value)) {
                    Date parsed = formatDateTime("yyyy-MM", data.value);
                    if (parsed != null) {
                        date = parsed;
                    }
                }

                Calendar calendar = CalendarUtils.getCalendarInstance();
                calendar.setTime(date);
                DateTimePickerUtil.showDateWithoutDayPicker(PersonManyInfoEditActivity.this, calendar, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        data.value = formatDateTime("yyyy-MM", date);
                        holder.selectContentTv.setText(data.value);
                    }
                });
            }
        }

        // Formats with the Chinese locale; a null date gives an empty string.
        private String formatDateTime(String patten, Date date) {
            if (date != null) {
                return new SimpleDateFormat(patten, Locale.CHINESE).format(date);
            }

            return "";
        }

        // Returns null for a null string or one that the pattern cannot parse, which makes the
        // callers fall back to the current time.
        private Date formatDateTime(String patten, String dateStr) {
            if (dateStr != null) {
                SimpleDateFormat sf = new SimpleDateFormat(patten, Locale.CHINESE);

                try {
                    return sf.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_info_edit1;
    }

    @Override
    protected void initViews() {
        // initAdapter has to run before initData, because initData calls mAdapter.update; the
        // adapter is built while itemList is still null and gets its data from that update.
        attachUploadResultList = new ArrayList<>();
        localInfo = new LocalInfo();

        initAdapter();
        initData();
    }

    /**
     * 获取intent参数
     */
    private void getIntentParams() {
        // Finishes the activity when either extra is missing or empty; the finish takes effect
        // after the current call returns.
        infoType = getIntent().getStringExtra("infoType");
        nationality = getIntent().getStringExtra("nationality");

        if (StringUtils.isEmpty(infoType) || StringUtils.isEmpty(nationality)) {
            finish();
        }
    }

    private void initAdapter() {
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }

    private void initData() {
        // The group and all of its records come from the static list of UserInfoEditRootActivity,
        // so that list must already be filled before this screen starts.
        mDatas = UserInfoEditRootActivity.mDatas;
        flag = getIntent().getStringExtra("flag");
        // Missing "mIndex" or "position" extras default to 0, which selects the first group or the
        // first record.
        int mIndex = getIntent().getIntExtra("mIndex", 0);
        mEntryInfoRusult = mDatas.get(mIndex);
        List<InfoCollectItem> infoList;
        // A multi-record group shows save instead of submit. With flag "2" an existing record is
        // copied from manyItems; otherwise the group's template items start a new record and
        // delete is hidden, as there is nothing to delete yet.
        if ("2".equals(mEntryInfoRusult.setRstype)) {
            setRstype = 2;
            submitView.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
            curPosition = getIntent().getIntExtra("position", 0);
            if ("2".equals(flag)) {
                infoList = mEntryInfoRusult.manyItems.get(curPosition);
            } else {
                infoList = mEntryInfoRusult.items;
                deleteTv.setVisibility(View.GONE);
            }
        } else {
            infoList = mEntryInfoRusult.items;
            setRstype = 1;
            submitView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
        }

        // Edits go to a deep copy, so leaving without saving leaves the shared items untouched;
        // save and submit put this copy back in place.
        itemList = deepCopy(infoList);

        setHeaderTitle(mEntryInfoRusult.setName);
        mAdapter.update(itemList);
    }

    /**
     * 深拷贝数据
     *
     * @param src 原始数据
     * @param <T> 泛型
     * @return 深拷贝数据
     */
    private <T> List<T> deepCopy(List<T> src) {
        // Copies by writing the list with Java serialization and reading it back, so the list and
        // everything it holds must be Serializable. Any exception yields a new empty list instead
        // of the copy.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);

            @SuppressWarnings("unchecked")
            List<T> dest = (List<T>) in.readObject();
            return dest;
        } catch (Exception e) {

        }

        return new ArrayList<>();
    }

    /**
     * Maps the infoType extra to the local data sets that type needs. Example: "3" gives
     * provinces, cities, areas and streets, and "7" adds nationalities in front. An empty infoType
     * or an unknown number gives an empty list; a non-numeric one throws.
     */
    private List<LocalJsonType> getCommonInfoType() {
        List<LocalJsonType> result = new ArrayList<>();

        if (!StringUtils.isEmpty(infoType)) {
            switch (Integer.parseInt(infoType)) {
                case 1:
                    result.add(LocalJsonType.NATIONALITIES);
                    break;
                case 2:
                    result.add(LocalJsonType.PROFESSIONAL_ONE);
                    result.add(LocalJsonType.PROFESSIONAL_TWO);
                    result.add(LocalJsonType.PROFESSIONAL_THREE);
                    result.add(LocalJsonType.POSITION_ONE);
                    result.add(LocalJsonType.POSITION_TWO);
                    break;
                case 3:
                    result.add(LocalJsonType.PROVINCES);
                    result.add(LocalJsonType.CITIES);
                    result.add(LocalJsonType.AREAS);
                    result.add(LocalJsonType.STREET);
                    break;
                case 4:
                    result.add(LocalJsonType.BANKS);
                    break;
                case 7:
                    result.add(LocalJsonType.NATIONALITIES);
                    result.add(LocalJsonType.PROVINCES);
                    result.add(LocalJsonType.CITIES);
                    result.add(LocalJsonType.AREAS);
                    result.add(LocalJsonType.STREET);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Parses the JSON into a LocalInfo and copies only its non-null fields into this.localInfo, so
     * several calls with different JSON can fill different parts without erasing the others.
     */
    private void processLocalData(String localContent) {
        if (StringUtils.isEmpty(localContent)) {
            return;
        }

        LocalInfo localInfo = JSON.parseObject(localContent, LocalInfo.class);
        if (localInfo != null) {
            if (localInfo.provinces != null) {
                this.localInfo.provinces = localInfo.provinces;
            }

            if (localInfo.cities != null) {
                this.localInfo.cities = localInfo.cities;
            }

            if (localInfo.areas != null) {
                this.localInfo.areas = localInfo.areas;
            }

            if (localInfo.streets != null) {
                this.localInfo.streets = localInfo.streets;
            }

            if (localInfo.banks != null) {
                this.localInfo.banks = localInfo.banks;
            }

            if (localInfo.nationalities != null) {
                this.localInfo.nationalities = localInfo.nationalities;
                // The entries whose name contains "中国" are first collected into nationalitiesCn,
                // then removed from nationalities, so afterwards the two lists hold disjoint
                // entries. The collecting step has to come before the removal loop.
                this.localInfo.nationalitiesCn = getNationalitiesCn(this.localInfo.nationalities);

                Iterator<CodeItem> iterator = this.localInfo.nationalities.iterator();
                while (iterator.hasNext()) {
                    CodeItem codeItem = iterator.next();
                    if (!StringUtils.isEmpty(codeItem.itemName) && codeItem.itemName.contains("中国")) {
                        iterator.remove();
                    }
                }
            }

            if (localInfo.positionOne != null) {
                this.localInfo.positionOne = localInfo.positionOne;
            }

            if (localInfo.positionTwo != null) {
                this.localInfo.positionTwo = localInfo.positionTwo;
            }

            if (localInfo.professionalOne != null) {
                this.localInfo.professionalOne = localInfo.professionalOne;
            }

            if (localInfo.professionalTwo != null) {
                this.localInfo.professionalTwo = localInfo.professionalTwo;
            }

            if (localInfo.professionalThree != null) {
                this.localInfo.professionalThree = localInfo.professionalThree;
            }

        }

    }

    /**
     * 获取中国籍的相关信息
     *
     * @param nationalitiesCn 全部信息
     * @return 中国籍信息
     */
    private List<CodeItem> getNationalitiesCn(List<CodeItem> nationalitiesCn) {
        // Returns null rather than an empty list when the input is empty or nothing matches, so
        // callers must handle null.
        List<CodeItem> result = new ArrayList<>();
        if (nationalitiesCn != null && nationalitiesCn.size() > 0) {
            for (CodeItem codeItem : nationalitiesCn) {
                if (!StringUtils.isEmpty(codeItem.itemName) && codeItem.itemName.contains("中国")) {
                    result.add(codeItem);
                }
            }
        }

        if (result.size() == 0) {
            return null;
        }

        return result;
    }

    /**
     * 判断是否为常用数据项，英文环境下常用数据项显示英文名称
     *
     * @param itemId 数据项ID
     * @return true：常用数据项， false：不是常用数据项
     */
    private boolean isCommonItem(String itemId) {
        // These are the same ids that bindData and processSelectedData send to the picker page, so
        // all three places have to list the same ids.
        if ("A500004".equals(itemId) ||
                "A500063".equals(itemId) ||
                "A500014".equals(itemId) ||
                "A500020".equals(itemId) ||
                "A500021".equals(itemId) ||
                "A500057".equals(itemId) ||
                "A500038".equals(itemId) ||
                "A500042".equals(itemId) ||
                "A500061".equals(itemId) ||
                "A500022".equals(itemId) ||
                "A500045".equals(itemId) ||
                "A500054".equals(itemId)) {
            return true;
        }

        return false;
    }

    /**
     * 查询选择数据的药显示的信息
     */
    private void processSelectedData() {
        // For type 6 items with a picker-page id, rebuilds codeList from localInfo to match the
        // stored value, so bindData can turn ids into names. Other type 6 items keep their own
        // codeList, and an item with an empty value gets a null codeList.
        for (InfoCollectItem item : itemList) {
            // 对ITEM为普通选择的项进行数据的重新取值
            if (Integer.parseInt(item.itemType) == 6) {
                if ("A500004".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_CN, item);
                } else if ("A500063".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.POSITION_ONE, item);
                } else if ("A500014".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.PROFESSIONAL_ONE, item);
                } else if ("A500020".equals(item.itemId) || "A500021".equals(item.itemId) ||
                        "A500057".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.PROVINCES, item);
                } else if ("A500038".equals(item.itemId) || "A500042".equals(item.itemId) ||
                        "A500061".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.STREET, item);
                } else if ("A500022".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.BANKS, item);
                } else if ("A500045".equals(item.itemId) || "A500054".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_FOREIGN, item);
                }
            }
        }

        mAdapter.update(itemList);
    }

    /**
     * 根据数据json对象和相关参数获取选择代码项信息
     *
     * @param item 数据项
     * @return 代码项
     */
    private List<CodeItem> getCodeItem(LocalJsonType jsonType, InfoCollectItem item) {
        // Returns null when there is no item or no value; otherwise a list holding the matched
        // entries, which may be empty when nothing matches.
        if (item == null || StringUtils.isEmpty(item.value)) {
            return null;
        }

        List<CodeItem> result = new ArrayList<>();

        boolean flag;
        switch (jsonType) {
            case STREET:
                // 街道信息
                String subGroupId = null;

                // Streets are looked up under the area id taken from the paired region item;
                // localInfo.streets is a JSON object text keyed by that parent id, each key
                // holding an array of code items.
                if ("A500038".equals(item.itemId)) {
                    subGroupId = getSelectedAreaId("A500020");
                } else if ("A500042".equals(item.itemId)) {
                    subGroupId = getSelectedAreaId("A500021");
                } else if ("A500061".equals(item.itemId)) {
                    subGroupId = getSelectedAreaId("A500057");
                }

                JSONObject streetInfo = JSON.parseObject(localInfo.streets);
                if (streetInfo != null) {
                    List<CodeItem> streetItems = JSON.parseArray(streetInfo.getString(subGroupId), CodeItem.class);
                    if (!Utils.isListEmpty(streetItems)) {
                        for (CodeItem codeItem : streetItems) {
                            if (codeItem.itemId.equals(item.value)) {
                                result.add(codeItem);
                                break;
                            }
                        }
                    }
                }
                break;
            case PROVINCES:
                // 省份、城市、地区
                String[] provinces = item.value.split("\\|");
                if (!Utils.isListEmpty(localInfo.provinces)) {
                    for (CodeItem codeItem : localInfo.provinces) {
                        if (provinces[0].equals(codeItem.itemId)) {
                            result.add(codeItem);
                            break;
                        }
                    }
                }

                if (provinces.length > 1) {
                    JSONObject citiesInfo = JSON.parseObject(localInfo.cities);
                    if (citiesInfo != null) {
                        List<CodeItem> cityItems = JSON.parseArray(citiesInfo.getString(provinces[0]), CodeItem.class);
                        if (!Utils.isListEmpty(cityItems)) {
                            for (CodeItem codeItem : cityItems) {
                                if (provinces[1].equals(codeItem.itemId)) {
                                    result.add(codeItem);
                                    break;
                                }
                            }
                        }
                    }
                }

                if (provinces.length > 2) {
                    JSONObject areasInfo = JSON.parseObject(localInfo.areas);
                    if (areasInfo != null) {
                        List<CodeItem> areaItems = JSON.parseArray(areasInfo.getString(provinces[1]), CodeItem.class);
                        if (!Utils.isListEmpty(areaItems)) {
                            for (CodeItem codeItem : areaItems) {
                                if (provinces[2].equals(codeItem.itemId)) {
                                    result.add(codeItem);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case NATIONALITIES_CN:
                // 中国籍
                List<CodeItem> nationalitiesCn = localInfo.nationalitiesCn;
                if (!Utils.isListEmpty(nationalitiesCn)) {
                    for (CodeItem codeItem : nationalitiesCn) {
                        if (item.value.equals(codeItem.itemId)) {
                            result.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            case NATIONALITIES_FOREIGN:
                // 国籍信息
                List<CodeItem> nationalities = localInfo.nationalities;
                if (!Utils.isListEmpty(nationalities)) {
                    for (CodeItem codeItem : nationalities) {
                        if (item.value.equals(codeItem.itemId)) {
                            result.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            case BANKS:
                List<CodeItem> banks = localInfo.banks;
                if (!Utils.isListEmpty(banks)) {
                    for (CodeItem codeItem : banks) {
                        if (item.value.equals(codeItem.itemId)) {
                            result.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            // Two-level search: a level-one id match is taken as it is; otherwise, for entries
            // with hasNext, the level-two list stored under that entry's id is searched. flag
            // stops the outer loop at the first hit, and the result holds only the matching entry.
            case POSITION_ONE:
                // 任职类型，两级查找
                flag = false;

                List<CodeItem> positionOne = localInfo.positionOne;
                if (!Utils.isListEmpty(positionOne)) {
                    for (CodeItem codeItem_l1 : positionOne) {
                        if (item.value.equals(codeItem_l1.itemId)) {
                            result.add(codeItem_l1);
                            flag = true;
                            break;
                        } else {
                            if (codeItem_l1.hasNext) {
                                // The positionTwo text is parsed again for every level-one entry
                                // with hasNext that is visited.
                                JSONObject positionDatas = JSON.parseObject(localInfo.positionTwo);
                                if (positionDatas != null) {
                                    List<CodeItem> positionItems = JSON.parseArray(positionDatas.getString(codeItem_l1.itemId), CodeItem.class);
                                    if (!Utils.isListEmpty(positionItems)) {
                                        for (CodeItem codeItem_l2 : positionItems) {
                                            if (item.value.equals(codeItem_l2.itemId)) {
                                                result.add(codeItem_l2);
                                                flag = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (flag) {
                            break;
                        }
                    }
                }
                break;
            // Same search over three levels: level-three lists are opened only from level-two
            // entries with hasNext. Only the single matching entry is returned, not its parent
            // entries.
            case PROFESSIONAL_ONE:
                // 职业信息，三级查找
                flag = false;

                List<CodeItem> professionalOne = localInfo.professionalOne;
                if (!Utils.isListEmpty(professionalOne)) {
                    for (CodeItem codeItem_l1 : professionalOne) {
                        if (item.value.equals(codeItem_l1.itemId)) {
                            result.add(codeItem_l1);
                            flag = true;
                            break;
                        } else {
                            if (codeItem_l1.hasNext) {
                                JSONObject datas = JSON.parseObject(localInfo.professionalTwo);
                                if (datas != null) {
                                    List<CodeItem> items = JSON.parseArray(datas.getString(codeItem_l1.itemId), CodeItem.class);
                                    if (!Utils.isListEmpty(items)) {
                                        for (CodeItem codeItem_l2 : items) {
                                            if (item.value.equals(codeItem_l2.itemId)) {
                                                result.add(codeItem_l2);
                                                flag = true;
                                                break;
                                            } else {
                                                if (codeItem_l2.hasNext) {
                                                    datas = JSON.parseObject(localInfo.professionalThree);
                                                    if (datas != null) {
                                                        items = JSON.parseArray(datas.getString(codeItem_l2.itemId), CodeItem.class);
                                                        if (!Utils.isListEmpty(items)) {
                                                            for (CodeItem codeItem_l3 : items) {
                                                                if (item.value.equals(codeItem_l3.itemId)) {
                                                                    result.add(codeItem_l3);
                                                                    flag = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Stops the level-two loop once a level-three match
                                            // has been found, so the outer check can also end the
                                            // level-one loop.
                                            if (flag) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (flag) {
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.tv_save, R.id.tv_delete, R.id.tv_previous_step})
    public void onViewClick(View view) {
        // Clicks are ignored while isWindowLocked returns true.
        if (isWindowLocked()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_previous_step:
                willFinish1();
                break;
            case R.id.tv_save:
                // Save writes the copy back with saveInfoAndPop, then reports RESULT_OK and
                // closes; a failed validation keeps the screen open with its toast.
                if (validateData()) {
                    saveInfoAndPop();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.tv_submit:
                if (validateData()) {

                    // For a single-record group the edited copy becomes the group's items before
                    // the next step runs; multi-record groups are not written here.
                    if (setRstype == 1) {
                        saveSingleData();
                    }
                    nextStepOrSubmit();
                }
                break;
            case R.id.tv_delete:
                deleteInfoPop();
                break;
        }
    }

    /**
     * 验证数据
     *
     * @return true：验证通过
     */
    private boolean validateData() {
        // 判断数据非空和合法性
        if (!Utils.isListEmpty(itemList)) {
            // Checks items in list order and stops at the first failure with a toast naming that
            // item. A required image item needs at least one image, any other required item a
            // non-empty value; then a non-empty value is matched against regularCheck when one is
            // set.
            for (InfoCollectItem item : itemList) {
                // 判断非空
                if ("00901".equals(item.itemNotnull)) {
                    if ("14".equals(item.itemType)) {
                        // 图片传参
                        if (Utils.isListEmpty(item.imageList)) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip), item.itemName));
                            return false;
                        }
                    } else {
                        // 实体数据
                        if (StringUtils.isEmpty(item.value)) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip), item.itemName));
                            return false;
                        }
                    }
                }

                // 判断合法性
                if (!StringUtils.isEmpty(item.value) && !StringUtils.isEmpty(item.regularCheck) && !StringUtils.isCorrect(item.regularCheck, item.value)) {
                    ToastUtils.showToast(this, item.itemName + ":" + getResources().getString(R.string.input_error_tip));
                    return false;
                }
            }
        }

        return true;
    }

    private void saveInfoAndPop() {
        // Only multi-record groups are written here; for a single-record group this does nothing.
        if (setRstype == 2) {
            if ("2".equals(flag)) {
                // This local flag shadows the field of the same name: inside this block it marks
                // whether a title was found.
                boolean flag = false;
                if (!Utils.isListEmpty(itemList)) {
                    for (InfoCollectItem item : itemList) {
                        if ("1".equals(item.entryIsDisplayTitle) && !StringUtils.isEmpty(item.value)) {
                            // Every display-title item with a value overwrites the record's title,
                            // so the last such item in the list sets it.
                            mEntryInfoRusult.manyTitles.set(curPosition, item.value);
                            flag = true;
                        }

                        // Image items store their attachment ids joined by commas as the value, or
                        // an empty string when there are none.
                        if (!Utils.isListEmpty(item.attachIdList) && "14".equals(item.itemType)) {
                            item.value = org.apache.commons.lang3.StringUtils.join(item.attachIdList, ",");
                        } else if (Utils.isListEmpty(item.attachIdList) && "14".equals(item.itemType)) {
                            item.value = "";
                        }
                    }

                    if (!flag) {
                        // Without a title item the record is named after the group and its
                        // one-based position. Example: setName "S" at curPosition 0 gives "S1".
                        int position = curPosition + 1;
                        String title = mEntryInfoRusult.setName + position;
                        mEntryInfoRusult.manyTitles.set(curPosition, title);
                    }
                }

                // Puts the edited copy in place of the stored record, so later edits of this
                // record start from the saved data.
                mEntryInfoRusult.manyItems.set(curPosition, itemList);
            } else {
                boolean flag = false;
                if (!Utils.isListEmpty(itemList)) {
                    for (InfoCollectItem item : itemList) {
                        if ("1".equals(item.entryIsDisplayTitle) && !StringUtils.isEmpty(item.value)) {
                            // In a new record, one title is added and later display-title items
                            // with a value replace it, so the last such item wins.
                            if (flag) {
                                mEntryInfoRusult.manyTitles.set(mEntryInfoRusult.manyTitles.size() - 1, item.value);
                            } else {
                                mEntryInfoRusult.addManyTitles(item.value);
                            }
                            flag = true;
                        }

                        if (!Utils.isListEmpty(item.attachIdList) && "14".equals(item.itemType)) {
                            item.value = org.apache.commons.lang3.StringUtils.join(item.attachIdList, ",");
                        } else if (Utils.isListEmpty(item.attachIdList) && "14".equals(item.itemType)) {
                            item.value = "";
                        }
                    }

                    if (!flag) {
                        // The fallback title uses the count before adding plus one. Example: with
                        // two titles already stored, the new one is setName followed by "3".
                        int index = mEntryInfoRusult.manyTitles.size() + 1;
                        String title = mEntryInfoRusult.setName + index;
                        mEntryInfoRusult.addManyTitles(title);
                    }
                }
                // Titles and records are appended together, so manyTitles and manyItems keep the
                // same indices.
                mEntryInfoRusult.manyItems.add(itemList);
            }
        }
    }

    private void deleteInfoPop() {
        if (!Utils.isListEmpty(mEntryInfoRusult.manyItems)) {
            // Removes the record and its title at the same index so the two lists stay aligned;
            // RESULT_OK is returned even when there was nothing to remove.
            mEntryInfoRusult.manyItems.remove(curPosition);
            mEntryInfoRusult.manyTitles.remove(curPosition);
        }
        setResult(RESULT_OK);
        finish();
    }


    /**
     * 保存单个数据到总数据项的地方
     */
    private void saveSingleData() {
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if ("14".equals(item.itemType)) {
                    // Image items take their attachment ids joined by commas as their value before
                    // the copy replaces the group's items.
                    item.value = org.apache.commons.lang3.StringUtils.join(item.attachIdList, ",");
                }
            }

            mEntryInfoRusult.items = itemList;
        }
    }

    /**
     * 获取相关Items数据
     *
     * @return Item项
     */
    private String getItemDatas() {
        // Builds a JSON array with one object per item holding itemId, value and itemNotnull; an
        // empty or null list gives "[]".
        JSONArray result = new JSONArray();
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                JSONObject json = new JSONObject();
                json.put("itemId", item.itemId);
                json.put("value", item.value);
                json.put("itemNotnull", item.itemNotnull);
                result.add(json);
            }
        }

        return JSON.toJSONString(result);
    }

    private String getCommitData() {
        return "";
    }

    /**
     * 跳转下一页或者提交数据
     */
    private void nextStepOrSubmit() {

    }

    /**
     * 提交数据
     */
    private void submitEntryData() {

    }

    private SpannableStringBuilder formatRichText(String name, String markInfo) {
        // The name is shown grey and the mark red after it; either part is left out when empty, so
        // two empty arguments give empty text.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(name)) {
            SpannableString spannableString_name = new SpannableString(name);
            spannableString_name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                    0, spannableString_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString_name);
        }
        if (!StringUtils.isEmpty(markInfo)) {
            SpannableString spannableString_type = new SpannableString(markInfo);
            spannableString_type.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)),
                    0, spannableString_type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString_type);
        }
        return builder;
    }

    /**
     * 根据特定字段更新输入框是否只读
     *
     * @param defaultData 数据项
     */
    private void updateInputState(InfoCollectItem defaultData) {
        // The chosen value of a controlling item becomes the required flag of its dependent items.
        // Example: A500029 set to "00900" makes A500031 and A500032 read-only, while any other
        // value makes them editable again.
        if ("A500029".equals(defaultData.itemId)) {
            updateItemInputState("A500031", defaultData.value);
            updateItemInputState("A500032", defaultData.value);
        } else if ("A500024".equals(defaultData.itemId)) {
            updateItemInputState("A500025", defaultData.value);
        } else if ("A500026".equals(defaultData.itemId)) {
            updateItemInputState("A500027", defaultData.value);
        }
    }

    /**
     * 获取当前选择的地区组ID
     *
     * @return 地区组ID
     */
    private String getSelectedAreaId(String itemId) {
        // Returns the last "|" segment of the first item with this id, e.g. "P|C|A" gives "A". An
        // empty value gives an empty string, not null, and null is returned only when no item has
        // the id.
        if (!StringUtils.isEmpty(itemId)) {
            for (InfoCollectItem item : itemList) {
                if (itemId.equals(item.itemId)) {
                    String[] groupItems = item.value.split("\\|");
                    if (groupItems.length > 0) {
                        return groupItems[groupItems.length - 1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * 跳转到数据选择界面
     *
     * @param optionPosition 选择项在Item列表中的位置信息
     * @param title          标题
     * @param parentId       父级Id, 可为null
     * @param resultType     从本地JSON对象中获取的JSON对象类型
     */
    private void gotoSelectRelevantInfoPage(int optionPosition, String title, String parentId, LocalJsonType resultType) {
        // optionPosition is passed along and comes back in the result, which is how
        // onActivityResult finds the row to update.
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", optionPosition);
        intent.putExtra("title", title);
        // An empty parent id is not sent at all, so the picker page receives no "parentId" extra
        // in that case.
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        intent.putExtra("localJsonType", resultType);
        startActivityForResult(intent, ACTION_SELECT_RELEVANT_INFO);
    }

    @Override
    protected void willFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A picker result without a valid optionPosition
        // is dropped; an image result stores the chosen paths and starts uploading them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_SELECT_RELEVANT_INFO:
                    int optionPosition_2 = data.getIntExtra("optionPosition", -1);
                    if (optionPosition_2 >= 0) {
                        List<CodeItem> select_datas_2 = (List<CodeItem>) data.getSerializableExtra("selectResult");
                        updateSelectDataToView(optionPosition_2, select_datas_2);
                    }
                    break;
                case REQUEST_IMAGE:
                    imgList = data.getStringArrayListExtra("select_result");
                    uploadImage();
                    break;
                default:
                    break;
            }
        }
    }

    protected void willFinish1() {

    }


    /**
     * 更新选择的数据到列表项中
     *
     * @param position    选择框所在位置
     * @param select_data 选择的数据
     */
    private void updateSelectDataToView(int position, List<CodeItem> select_data) {
        // The selected chain becomes the item's codeList and its ids joined by "|" its value, so
        // bindData can show the names again. Dependent items are then cleared and all rows are
        // rebound.
        InfoCollectItem item = mAdapter.getItem(position);
        item.codeList = select_data;
        item.value = getSelectedValue(select_data);

        resetAssociateItemValue(item);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重置关联项目的值
     *
     * @param defaultData 数据项
     */
    private void resetAssociateItemValue(InfoCollectItem defaultData) {
        // Changing a region item clears the street item that depends on it, so a street of the
        // previously chosen area is not kept; the other three ids clear the items that
        // updateInputState controls.
        if ("A500020".equals(defaultData.itemId)) {
            // 省份改变 - 清空对应的街道数据
            clearItemValue("A500038");
        } else if ("A500021".equals(defaultData.itemId)) {
            // 省份改变 - 清空对应的街道数据
            clearItemValue("A500042");
        } else if ("A500057".equals(defaultData.itemId)) {
            // 省份改变 - 清空对应的街道数据
            clearItemValue("A500061");
        } else if ("A500029".equals(defaultData.itemId)) {
            clearItemValue("A500031");
            clearItemValue("A500032");
        } else if ("A500024".equals(defaultData.itemId)) {
            clearItemValue("A500025");
        } else if ("A500026".equals(defaultData.itemId)) {
            clearItemValue("A500027");
        }
    }

    /**
     * 清空指定项目的值
     *
     * @param itemId 制定项目的ID
     */
    private void clearItemValue(String itemId) {
        // Only the first item with the id is cleared; the list is not rebound here, so callers
        // refresh the adapter afterwards.
        if (!StringUtils.isEmpty(itemId) && !Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if (itemId.equals(item.itemId)) {
                    item.value = "";
                    break;
                }
            }
        }
    }

    /**
     * 根据itemId和对应的notnull判断是否可读
     *
     * @param itemId  数据项id
     * @param notnull 是否输入对应标志
     */
    private void updateItemInputState(String itemId, String notnull) {
        if (!StringUtils.isEmpty(itemId) && !Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if (itemId.equals(item.itemId)) {
                    // A500032 保持原来的必填标志，其他项使用传入的标志
                    if (!"A500032".equals(item.itemId)) {
                        item.itemNotnull = notnull;
                    }
                    // "00900" makes the item read-only ("1"); any other value sets "2", which
                    // bindData treats as editable.
                    if ("00900".equals(notnull)) {
                        item.readOnly = "1";
                    } else {
                        item.readOnly = "2";
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获取选择对象的值
     *
     * @param data 选择数据
     * @return 选择的值
     */
    private String getSelectedValue(List<CodeItem> data) {
        // Joins the ids with "|", e.g. entries X and Y give "X|Y"; a null or empty list gives an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (!Utils.isListEmpty(data)) {
            for (CodeItem item : data) {
                builder.append(item.itemId);
                builder.append("|");
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is answered with false and never reaches super.onKeyDown; every other key
        // goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private final int PERMS_REQUEST_CAMERA = 2222;

    /**
     * From Android M runtime permissions are checked first; older versions open the selector
     * directly.
     */
    private void selectPhoto() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        // Remaining slots are maxCount minus images already added, not below zero. Example:
        // maxCount "5" with 3 images lets the selector pick 2.
        int countCanAddTmp = Integer.parseInt(mSelectedItem.maxCount) - mSelectedItem.imageList.size();
        if (countCanAddTmp < 0) {
            countCanAddTmp = 0;
        }


        MultiImageSelector.create()
                .showCamera(true)
                .count(countCanAddTmp)
                .multi()
                .start(PersonManyInfoEditActivity.this, REQUEST_IMAGE);
    }

    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Both permissions are requested when either is missing; the selector is then
                // opened only from onRequestPermissionsResult once both are granted.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .CAMERA}, PERMS_REQUEST_CAMERA);
                } else {

                    takePhoto();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMS_REQUEST_CAMERA:// 权限
                // Result indices follow the request order: 0 is storage and 1 is camera, so each
                // gets its own toast before both are checked together.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
                }

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {


                    takePhoto();
                }

                break;
        }
    }

    private void uploadImage() {
        // Resets the batch counter, compresses all chosen files in one call, then uploads each
        // compressed file separately; if compression fails nothing is uploaded.
        attachUploadResultList.clear();
        if (imgList != null && imgList.size() > 0) {
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    if (isSuccess) {
                        for (String url : outfile) {
                            requestUploadImage(url);
                        }
                    } else {
                        ToastUtils.showToast(PersonManyInfoEditActivity.this, R.string.attach_compress_failed);
                    }
                }
            });
        }
    }

    private void requestUploadImage(@NonNull final String path) {
        RetrofitClient.upLoadImage(path)
                .compose(bindToLifecycle())
                .subscribe(new Observer<UploadImageResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull UploadImageResp uploadImageResp) {
                        if (NetworkUtil.checkNetworkResponse(PersonManyInfoEditActivity.this, uploadImageResp)) {
                            Log.d("TAG", "onNext: ");
                            // Backslashes are turned into forward slashes; the url and attach id
                            // are appended together to keep imageList and attachIdList aligned for
                            // the long-press removal.
                            String filePath = uploadImageResp.data.url.replace("\\", "/");
                            if (!Utils.isEmpty(filePath)) {
                                mSelectedItem.imageList.add(filePath);
                                mSelectedItem.attachIdList.add(uploadImageResp.data.attachId);
                            }

                            // 获取相关的图片数据
                            attachUploadResultList.add(uploadImageResp.data);
                            // The list is refreshed once the number of answers equals the number
                            // of chosen images. Example: with 3 images chosen, the refresh happens
                            // on the third answer, whichever order they arrive in.
                            if (attachUploadResultList.size() == imgList.size()) {
                                dismissAllDialog();
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A rejected response is still counted, so the list refreshes once
                            // every upload of this batch has answered.
                            attachUploadResultList.add(null);
                            dismissAllDialog();
                            if (attachUploadResultList.size() == imgList.size()) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request is counted like a rejected response, so the refresh
                        // still happens once the whole batch has answered.
                        attachUploadResultList.add(null);
                        dismissAllDialog();
                        if (attachUploadResultList.size() == imgList.size()) {
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(PersonManyInfoEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
