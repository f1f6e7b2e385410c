/*
 * Shows one section of an entry form as a list of editable rows (text, number, date, code-list and
 * photo fields), validates them and posts the section as Base64-encoded JSON. initViews builds the
 * adapter first, then initData takes the section named by the "Index" argument from
 * UserInfoEditRootActivity.mDatas and shows a deep copy of its items as itemList. Row bindings
 * write edits straight into each item. Pickers, the selection screen and photo uploads come back
 * through callbacks or onActivityResult, change itemList and rebind the list. On submit the copy
 * is written back into the section and sent.
 */
package com.android.zhongzhi.activity.induction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.adapter.entry.EnterImageInfoAdapter;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.InfoCollectItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.UploadImageResult;
import com.android.zhongzhi.bean.entry.EntryInfoRusult;
import com.android.zhongzhi.bean.request.SubmitEntryInfoReq;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Base64ForGet;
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

public class PersonSignalInfoFragment extends BaseFragment {

    /**
     * Request code for SelectTaxRelevantInfoActivity. onActivityResult handles it only when the
     * result also carries an "optionPosition" extra of 0 or more, which names the row to fill.
     */
    private static final int ACTION_SELECT_RELEVANT_INFO = 0x01;
    /**
     * Request code for the multi-image selector. Its result carries the picked file paths under
     * "select_result", which start an upload batch.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Save and submit bars. initData always shows the submit bar and hides the save bar, so
     * tv_submit is the only path that reaches the server.
     */
    @BindView(R.id.ll_save)
    public View saveView;
    @BindView(R.id.ll_submit)
    public View submitView;
    @BindView(R.id.tv_delete)
    public TextView deleteTv;
    @BindView(R.id.tv_previous_step)
    public TextView previousTv;
    @BindView(R.id.tv_submit)
    public RoundTextView subTextView;
    @BindView(R.id.lv_content)
    ListView contentLv;
    private String nationality;

    /**
     * Working copy of the section's items and the list the adapter shows. Row edits land here and
     * reach the shared section only when saveSingleData assigns it back. clearItemValue,
     * getSelectedAreaId and updateItemInputState all scan it by itemId.
     */
    private List<InfoCollectItem> itemList;
    private BaseListAdapter<InfoCollectItem, EntryInfoViewHolder> mAdapter;
    /**
     * The static list held by UserInfoEditRootActivity, used as is. The section picked from it is
     * changed in place on submit.
     */
    public List<EntryInfoRusult> mDatas;
    /**
     * Section shown by this fragment. saveSingleData replaces its items, and getCommitData reads
     * its setRstype, id and items to build the request.
     */
    private EntryInfoRusult mEntryInfoRusult;
    /**
     * Set to 1 in initData. While it is 1, the submit path copies itemList back into the section
     * before posting.
     */
    private int setRstype;
    /**
     * Index into the section's manyItems and manyTitles that deleteInfoPop removes. As an int
     * field it starts at 0.
     */
    private int curPosition;
    /**
     * Numeric code, kept as text, that getCommonInfoType turns into the list of local tables it
     * needs.
     */
    private String infoType;
    /**
     * Code tables searched by getCodeItem and filled by processLocalData. Flat levels (provinces,
     * banks, nationalities, positionOne, professionalOne) are lists. Child levels (cities, areas,
     * streets, positionTwo, professionalTwo, professionalThree) are JSON text whose keys are the
     * parent entry's id.
     */
    private LocalInfo localInfo;
    /**
     * Replaced on every bind of a photo row, so after a full rebind it refers to the last photo
     * row bound.
     */
    private EnterImageInfoAdapter imageInfoAdapter;
    /**
     * Photo row the user last tapped or long-pressed. takePhoto reads its maxCount and imageList,
     * and each finished upload appends to its imageList and attachIdList.
     */
    private InfoCollectItem mSelectedItem;

    /**
     * One entry per finished upload of the current batch, with null for a rejected or failed one.
     * Its size is compared with imgList.size() to detect the end of the batch, so uploadImage
     * clears it before each batch.
     */
    private List<UploadImageResult> attachUploadResultList;

    /**
     * Paths returned by the image selector for the current batch. The upload callbacks also read
     * its size as the batch total.
     */
    private ArrayList<String> imgList;

    /**
     * Request code passed to requestPermissions when camera or storage access is still missing.
     */
    private final int PERMS_REQUEST_CAMERA = 2222;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_person_signal_info;
    }

    /**
     * The result list is created before initData runs, and the adapter is built first because
     * initData hands the copied items to mAdapter.update.
     */
    @Override
    protected void initViews() {
        attachUploadResultList = new ArrayList<>();
        initAdapter();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * itemList is still null at this point. The rows arrive later, when initData calls
     * mAdapter.update with the deep copy.
     */
    private void initAdapter() {
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Inflates item_tax_info rows and binds one InfoCollectItem to each. ListView recycles
     * holders, so bindData resets every view state a previous item may have left behind: watcher,
     * enabled state, colours, visibility and input type.
     */
    private ViewCreator<InfoCollectItem, EntryInfoViewHolder> itemViewCreator = new ViewCreator<InfoCollectItem, EntryInfoViewHolder>() {
        @Override
        public EntryInfoViewHolder createHolder(int position, ViewGroup parent) {
            return new EntryInfoViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_tax_info, parent, false));
        }

        @Override
        public void bindData(final int position, final EntryInfoViewHolder holder, final InfoCollectItem data) {
            // A value of "00901" marks a required row. validateData enforces it, and here the
            // label gets a red asterisk through formatRichText.
            if ("00901".equals(data.itemNotnull)) {
                holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
            } else {
                holder.itemNameTv.setText(data.itemName);
            }
            // The old watcher captured the item this holder showed before. It must be removed
            // before setText below, or that call would copy this row's value into the previous
            // item.
            if (holder.contentWatcher != null) {
                holder.contentEt.removeTextChangedListener(holder.contentWatcher);
            }
            holder.contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        data.value = editable.toString();
                    }
                }
            };
            // The watcher is added before setText, so setting the text also runs afterTextChanged.
            // That stores the same value back into data.value.
            holder.contentEt.addTextChangedListener(holder.contentWatcher);
            holder.contentEt.setText(data.value);
            // Both views get the raw value. For code-list rows (type 6) the switch below replaces
            // the shown text with the names that match the ids.
            holder.selectContentTv.setText(data.value);
            // A500031 为空时提示0
            if ("A500031".equals(data.itemId) && StringUtils.isEmpty(data.value)) {
                // Shown only while A500031 is empty. A non-empty tip, set just below, replaces
                // this hint.
                holder.contentEt.setHint("0");
            }
            // 设置默认填写提示
            if (!StringUtils.isEmpty(data.tip)) {
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            } else {
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }
            // 设置是否可以修改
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
            // itemType is held as text and parsed here. A value that is not a number throws
            // NumberFormatException during binding.
            int itemType = Integer.parseInt(data.itemType);
            // 设置是否是图片
            if (itemType == 14) {
                holder.contentEt.setVisibility(View.GONE);
                holder.selectContentTv.setVisibility(View.GONE);
                holder.imageContentView.setVisibility(View.VISIBLE);
            } else {
                holder.imageContentView.setVisibility(View.GONE);
            }
            // 设置内容选择组件
            if (itemType == 14) { // 图片选择
                if (data.imageList != null) {
                    // The add tile is shown only while the count is below maxCount. For example,
                    // maxCount "3" with two images gives tiles [img1, img2, add]: three tiles and
                    // three columns.
                    boolean addBtnShow = data.imageList.size() < Integer.parseInt(data.maxCount);
                    // A separate list is built so the add placeholder goes only into the adapter's
                    // data, never into data.imageList.
                    List<String> imageList = new ArrayList<>();
                    for (String _item : data.imageList)
                        imageList.add(_item);
                    if (addBtnShow)
                        imageList.add("ic_add_image_retrangle");
                    // Up to two tiles use one column per tile; three or more wrap at three
                    // columns. Zero tiles (no images and maxCount "0") would give a span of 0,
                    // which GridLayoutManager rejects, so it is raised to 1.
                    int spanCount = imageList.size() <= 2 ? imageList.size() : 3;
                    if (spanCount == 0) {
                        spanCount = 1;
                    }
                    imageInfoAdapter = new EnterImageInfoAdapter(imageList, addBtnShow);
                    holder.imageRv.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
                    holder.imageRv.setAdapter(imageInfoAdapter);
                    holder.imageRv.setNestedScrollingEnabled(false);
                    imageInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Recording the row here lets takePhoto and the upload callbacks know
                            // which item the new photos belong to.
                            mSelectedItem = data;
                            Log.d("TAG", "onItemChildClick: ");
                            String item = (String) adapter.getItem(position);
                            //点击添加要做的事
                            if ("ic_add_image_retrangle".equals(adapter.getItem(position))) {
                                takePhoto();
                            } else {
                                //图片全屏显示
                                List<PhotosEntity> imgUrlLst = new ArrayList<>();
                                if (!Utils.isListEmpty(mSelectedItem.imageList)) {
                                    for (String imgUrl : mSelectedItem.imageList) {
                                        PhotosEntity photosEntity = new PhotosEntity();
                                        photosEntity.setImgurl(imgUrl);
                                        imgUrlLst.add(photosEntity);
                                    }
                                }
                                BigPhotoActivity.launch(getActivity(), imgUrlLst, position);
                            }
                        }
                    });

                    imageInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            mSelectedItem = data;
                            Log.d("TAG", "onItemChildLongClick: ");
                            //点击添加要做的事
                            if ("ic_add_image_retrangle".equals(adapter.getItem(position))) {
                                takePhoto();
                            } else {
                                // The same index is removed from the adapter's list, imageList and
                                // attachIdList, which stay parallel because each upload appends to
                                // both together. Rebinding the whole list then recomputes the add
                                // tile and the column count.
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
            } else {
                // Types 1 to 4 edit inline with an input type. Types 5, 6 and 7 show the select
                // view, and its click listener opens a picker. Any other type leaves visibility as
                // set above.
                switch (itemType) {
                    case 1:      //  整型输入框
                        holder.contentEt.setVisibility(View.VISIBLE);
                        holder.selectContentTv.setVisibility(View.GONE);
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 2:      //  数字编辑框
                        holder.contentEt.setVisibility(View.VISIBLE);
                        holder.selectContentTv.setVisibility(View.GONE);
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    case 3:      //  文本编辑框
                        holder.contentEt.setVisibility(View.VISIBLE);
                        holder.selectContentTv.setVisibility(View.GONE);
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 4:      //  长文本编辑框
                        holder.contentEt.setVisibility(View.VISIBLE);
                        holder.selectContentTv.setVisibility(View.GONE);
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 5:      //  日期格式："yyyy-MM-dd"
                        holder.contentEt.setVisibility(View.GONE);
                        holder.selectContentTv.setVisibility(View.VISIBLE);
                        break;
                    case 6:      //  代码集下拉框
                        holder.contentEt.setVisibility(View.GONE);
                        holder.selectContentTv.setVisibility(View.VISIBLE);
                        // The value may hold several ids joined by "|", as getSelectedValue builds
                        // them. Each id is looked up in codeList and the names are joined with
                        // spaces. For example, value "11|1101" whose entries are named A and B
                        // shows "A B"; ids not found are skipped.
                        if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                            String[] codeTemp = data.value.split("\\|");
                            if (codeTemp.length > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (String selId : codeTemp) {
                                    for (CodeItem _item : data.codeList) {
                                        if (_item.itemId.equals(selId)) {
                                            // English names are used only for the ids isCommonItem
                                            // accepts, and only while the app's short language is
                                            // English.
                                            if (isCommonItem(data.itemId) && Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage())) {
                                                sb.append(_item.itemEnName).append(" ");
                                            } else {
                                                sb.append(_item.itemName).append(" ");
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Drops the trailing space left by the last name appended.
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                holder.selectContentTv.setText(sb.toString());
                            }
                        }
                        break;
                    case 7:      //  日期格式："yyyy-MM"
                        holder.selectContentTv.setVisibility(View.VISIBLE);
                        holder.contentEt.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            // 指定项目的输入类型
            if ("A500031".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if ("A500019".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if ("A500023".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Created on every bind and capturing this row's item and holder. Type 5 and type 7
            // open a date picker, and type 6 opens either the relevant-info screen or the wheel
            // dialog.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemType == 5) {            //  日期格式：yyyy-MM-dd
                        selectMarriageDate(holder, data, "1");
                    } else if (itemType == 6) {     //  代码集下拉框
                        // Each listed id opens SelectTaxRelevantInfoActivity with the local table
                        // it draws from. The row position is sent along so onActivityResult can
                        // find the row again.
                        if ("A500004".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES_CN);
                        } else if ("A500063".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.POSITION_ONE);
                        } else if ("A500014".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.PROFESSIONAL_ONE);
                        } else if ("A500020".equals(data.itemId) || "A500021".equals(data.itemId) || "A500057".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.PROVINCES);
                        } else if ("A500038".equals(data.itemId) || "A500042".equals(data.itemId) || "A500061".equals(data.itemId)) {
                            // A street row depends on the address row it belongs to.
                            // getSelectedAreaId returns the last "|" segment of that row's value:
                            // "11|1101|110101" gives parentId "110101".
                            String parentId = null;
                            if ("A500038".equals(data.itemId)) {
                                parentId = getSelectedAreaId("A500020");
                            } else if ("A500042".equals(data.itemId)) {
                                parentId = getSelectedAreaId("A500021");
                            } else if ("A500061".equals(data.itemId)) {
                                parentId = getSelectedAreaId("A500057");
                            }
                            gotoSelectRelevantInfoPage(position, data.itemName, parentId, LocalJsonType.STREET);
                        } else if ("A500022".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.BANKS);
                        } else if ("A500045".equals(data.itemId) || "A500054".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES_FOREIGN);//选择国外国籍
                        } else {
                            // Code-list rows not routed to the selection screen pick from their
                            // own codeList in the wheel dialog.
                            selectCommonData(holder, data);
                        }
                    } else if (itemType == 7) {     //  日期格式：yyyy-MM
                        selectMarriageDate(holder, data, "2");
                    }
                }

                /**
                 * 处理下拉框选择事件
                 */
                private void selectCommonData(final EntryInfoViewHolder holder, final InfoCollectItem data) {
                    // Builds the list of names and preselects the entry whose id equals the
                    // current value, falling back to index 0. On pick it stores that single id (no
                    // "|"), updates dependent rows through updateInputState and
                    // resetAssociateItemValue, then rebinds everything. The dialog tag includes
                    // the itemId.
                    List<String> strings = new ArrayList<>();
                    int selectIndex = 0;
                    for (int i = 0; i < data.codeList.size(); i++) {
                        CodeItem codeItem = data.codeList.get(i);
                        strings.add(codeItem.itemName);
                        if (codeItem.itemId.equals(data.value)) {
                            selectIndex = i;
                        }
                    }
                    WheelSelectDialogFragment.newInstance(strings, new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            data.value = data.codeList.get(index).itemId;
                            holder.selectContentTv.setText(data.codeList.get(index).itemName);
                            updateInputState(data);
                            resetAssociateItemValue(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, selectIndex, true).show(getFragmentManager(), "select_" + data.itemId);
                }

                /**
                 * 编辑日期选择
                 *
                 * @param type "1": yyyy-MM-dd / 其他: yyyy-MM
                 */
                private void selectMarriageDate(final EntryInfoViewHolder holder, final InfoCollectItem data, String type) {
                    // The picker starts at the stored date when it parses, otherwise at the
                    // current time. The picked date is written back in the same pattern,
                    // "yyyy-MM-dd" here and "yyyy-MM" in the other branch.
                    if ("1".equals(type)) {
                        Date curDate = CalendarUtils.getCalendarInstance().getTime();
                        if (!StringUtils.isEmpty(data.value)) {
                            // A value that does not match the pattern parses to null, so the
                            // picker keeps the current date.
                            Date parsed = formatDateTime("yyyy-MM-dd", data.value);
                            if (parsed != null) {
                                curDate = parsed;
                            }
                        }
                        Calendar curCal = CalendarUtils.getCalendarInstance();
                        curCal.setTime(curDate);
                        DateTimePickerUtil.showDateTimePicker(getActivity(), curCal, false, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                data.value = formatDateTime("yyyy-MM-dd", date);
                                holder.selectContentTv.setText(data.value);
                            }
                        });
                    } else {
                        Date curDate = CalendarUtils.getCalendarInstance().getTime();
                        if (!StringUtils.isEmpty(data.value)) {
                            Date parsed = formatDateTime("yyyy-MM", data.value);
                            if (parsed != null) {
                                curDate = parsed;
                            }
                        }
                        Calendar curCal = CalendarUtils.getCalendarInstance();
                        curCal.setTime(curDate);
                        DateTimePickerUtil.showDateWithoutDayPicker(getActivity(), curCal, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                data.value = formatDateTime("yyyy-MM", date);
                                holder.selectContentTv.setText(data.value);
                            }
                        });
                    }
                }

                // Returns an empty string for a null date. The formatter is created on each call
                // with a fixed locale, so the digits don't follow the device setting.
                private String formatDateTime(String pattern, Date selCalendar) {
                    if (selCalendar != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
                        return sdf.format(selCalendar);
                    } else {
                        return "";
                    }
                }

                // Returns null for null text or text that fails to parse. The parse error is only
                // printed, so callers must fall back themselves.
                private Date formatDateTime(String pattern, String selCalendar) {
                    if (selCalendar != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
                        try {
                            return sdf.parse(selCalendar);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });
        }
    };

    /**
     * Round-trips the list through Java serialisation so that every element is a new object,
     * detached from the shared section. The list and its elements must be Serializable. Any
     * failure yields a new empty list, and the form then shows no rows.
     */
    private <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<E>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 页面初始化数据
     */
    private void initData() {
        // getArguments must be present and "Index" must be a valid index into the shared list, or
        // this throws during view setup.
        mDatas = UserInfoEditRootActivity.mDatas;
        int index = getArguments().getInt("Index");
        mEntryInfoRusult = mDatas.get(index);
        List<InfoCollectItem> items = mEntryInfoRusult.items;
        setRstype = 1;
        submitView.setVisibility(View.VISIBLE);
        saveView.setVisibility(View.GONE);
        // Edits made in the form stay off mEntryInfoRusult.items until saveSingleData assigns this
        // copy back.
        itemList = deepCopy(items);
        mAdapter.update(itemList);
    }

    /**
     * 获取信息类型
     *
     * @return List<LocalJsonType>列表
     */
    private List<LocalJsonType> getCommonInfoType() {
        // Maps infoType to the local tables it needs. 2 gives the professional and position
        // levels, 3 the address levels, and 7 nationalities plus address. Empty or unknown codes
        // give an empty list; text that is not a number throws.
        List<LocalJsonType> types = new ArrayList<>();
        if (!StringUtils.isEmpty(infoType)) {
            switch (Integer.parseInt(infoType)) {
                case 1:
                    types.add(LocalJsonType.NATIONALITIES);
                    break;
                case 2:
                    types.add(LocalJsonType.PROFESSIONAL_ONE);
                    types.add(LocalJsonType.PROFESSIONAL_TWO);
                    types.add(LocalJsonType.PROFESSIONAL_THREE);
                    types.add(LocalJsonType.POSITION_ONE);
                    types.add(LocalJsonType.POSITION_TWO);
                    break;
                case 3:
                    types.add(LocalJsonType.PROVINCES);
                    types.add(LocalJsonType.CITIES);
                    types.add(LocalJsonType.AREAS);
                    types.add(LocalJsonType.STREET);
                    break;
                case 4:
                    types.add(LocalJsonType.BANKS);
                    break;
                case 7:
                    types.add(LocalJsonType.NATIONALITIES);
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
     * 解析本地json数据
     */
    private void processLocalData(String dataStr) {
        // Merges only the non-null parts of one JSON document into localInfo, so several partial
        // documents can fill it in turn. localInfo must already exist.
        if (!StringUtils.isEmpty(dataStr)) {
            LocalInfo data = JSON.parseObject(dataStr, LocalInfo.class);
            if (data != null) {
                if (data.provinces != null) {
                    localInfo.provinces = data.provinces;
                }
                if (data.cities != null) {
                    localInfo.cities = data.cities;
                }
                if (data.areas != null) {
                    localInfo.areas = data.areas;
                }
                if (data.streets != null) {
                    localInfo.streets = data.streets;
                }
                if (data.banks != null) {
                    localInfo.banks = data.banks;
                }
                if (data.nationalities != null) {
                    // The list from the document is kept as is. Matching entries are first copied
                    // into nationalitiesCn and then removed in place, so nationalities ends up
                    // holding only the rest; getCodeItem searches that for NATIONALITIES_FOREIGN.
                    localInfo.nationalities = data.nationalities;
                    // 处理中国国籍
                    localInfo.nationalitiesCn = getNationalitiesCn(localInfo.nationalities);
                    // 处理外国国籍数据，需要移除中国的数据
                    Iterator<CodeItem> it = localInfo.nationalities.iterator();
                    while (it.hasNext()) {
                        CodeItem item = it.next();
                        if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("\u4e2d\u56fd")) {
                            it.remove();
                        }
                    }
                }
                if (data.positionOne != null) {
                    localInfo.positionOne = data.positionOne;
                }
                if (data.positionTwo != null) {
                    localInfo.positionTwo = data.positionTwo;
                }
                if (data.professionalOne != null) {
                    localInfo.professionalOne = data.professionalOne;
                }
                if (data.professionalTwo != null) {
                    localInfo.professionalTwo = data.professionalTwo;
                }
                if (data.professionalThree != null) {
                    localInfo.professionalThree = data.professionalThree;
                }
            }
        }
    }

    /**
     * 获取中国国籍
     */
    private List<CodeItem> getNationalitiesCn(List<CodeItem> nationalities) {
        // Collects entries whose name contains the fixed substring also used in processLocalData.
        // It returns null rather than an empty list when none match.
        List<CodeItem> items = new ArrayList<>();
        if (nationalities != null && nationalities.size() > 0) {
            for (CodeItem item : nationalities) {
                if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("\u4e2d\u56fd")) {
                    items.add(item);
                }
            }
        }
        if (items.size() == 0) {
            return null;
        }
        return items;
    }

    /**
     * 通过itemId判断是否是通用选项
     */
    private boolean isCommonItem(String itemId) {
        // The same twelve ids that the type-6 click handler sends to the selection screen. It
        // decides whether a code-list row shows English names.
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
     * 处理已选择的数据，使其符合当前数据模型
     */
    private void processSelectedData() {
        // Rebuilds codeList for every type-6 row from localInfo so bindData can turn stored ids
        // into names. Rows with an empty value get a null codeList, and the list is then handed
        // back to the adapter.
        for (InfoCollectItem item : itemList) {
            if (Integer.parseInt(item.itemType) == 6) {
                if ("A500004".equals(item.itemId)) { //国籍
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_CN, item);
                } else if ("A500063".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.POSITION_ONE, item);
                } else if ("A500014".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.PROFESSIONAL_ONE, item);
                } else if ("A500020".equals(item.itemId) || "A500021".equals(item.itemId) || "A500057".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.PROVINCES, item);
                } else if ("A500038".equals(item.itemId) || "A500042".equals(item.itemId) || "A500061".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.STREET, item);
                } else if ("A500022".equals(item.itemId)) {
                    item.codeList = getCodeItem(LocalJsonType.BANKS, item);
                } else if ("A500045".equals(item.itemId) || "A500054".equals(item.itemId)) { //国籍
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_FOREIGN, item);
                }
            }
        }
        mAdapter.update(itemList);
    }

    /**
     * 获取选择的数据
     */
    private List<CodeItem> getCodeItem(LocalJsonType type, InfoCollectItem item) {
        // Returns null for an empty value. Otherwise it returns a list, possibly empty, of the
        // entries matched for the chosen table.
        if (item == null || StringUtils.isEmpty(item.value)) {
            return null;
        }
        List<CodeItem> items = new ArrayList<>();
        boolean isExist = false;
        switch (type) {
            case PROVINCES: {
                // The value is a "|" path. The province comes from the flat list, the city from
                // the cities JSON under the province id, and the area from the areas JSON under
                // the city id. "11|1101|110101" can yield three entries, and each level is looked
                // up even when an earlier one found nothing.
                String[] values = item.value.split("\\|");
                List<CodeItem> provinces = localInfo.provinces;
                if (!Utils.isListEmpty(provinces)) {
                    for (CodeItem tempItem : provinces) {
                        if (values[0].equals(tempItem.itemId)) {
                            items.add(tempItem);
                            isExist = true;
                            break;
                        }
                    }
                }
                if (values.length > 1) {
                    JSONObject citiesJSON = JSON.parseObject(localInfo.cities);
                    if (citiesJSON != null) {
                        List<CodeItem> cities = JSON.parseArray(citiesJSON.getString(values[0]), CodeItem.class);
                        if (!Utils.isListEmpty(cities)) {
                            for (CodeItem tempItem : cities) {
                                if (values[1].equals(tempItem.itemId)) {
                                    items.add(tempItem);
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (values.length > 2) {
                    JSONObject areasJSON = JSON.parseObject(localInfo.areas);
                    if (areasJSON != null) {
                        List<CodeItem> areas = JSON.parseArray(areasJSON.getString(values[1]), CodeItem.class);
                        if (!Utils.isListEmpty(areas)) {
                            for (CodeItem tempItem : areas) {
                                if (values[2].equals(tempItem.itemId)) {
                                    items.add(tempItem);
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            break;
            case STREET: {
                //20，21，57 省，市，区域，38,42, 61街道
                String selectedItemId = null;
                // The street table is keyed by the id getSelectedAreaId takes from the matching
                // address row, and the whole value is compared against street ids.
                if ("A500038".equals(item.itemId)) {
                    selectedItemId = getSelectedAreaId("A500020");
                } else if ("A500042".equals(item.itemId)) {
                    selectedItemId = getSelectedAreaId("A500021");
                } else if ("A500061".equals(item.itemId)) {
                    selectedItemId = getSelectedAreaId("A500057");
                }
                JSONObject streetJSON = JSON.parseObject(localInfo.streets);
                if (streetJSON != null) {
                    List<CodeItem> streets = JSON.parseArray(streetJSON.getString(selectedItemId), CodeItem.class);
                    if (!Utils.isListEmpty(streets)) {
                        for (CodeItem tempItem : streets) {
                            if (tempItem.itemId.equals(item.value)) {
                                items.add(tempItem);
                                isExist = true;
                                break;
                            }
                        }
                    }
                }
            }
            break;
            case NATIONALITIES_CN: {
                // Chinese-only and foreign nationalities are separate lists after
                // processLocalData, so each type searches just one of them for an exact id.
                List<CodeItem> nationalities = localInfo.nationalitiesCn;
                if (!Utils.isListEmpty(nationalities)) {
                    for (CodeItem tempItem : nationalities) {
                        if (item.value.equals(tempItem.itemId)) {
                            items.add(tempItem);
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            break;
            case NATIONALITIES_FOREIGN: {
                List<CodeItem> nationalities = localInfo.nationalities;
                if (!Utils.isListEmpty(nationalities)) {
                    for (CodeItem tempItem : nationalities) {
                        if (item.value.equals(tempItem.itemId)) {
                            items.add(tempItem);
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            break;
            case POSITION_ONE: {
                // Two levels. A top-level entry that matches is taken. Otherwise, if it has
                // children, the positionTwo JSON under its id is searched. The loop stops at the
                // first hit, so the result holds only the matching entry, never its parent.
                List<CodeItem> positionOne = localInfo.positionOne;
                if (!Utils.isListEmpty(positionOne)) {
                    for (CodeItem tempItem : positionOne) {
                        if (item.value.equals(tempItem.itemId)) {
                            items.add(tempItem);
                            isExist = true;
                        } else {
                            if (tempItem.hasNext) {
                                // The second-level JSON text is parsed again for every top-level
                                // entry that has children.
                                JSONObject positionTwoJSON = JSON.parseObject(localInfo.positionTwo);
                                if (positionTwoJSON != null) {
                                    List<CodeItem> positionTwo = JSON.parseArray(positionTwoJSON.getString(tempItem.itemId), CodeItem.class);
                                    if (!Utils.isListEmpty(positionTwo)) {
                                        for (CodeItem tempI : positionTwo) {
                                            if (item.value.equals(tempI.itemId)) {
                                                items.add(tempI);
                                                isExist = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (isExist) {
                            break;
                        }
                    }
                }
            }
            break;
            case PROFESSIONAL_ONE: {
                List<CodeItem> professionalOne = localInfo.professionalOne;
                if (!Utils.isListEmpty(professionalOne)) {
                    // Same search as positions with a third level. A second-level entry that has
                    // children is searched in professionalThree under its own id, and each loop
                    // breaks as soon as a match is found.
                    for (CodeItem tempItem : professionalOne) {
                        if (item.value.equals(tempItem.itemId)) {
                            items.add(tempItem);
                            isExist = true;
                        } else {
                            if (tempItem.hasNext) {
                                JSONObject professionalTwoJSON = JSON.parseObject(localInfo.professionalTwo);
                                if (professionalTwoJSON != null) {
                                    List<CodeItem> professional2 = JSON.parseArray(professionalTwoJSON.getString(tempItem.itemId), CodeItem.class);
                                    if (!Utils.isListEmpty(professional2)) {
                                        for (CodeItem tempI2 : professional2) {
                                            if (item.value.equals(tempI2.itemId)) {
                                                items.add(tempI2);
                                                isExist = true;
                                            } else if (tempI2.hasNext) {
                                                JSONObject professionalThreeJSON = JSON.parseObject(localInfo.professionalThree);
                                                if (professionalThreeJSON != null) {
                                                    List<CodeItem> professional3 = JSON.parseArray(professionalThreeJSON.getString(tempI2.itemId), CodeItem.class);
                                                    if (!Utils.isListEmpty(professional3)) {
                                                        for (CodeItem tempI3 : professional3) {
                                                            if (item.value.equals(tempI3.itemId)) {
                                                                items.add(tempI3);
                                                                isExist = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (isExist) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (isExist) {
                            break;
                        }
                    }
                }
            }
            break;
            case BANKS: {
                // Flat list, first entry with an equal id.
                List<CodeItem> banks = localInfo.banks;
                if (!Utils.isListEmpty(banks)) {
                    for (CodeItem tempItem : banks) {
                        if (item.value.equals(tempItem.itemId)) {
                            items.add(tempItem);
                            isExist = true;
                        }
                        if (isExist) {
                            break;
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
        return items;
    }

    /**
     * Save and submit both require validateData to pass first. The previous-step button runs
     * nothing here.
     */
    @OnClick({R.id.tv_save, R.id.tv_delete, R.id.tv_submit, R.id.tv_previous_step})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save: //保存
                if (validateData()) {
                    saveInfoAndPop();
                }
                break;
            case R.id.tv_delete: //删除
                deleteInfoPop();
                break;
            case R.id.tv_submit: //提交
                if (validateData()) {
                    // With setRstype 1 the edited copy becomes the section's items before
                    // nextStepOrSubmit builds the request.
                    if (setRstype == 1) {
                        saveSingleData();
                    }
                    nextStepOrSubmit();
                }
                break;
            case R.id.tv_previous_step: //上一页
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first failing row and shows one toast. A required photo row needs a non-empty
     * imageList, while other required rows need a non-empty value. A regular expression is checked
     * only on rows whose value is non-empty.
     */
    private boolean validateData() {
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem _item : itemList) {
                // 校验是否可为空
                if ("00901".equals(_item.itemNotnull)) {
                    // Compared as text here, while bindData parses itemType as a number; both mean
                    // the photo type.
                    if ("14".equals(_item.itemType)) {
                        if (Utils.isListEmpty(_item.imageList)) {
                            ToastUtils.showToast(getActivity(), String.format(getResources().getString(R.string.item_can_not_null_tip), _item.itemName));
                            return false;
                        }
                    } else {
                        if (StringUtils.isEmpty(_item.value)) {
                            ToastUtils.showToast(getActivity(), String.format(getResources().getString(R.string.item_can_not_null_tip), _item.itemName));
                            return false;
                        }
                    }
                }
                // 校验正则表达式
                if (!StringUtils.isEmpty(_item.value) && !StringUtils.isEmpty(_item.regularCheck)) {
                    if (!StringUtils.isCorrect(_item.regularCheck, _item.value)) {
                        String tipInfo = _item.itemName + ":" + getResources().getString(R.string.input_error_tip);
                        ToastUtils.showToast(getActivity(), tipInfo);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 删除当前位置的多条信息
     */
    private void deleteInfoPop() {
        // Removes the same index from manyItems and manyTitles, which are kept parallel. The guard
        // checks only that manyItems has entries.
        if (!Utils.isListEmpty(mEntryInfoRusult.manyItems)) {
            mEntryInfoRusult.manyItems.remove(curPosition);
            mEntryInfoRusult.manyTitles.remove(curPosition);
        }
    }

    /**
     * 下一页提交数据
     */
    private void nextStepOrSubmit() {
        Log.d("TAG", "requestSubmitTaxInfo: ");
        // Nothing is saved or sent when the shared list is empty.
        if (Utils.isListEmpty(mDatas)) {
            return;
        }
        if (setRstype == 1) {
            saveSingleData();
        }
        submitEntryData();
    }

    /**
     * 保存单条数据到全局
     */
    private void saveSingleData() {
        // Photo rows carry their attachment ids, not URLs, in value: ids [a, b] become "a,b". The
        // list itself is then assigned, so later edits also show in the shared section.
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if ("14".equals(item.itemType)) {
                    item.value = org.apache.commons.lang3.StringUtils.join(item.attachIdList, ",");
                }
            }
            mEntryInfoRusult.items = itemList;
        }
    }

    /**
     * 获取提交数据
     */
    private String getCommitData() {
        // Builds a one-element array: [{"setRstype", "setId", "items": [{"itemId", "value",
        // "itemNotnull", "itemType"}, ...]}], taken from the section rather than from itemList.
        JSONArray resArray = new JSONArray();
        JSONObject voucherJSON = new JSONObject();
        voucherJSON.put("setRstype", mEntryInfoRusult.setRstype);
        voucherJSON.put("setId", mEntryInfoRusult.id);
        JSONArray items = new JSONArray();
        if (!Utils.isListEmpty(mEntryInfoRusult.items)) {
            for (InfoCollectItem item : mEntryInfoRusult.items) {
                JSONObject itemJSON = new JSONObject();
                itemJSON.put("itemId", item.itemId);
                itemJSON.put("value", item.value);
                itemJSON.put("itemNotnull", item.itemNotnull);
                itemJSON.put("itemType", item.itemType);
                items.add(itemJSON);
            }
        }
        voucherJSON.put("items", items);
        resArray.add(voucherJSON);
        return JSON.toJSONString(resArray);
    }

    /**
     * 提交录入信息
     */
    private void submitEntryData() {
        // The JSON text is Base64-encoded by Base64ForGet and sent as the request's single data
        // field.
        String commitData = getCommitData();
        commitData = Base64ForGet.base64Encode(commitData);
        SubmitEntryInfoReq submitReq = new SubmitEntryInfoReq();
        submitReq.data = commitData;
        // bindToLifecycle ties the request to the fragment's lifecycle. The loading dialog opens
        // on subscribe and is dismissed on error or completion. The success toast appears only
        // when checkNetworkResponse accepts the reply.
        RetrofitClient.submitEntryInfo(submitReq).compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        if (NetworkUtil.checkNetworkResponse(getActivity(), baseResponse)) {
                            ToastUtils.showToast(getActivity(), R.string.commit_success);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void saveInfoAndPop() {
    }

    /**
     * 显示富文本
     *
     * @param name 文案
     * @param mark 标记
     */
    private SpannableStringBuilder formatRichText(String name, String mark) {
        // Name in grey followed by the mark in red; an empty part is skipped. ("Name", "*") gives
        // a grey "Name" and then a red "*".
        SpannableStringBuilder appendSb = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(name)) {
            SpannableString sp = new SpannableString(name);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            appendSb.append(sp);
        }
        if (!StringUtils.isEmpty(mark)) {
            SpannableString sp = new SpannableString(mark);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            appendSb.append(sp);
        }
        return appendSb;
    }

    /**
     * 更新指定的内容状态
     */
    private void updateInputState(InfoCollectItem item) {
        // The driver row's chosen code id becomes the dependents' itemNotnull and decides whether
        // they lock. It is called after a wheel pick.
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
     * 获取已选区域ID
     *
     * @param itemId 项目ID
     */
    private String getSelectedAreaId(String itemId) {
        // Returns the last "|" segment of the first row with this id, so the deepest selected
        // level is used. An empty value gives an empty string, which gotoSelectRelevantInfoPage
        // then treats as no parent.
        if (!StringUtils.isEmpty(itemId)) {
            for (InfoCollectItem item : itemList) {
                if (itemId.equals(item.itemId)) {
                    String[] provinceValues = item.value.split("\\|");
                    if (provinceValues.length > 0) {
                        return provinceValues[provinceValues.length - 1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * 跳转到相关信息选择页面
     *
     * @param optionPosition 选择位置
     * @param localJsonType  选择类型
     */
    private void gotoSelectRelevantInfoPage(int optionPosition, String name, String parentId, LocalJsonType localJsonType) {
        // optionPosition and title always travel, parentId only when non-empty, and the table type
        // as a Serializable extra. The result comes back to onActivityResult under
        // ACTION_SELECT_RELEVANT_INFO.
        Intent nextIntent = new Intent(getActivity(), SelectTaxRelevantInfoActivity.class);
        nextIntent.putExtra("optionPosition", optionPosition);
        nextIntent.putExtra("title", name);
        if (!StringUtils.isEmpty(parentId)) {
            nextIntent.putExtra("parentId", parentId);
        }
        nextIntent.putExtra("localJsonType", localJsonType);
        startActivityForResult(nextIntent, ACTION_SELECT_RELEVANT_INFO);
    }

    /**
     * 更新选中数据到视图
     */
    private void updateSelectDataToView(int optionPosition, List<CodeItem> codeItems) {
        // The returned path entries become the row's codeList, and their ids become its value:
        // [11, 1101] gives "11|1101". Dependent rows are then cleared and the list rebound.
        InfoCollectItem itemA = mAdapter.getItem(optionPosition);
        itemA.codeList = codeItems;
        itemA.value = getSelectedValue(codeItems);
        resetAssociateItemValue(itemA);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重置关联数据选择
     *
     * @param item 选择的数据实体
     */
    private void resetAssociateItemValue(InfoCollectItem item) {
        // After a parent row changes, its dependent row's old value belongs to the previous
        // choice. Only value is cleared; codeList is left as it was.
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

    /**
     * 清除指定项目的选择数据
     *
     * @param itemId 项目ID
     */
    private void clearItemValue(String itemId) {
        // Clears only the first row with this id.
        if (StringUtils.isEmpty(itemId) || Utils.isListEmpty(itemList)) {
            return;
        }
        for (InfoCollectItem item : itemList) {
            if (itemId.equals(item.itemId)) {
                item.value = "";
                break;
            }
        }
    }

    /**
     * "00900" locks the row (readOnly "1"), and any other code unlocks it ("2"). A500032 keeps its
     * own required flag but still follows the lock state. For example, A500029 picking "00900"
     * sets A500031 to itemNotnull "00900" and readOnly "1", and A500032 to readOnly "1".
     */
    private void updateItemInputState(String itemId, String itemNotnull) {
        if (StringUtils.isEmpty(itemId) || Utils.isListEmpty(itemList)) {
            return;
        }
        for (InfoCollectItem item : itemList) {
            if (itemId.equals(item.itemId)) {
                if (!"A500032".equals(item.itemId)) {
                    item.itemNotnull = itemNotnull;
                }
                if ("00900".equals(itemNotnull)) {
                    item.readOnly = "1";
                } else {
                    item.readOnly = "2";
                }
                break;
            }
        }
    }

    /**
     * @return 获取选中的值
     */
    private String getSelectedValue(List<CodeItem> codeList) {
        // Ids joined by "|" with the trailing one removed. An empty or missing list gives "".
        StringBuilder selValue = new StringBuilder();
        if (!Utils.isListEmpty(codeList)) {
            for (CodeItem _item : codeList) {
                selValue.append(_item.itemId).append("|");
            }
            if (selValue.length() > 0) {
                selValue.deleteCharAt(selValue.length() - 1);
            }
        }
        return selValue.toString();
    }


    private void selectPhoto() {
        // Runtime permissions exist only from API 23, so older devices open the selector directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //6.0才用动态权限
            takePhoto();
        } else {
            checkPhonePermission();
        }
    }

    private void takePhoto() {
        // Remaining slots = maxCount minus images already on the row, floored at 0. maxCount "5"
        // with 2 images allows 3. mSelectedItem must have been set by a tap on a photo row.
        int selectableCount = Integer.parseInt(mSelectedItem.maxCount) - mSelectedItem.imageList.size();
        if (selectableCount < 0) {
            selectableCount = 0;
        }
        MultiImageSelector.create().showCamera(true)
                .count(selectableCount)
                .multi()
                .start(this, REQUEST_IMAGE);
    }

    /**
     * Both storage and camera are requested together if either is missing; otherwise the selector
     * opens at once. Any exception is only printed.
     */
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMS_REQUEST_CAMERA);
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

    private void uploadImage() {
        // The result count is reset for the new batch. All picked files are compressed, then one
        // upload starts per output file. If compression fails, a toast is shown and nothing is
        // uploaded.
        attachUploadResultList.clear();
        if (imgList != null && imgList.size() > 0) {
            //批量压缩-文件形式
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    if (isSuccess) {
                        for (int i = 0; i < outfile.length; i++) {
                            requestUploadImage(outfile[i]);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), R.string.attach_compress_failed);
                    }
                }
            });
        }
    }

    /*
     *上传图片*/
    private void requestUploadImage(String imgPath) {
        // Each upload shows the loading dialog. A successful reply appends the URL and attachment
        // id to the row together, keeping the two lists parallel. Success, rejection and error all
        // add one entry, and the list rebinds once the count reaches imgList.size().
        RetrofitClient.upLoadImage(imgPath).compose(bindToLifecycle()).subscribe(new Observer<UploadImageResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(@NonNull UploadImageResp resp) {
                if (NetworkUtil.checkNetworkResponse(getActivity(), resp)) {
                    Log.d("TAG", "onNext: ");
                    // Backslashes in the returned URL become forward slashes: "a\b.jpg" becomes
                    // "a/b.jpg". The attachment id is appended only when the URL is non-empty.
                    String httpsUrl = resp.data.url.replace("\\", "/");
                    if (!Utils.isEmpty(httpsUrl)) {
                        mSelectedItem.imageList.add(httpsUrl);
                        mSelectedItem.attachIdList.add(resp.data.attachId);
                    }
                    attachUploadResultList.add(resp.data);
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
                // A failed request is counted like a rejected one, so the batch can still reach
                // its total and rebind.
                attachUploadResultList.add(null);
                dismissAllDialog();
                if (attachUploadResultList.size() == imgList.size()) {
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Picked photos go up to the item last touched; a chosen code path (address) fills its row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without an Intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            imgList = data.getStringArrayListExtra("select_result");
            uploadImage();
        } else if (requestCode == ACTION_SELECT_RELEVANT_INFO && data.getIntExtra("optionPosition", -1) >= 0) {
            // The extra defaults to -1, so a result without a row position is dropped. The list is
            // an unchecked cast of the Serializable extra.
            updateSelectDataToView(data.getIntExtra("optionPosition", -1), (List<CodeItem>) data.getSerializableExtra("selectResult"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
