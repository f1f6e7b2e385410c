/*
 * Shows one step of a multi-step entry form as an editable list, where each row is bound to an
 * InfoCollectItem and writes what the user enters back into that item. All steps live in the
 * static EnterVerifyActivity.mDatas list, and EnterVerifyActivity.step says which one is open.
 * Each step runs in its own screen, started for a result: step is raised before the next screen
 * starts and lowered again when that screen returns RESULT_OK. The rows edit a deep copy of the
 * step's items, which is written back only by save, next or previous. Choice rows open a picker
 * screen or a wheel dialog, image rows upload files and keep their attachment ids, and the last
 * single-record step posts every step as one Base64 string.
 */
package com.android.zhongzhi.activity.induction;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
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
import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.adapter.entry.EnterImageInfoAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.base.user.User;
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
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Base64ForGet;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DialogUtils;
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
 * BaseActivity calls attachLayoutRes, initViews and willFinish; initViews reads the bound views
 * below, so they must already be bound when it runs.
 */
public class EnterInfoEditActivity extends BaseActivity {
    /**
     * Request code for the picker screen; its result carries back the row position that was sent
     * as optionPosition.
     */
    private static final int ACTION_SELECT_RELEVANT_INFO = 0x01;
    /**
     * Request code for the multi-image selector; its result extra select_result lists the chosen
     * file paths.
     */
    private static final int REQUEST_IMAGE=0x02;
    /**
     * Grid adapter of the image row bound most recently; bindData builds a new one each time it
     * binds an image row.
     */
    private EnterImageInfoAdapter imageInfoAdapter;
    /**
     * Save bar, shown instead of the submit bar when the step holds many records (setRstype 2).
     */
    @BindView(R.id.ll_save)
    public View saveView;
    /**
     * Hidden when a new record is being added, so Delete only appears while an existing record at
     * curPosition is edited.
     */
    @BindView(R.id.tv_delete)
    public TextView deleteTv;
    /**
     * Hidden on the first step (step 0), where there is no earlier screen of the flow to go back
     * to.
     */
    @BindView(R.id.tv_previous_step)
    public TextView previousTv;
    /**
     * Shows R.string.submit on the last single-record step; on earlier steps it keeps the layout's
     * label and the button opens the next step.
     */
    @BindView(R.id.tv_submit)
    public RoundTextView subTextView;
    /**
     * Submit bar, shown for single-record steps (setRstype 1).
     */
    @BindView(R.id.ll_submit)
    public View submitView;
    @BindView(R.id.iv_back)
    public ImageView backImage;
    /**
     * Holds one row per item; on the last single-record step a promise footer is added under the
     * rows.
     */
    @BindView(R.id.lv_content)
    ListView contentLv;
    /**
     * Request code matched in onRequestPermissionsResult to tell this app's storage and camera
     * request apart.
     */
    private static final int PERMS_REQUEST_CAMERA=2222;
    /**
     * Filled by processLocalData; getCodeItem reads cities, areas, streets, professionalTwo,
     * professionalThree and positionTwo as JSON object strings keyed by the parent id.
     */
    private LocalInfo localInfo; // 缓存获取过的地区信息
    /**
     * getCommonInfoType reads it with Integer.parseInt, so a non-numeric value there throws
     * NumberFormatException.
     */
    private String infoType; // 1-个人信息-国籍，2-职业信息，3-户口信息，4-开户行信息
    private String nationality;
    /**
     * Paths chosen in the last image selection; its size is the number of upload answers the batch
     * waits for before it rebinds the list.
     */
    private ArrayList<String> imgList;
    /**
     * One entry per upload answer of the current batch, null for a rejected or failed upload;
     * cleared at the start of each batch.
     */
    private List<UploadImageResult> attachUploadResultList;
    /**
     * 1 for a step holding one record in items, 2 for a step holding many records in manyItems;
     * initData picks it from the step's setRstype string.
     */
    private int setRstype;
    /**
     * Deep copy of the rows being edited; the adapter, validation and both save paths work on this
     * list, never on the step's own items directly.
     */
    private List<InfoCollectItem> itemList;
    /**
     * Row adapter; it is created while itemList is still null and gets its rows through update in
     * initData.
     */
    private BaseListAdapter<InfoCollectItem, EntryInfoViewHolder> mAdapter;
    /**
     * 数据缓存
     */
    public List<EntryInfoRusult> mDatas;
    /**
     * The step being edited, mDatas at index step when initData ran; the save paths write into its
     * items, manyItems and manyTitles.
     */
    private EntryInfoRusult mEntryInfoRusult;
    /**
     * Intent extra; "2" edits the record at curPosition of manyItems, any other value (or none)
     * adds a new record.
     */
    private String flag;
    /**
     * Index of the edited record in manyItems and manyTitles, from the position extra, 0 when
     * absent.
     */
    private int curPosition;
    /**
     * Image row whose grid was tapped last; the photo selector limit and every upload answer of
     * the batch go to this row's imageList and attachIdList.
     */
    private InfoCollectItem mSelectedItem;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_info_edit1;
    }

    @Override
    protected void initViews() {
        attachUploadResultList=new ArrayList<>();
        localInfo = new LocalInfo();
        initAdapter();
        initData();
    }

    /**
     * Closes the screen when either the infoType or the nationality extra is missing or empty;
     * otherwise keeps both values.
     */
    private void getIntentParams() {
        infoType = getIntent().getStringExtra("infoType");
        nationality = getIntent().getStringExtra("nationality");
        if (StringUtils.isEmpty(infoType) || StringUtils.isEmpty(nationality)) {
            finish();
        }
    }

    /**
     * Binds the adapter with whatever itemList holds now; the real rows arrive later through
     * mAdapter.update.
     */
    private void initAdapter() {
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Chooses which item list to edit from the current step and the flag and position extras, sets
     * the buttons to match, and hands the adapter a deep copy. Example: a step with setRstype "2",
     * flag "2" and position 0 edits manyItems[0] and shows Save and Delete; the last step (step ==
     * mDatas.size() - 1) with setRstype "1" shows Submit and the promise footer.
     */
    private void initData(){
        mDatas = EnterVerifyActivity.mDatas;
        mEntryInfoRusult = mDatas.get(EnterVerifyActivity.step);
        if(EnterVerifyActivity.step == 0){
            previousTv.setVisibility(View.GONE);
        }else{
            previousTv.setVisibility(View.VISIBLE);
        }
        flag = getIntent().getStringExtra("flag");
        List<InfoCollectItem> itemList2;
        // Any setRstype other than "2" is handled as a single-record step.
        if ("2".equals(mEntryInfoRusult.setRstype)) {
            setRstype = 2;
            submitView.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
            //1.编辑多条
            curPosition = getIntent().getIntExtra("position", 0);
            // Editing copies the stored record; adding starts from the step's items as a blank
            // template, so the template itself stays as it was.
            if("2".equals(flag)){
                itemList2=mEntryInfoRusult.manyItems.get(curPosition);
            }else{
                //2.添加多条
                itemList2=mEntryInfoRusult.items;
                deleteTv.setVisibility(View.GONE);
            }

        }else {
            setRstype = 1;
            submitView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
            itemList2=mEntryInfoRusult.items;
        }
        // The footer is added only on the last step, and only for single-record steps, because
        // only that step submits the whole flow.
        if ((setRstype == 1) && (EnterVerifyActivity.step == (mDatas.size() - 1))) {
            subTextView.setText(R.string.submit);
            View  footerView = getLayoutInflater().inflate(R.layout.view_entry_promise_footer,null);
            contentLv.addFooterView(footerView);
        }
        // If the copy fails, deepCopy gives an empty list and the screen shows no rows.
        itemList = deepCopy(itemList2);
        setHeaderTitle(mEntryInfoRusult.setName);
        /*
            注意：mAdapter.update(itemList)该方法最后是上始列表中前复性对象，
            所以前面加了，itemList得对象的深拷贝,否则前面添加的数据会互相影响
         */
        mAdapter.update(itemList);
    }

    /**
     * Copies the list by writing it into a byte array with Java serialization and reading it back,
     * so every element and everything it references must be Serializable. Any exception yields a
     * new empty list instead of the source, and the returned cast is unchecked.
     */
    private <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(byteOut);
            oos.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(byteIn);
            return  (List<E>) ois.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Maps infoType to the lookup tables a step needs. An empty infoType gives an empty list, and
     * so does any number other than 1, 2, 3, 4 or 7. Example: "3" gives PROVINCES, CITIES, AREAS
     * and STREET; "7" gives NATIONALITIES plus those four.
     */
    private List<LocalJsonType> getCommonInfoType() {
        List<LocalJsonType> list = new ArrayList<>();
        if (StringUtils.isEmpty(infoType)) {
            return list;
        }
        switch (Integer.parseInt(infoType)) {
            case 1:
                // 用于国籍信息的获取
                list.add(LocalJsonType.NATIONALITIES);
                break;
            case 2:
                // 用于职业信息的获取
                list.add(LocalJsonType.PROFESSIONAL_ONE);
                list.add(LocalJsonType.PROFESSIONAL_TWO);
                list.add(LocalJsonType.PROFESSIONAL_THREE);
                list.add(LocalJsonType.POSITION_ONE);
                list.add(LocalJsonType.POSITION_TWO);
                break;
            case 3:
                // 用于户口信息的获取
                list.add(LocalJsonType.PROVINCES);
                list.add(LocalJsonType.CITIES);
                list.add(LocalJsonType.AREAS);
                list.add(LocalJsonType.STREET);
                break;
            case 4:
                // 用于开户行信息的获取
                list.add(LocalJsonType.BANKS);
                break;
            case 7:
                list.add(LocalJsonType.NATIONALITIES);
                list.add(LocalJsonType.PROVINCES);
                list.add(LocalJsonType.CITIES);
                list.add(LocalJsonType.AREAS);
                list.add(LocalJsonType.STREET);
                break;
        }
        return list;
    }

    /**
     * Merges a JSON string into the cached localInfo table by table, keeping earlier tables whose
     * keys are absent from this string, so several partial loads add up. An empty string, or one
     * that parses to null, changes nothing.
     */
    private void processLocalData(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            LocalInfo info = JSON.parseObject(jsonStr, LocalInfo.class);
            if (info != null) {
                if (info.provinces != null) {
                    localInfo.provinces = info.provinces;
                }
                if (info.cities != null) {
                    localInfo.cities = info.cities;
                }
                if (info.areas != null) {
                    localInfo.areas = info.areas;
                }
                if (info.streets != null) {
                    localInfo.streets = info.streets;
                }
                if (info.banks != null) {
                    localInfo.banks = info.banks;
                }
                // Nationalities are split in two: entries whose itemName contains 中国 are first
                // copied into nationalitiesCn, and then removed from nationalities, which keeps
                // only the rest.
                if (info.nationalities != null) {
                    localInfo.nationalities = info.nationalities;
                    localInfo.nationalitiesCn = getNationalitiesCn(localInfo.nationalities);
                    // Removal goes through the Iterator because removing inside a for-each loop
                    // over the same list would throw ConcurrentModificationException.
                    Iterator<CodeItem> it = localInfo.nationalities.iterator();
                    while (it.hasNext()) {
                        CodeItem item = it.next();
                        if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("中国")) {
                            it.remove();
                        }
                    }
                }
                if (info.positionOne != null) {
                    localInfo.positionOne = info.positionOne;
                }
                if (info.positionTwo != null) {
                    localInfo.positionTwo = info.positionTwo;
                }
                if (info.professionalOne != null) {
                    localInfo.professionalOne = info.professionalOne;
                }
                if (info.professionalTwo != null) {
                    localInfo.professionalTwo = info.professionalTwo;
                }
                if (info.professionalThree != null) {
                    localInfo.professionalThree = info.professionalThree;
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list when no entry matches, which also covers a null or
     * empty input.
     */
    private List<CodeItem> getNationalitiesCn(List<CodeItem> list) {
        List<CodeItem> list2 = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (CodeItem item : list) {
                if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("中国")) {
                    list2.add(item);
                }
            }
        }
        return list2.size() == 0 ? null : list2;
    }

    /**
     * Item ids whose choices come from the lookup tables; bindData shows itemEnName for these when
     * the app language is English, and itemName for every other row.
     */
    private boolean isCommonItem(String itemId) {
        return ("A500004".equals(itemId) || "A500063".equals(itemId) || "A500014".equals(itemId)
                || "A500020".equals(itemId) || "A500021".equals(itemId) || "A500057".equals(itemId)
                || "A500038".equals(itemId) || "A500042".equals(itemId) || "A500061".equals(itemId)
                || "A500022".equals(itemId) || "A500045".equals(itemId) || "A500054".equals(itemId));
    }

    /**
     * Rebuilds codeList for each choice row (itemType 6) from its stored value so bindData can
     * show names instead of ids; the itemIds mapped here are the same ones the click handler in
     * bindData sends to the picker screen. Rows of other types and unknown ids keep their
     * codeList, and a non-numeric itemType throws NumberFormatException.
     */
    private void processSelectedData() {
        for (InfoCollectItem item : itemList) {
            if (Integer.parseInt(item.itemType) != 6) {
                continue;
            }
            if ("A500004".equals(item.itemId)) {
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
            } else if ("A500045".equals(item.itemId) || "A500054".equals(item.itemId)) {
                item.codeList = getCodeItem(LocalJsonType.NATIONALITIES_FOREIGN, item);
            }
        }
        mAdapter.update(itemList);
    }

    // value -> data list
    private List<CodeItem> getCodeItem(LocalJsonType type, InfoCollectItem item) {
        if (item == null || StringUtils.isEmpty(item.value)) {
            return null;
        }
        List<CodeItem> list = new ArrayList<>();
        switch (type) {
            case PROVINCES:
                // The value holds one id per level joined by |, e.g. p1|c1|a1: p1 is looked up in
                // provinces, c1 in the array under key p1 of the cities JSON object, and a1 under
                // key c1 of the areas JSON object. A level that is not found is skipped, and the
                // next level is still searched with the parent id taken from the value.
                String[] ids = item.value.split("\\|");
                if (!Utils.isListEmpty(localInfo.provinces)) {
                    for (CodeItem codeItem : localInfo.provinces) {
                        if (ids[0].equals(codeItem.itemId)) {
                            list.add(codeItem);
                            break;
                        }
                    }
                }
                if (ids.length > 1) {
                    JSONObject jsonObject = JSON.parseObject(localInfo.cities);
                    if (jsonObject != null) {
                        List<CodeItem> list2 = JSON.parseArray(jsonObject.getString(ids[0]), CodeItem.class);
                        if (!Utils.isListEmpty(list2)) {
                            for (CodeItem codeItem : list2) {
                                if (ids[1].equals(codeItem.itemId)) {
                                    list.add(codeItem);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (ids.length > 2) {
                    JSONObject jsonObject = JSON.parseObject(localInfo.areas);
                    if (jsonObject != null) {
                        List<CodeItem> list2 = JSON.parseArray(jsonObject.getString(ids[1]), CodeItem.class);
                        if (!Utils.isListEmpty(list2)) {
                            for (CodeItem codeItem : list2) {
                                if (ids[2].equals(codeItem.itemId)) {
                                    list.add(codeItem);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            // NATIONALITIES_CN searches only the entries split off into nationalitiesCn, while
            // NATIONALITIES_FOREIGN searches nationalities, which no longer holds them once
            // processLocalData has run.
            case NATIONALITIES_CN:
                if (!Utils.isListEmpty(localInfo.nationalitiesCn)) {
                    for (CodeItem codeItem : localInfo.nationalitiesCn) {
                        if (item.value.equals(codeItem.itemId)) {
                            list.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            case NATIONALITIES_FOREIGN:
                if (!Utils.isListEmpty(localInfo.nationalities)) {
                    for (CodeItem codeItem : localInfo.nationalities) {
                        if (item.value.equals(codeItem.itemId)) {
                            list.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            case PROFESSIONAL_ONE:
                if (!Utils.isListEmpty(localInfo.professionalOne)) {
                    // Depth-first search over up to three levels: a level-one id can match
                    // directly, otherwise each node with hasNext is expanded into its children
                    // from professionalTwo (keyed by the parent id), and those into
                    // professionalThree. Every break leaves all loops at the first match, so the
                    // list holds one item from whichever level matched.
                    outer:
                    for (CodeItem codeItem1 : localInfo.professionalOne) {
                        if (item.value.equals(codeItem1.itemId)) {
                            list.add(codeItem1);
                            break;
                        } else if (codeItem1.hasNext) {
                            JSONObject jsonObject1 = JSON.parseObject(localInfo.professionalTwo);
                            if (jsonObject1 != null) {
                                List<CodeItem> list2 = JSON.parseArray(jsonObject1.getString(codeItem1.itemId), CodeItem.class);
                                if (!Utils.isListEmpty(list2)) {
                                    for (CodeItem codeItem2 : list2) {
                                        if (item.value.equals(codeItem2.itemId)) {
                                            list.add(codeItem2);
                                            break outer;
                                        } else if (codeItem2.hasNext) {
                                            JSONObject jsonObject2 = JSON.parseObject(localInfo.professionalThree);
                                            if (jsonObject2 != null) {
                                                List<CodeItem> list3 = JSON.parseArray(jsonObject2.getString(codeItem2.itemId), CodeItem.class);
                                                if (!Utils.isListEmpty(list3)) {
                                                    for (CodeItem codeItem3 : list3) {
                                                        if (item.value.equals(codeItem3.itemId)) {
                                                            list.add(codeItem3);
                                                            break outer;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case POSITION_ONE:
                if (!Utils.isListEmpty(localInfo.positionOne)) {
                    // Same search as for professions, over two levels: positionOne and its
                    // children in positionTwo.
                    positionLoop:
                    for (CodeItem codeItem1 : localInfo.positionOne) {
                        if (item.value.equals(codeItem1.itemId)) {
                            list.add(codeItem1);
                            break;
                        } else if (codeItem1.hasNext) {
                            JSONObject jsonObject = JSON.parseObject(localInfo.positionTwo);
                            if (jsonObject != null) {
                                List<CodeItem> list2 = JSON.parseArray(jsonObject.getString(codeItem1.itemId), CodeItem.class);
                                if (!Utils.isListEmpty(list2)) {
                                    for (CodeItem codeItem2 : list2) {
                                        if (item.value.equals(codeItem2.itemId)) {
                                            list.add(codeItem2);
                                            break positionLoop;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case STREET:
                // Streets hang off the area chosen in the paired address row, read as the last id
                // of that row's value, e.g. p1|c1|a1 gives a1 as the key into the streets JSON
                // object.
                String areaId = null;
                if ("A500038".equals(item.itemId)) {
                    areaId = getSelectedAreaId("A500020");
                } else if ("A500042".equals(item.itemId)) {
                    areaId = getSelectedAreaId("A500021");
                } else if ("A500061".equals(item.itemId)) {
                    areaId = getSelectedAreaId("A500057");
                }
                JSONObject jsonObject = JSON.parseObject(localInfo.streets);
                if (jsonObject != null) {
                    List<CodeItem> list2 = JSON.parseArray(jsonObject.getString(areaId), CodeItem.class);
                    if (!Utils.isListEmpty(list2)) {
                        for (CodeItem codeItem : list2) {
                            if (codeItem.itemId.equals(item.value)) {
                                list.add(codeItem);
                                break;
                            }
                        }
                    }
                }
                break;
            // Banks are a flat list, so the value is matched against their ids directly.
            case BANKS:
                if (!Utils.isListEmpty(localInfo.banks)) {
                    for (CodeItem codeItem : localInfo.banks) {
                        if (item.value.equals(codeItem.itemId)) {
                            list.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return list;
    }

    @Override
    @OnClick({R.id.tv_save, R.id.tv_submit, R.id.tv_delete, R.id.tv_previous_step})
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            // Save belongs to multi-record steps: the record is written into mEntryInfoRusult
            // before the screen finishes with RESULT_OK.
            case R.id.tv_save:
                if (validateData()) {
                    saveInfoAndPop();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Submit first validates the rows; single-record steps are written back before moving
            // on.
            case R.id.tv_submit:
                if (validateData()) {
                    if (setRstype == 1) {
                        saveSingleData();
                    }
                    nextStepOrSubmit();
                }
                break;
            case R.id.tv_delete:
                deleteInfoPop();
                break;
            case R.id.tv_previous_step:
                willFinish1();
                break;
            default:
                break;
        }
    }

    /**
     * Checks rows in list order and stops at the first problem, showing a toast with that row's
     * name. Rows marked 00901 need at least one image when itemType is 14, or a non-empty value
     * otherwise. Any row with both a value and a regularCheck pattern must also pass
     * StringUtils.isCorrect. An empty or null itemList passes.
     */
    private boolean validateData() {
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if ("00901".equals(item.itemNotnull)) {
                    if("14".equals(item.itemType)){
                        if (Utils.isListEmpty(item.imageList)) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip),
                                    item.itemName));
                            return false;
                        }
                    }else{
                        if (StringUtils.isEmpty(item.value)) {
                            ToastUtils.showToast(this, String.format(getResources().getString(R.string.item_can_not_null_tip),
                                    item.itemName));
                            return false;
                        }
                    }

                }
                if (!StringUtils.isEmpty(item.value) && !StringUtils.isEmpty(item.regularCheck)
                        && !StringUtils.isCorrect(item.regularCheck, item.value)) {
                    ToastUtils.showToast(this, item.itemName + ":" + getResources().getString(R.string.input_error_tip));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Writes the edited rows back into a multi-record step and sets that record's title;
     * single-record steps are left untouched here.
     */
    private void saveInfoAndPop() {
        if (setRstype == 2) {
            // Records whether some row with entryIsDisplayTitle "1" supplied a title, so the
            // numbered fallback title is only used when none did.
            boolean b=false;
            if("2".equals(flag)){
                if (!Utils.isListEmpty(itemList)) {
                    for (InfoCollectItem item : itemList) {
                        // Every title row with a value overwrites the title, so the last such row
                        // in list order wins.
                        if ("1".equals(item.entryIsDisplayTitle) && !StringUtils.isEmpty(item.value)) {
                            mEntryInfoRusult.manyTitles.set(curPosition, item.value);
                            b=true;
                        }
                        // Image rows store their attachment ids joined with commas, e.g. [a7, b9]
                        // becomes "a7,b9"; a row with no ids gets an empty value.
                        if(!Utils.isListEmpty(item.attachIdList)&&"14".equals(item.itemType)){
                            item.value= org.apache.commons.lang3.StringUtils.join(item.attachIdList,",");
                        }else if(Utils.isListEmpty(item.attachIdList)&&"14".equals(item.itemType)){
                            item.value="";
                        }
                    }
                    // Fallback title is setName plus the 1-based position, e.g. setName "Job" at
                    // curPosition 0 gives "Job1".
                    if(!b){
                        int n=curPosition;
                        n=n+1;
                        String manyTitles=mEntryInfoRusult.setName+n;
                        mEntryInfoRusult.manyTitles.set(curPosition, manyTitles);
                    }

                }
                // Replaces the stored record at curPosition with the edited copy.
                mEntryInfoRusult.manyItems.set(curPosition, itemList);
            }else{
                if (!Utils.isListEmpty(itemList)) {
                    for (InfoCollectItem item : itemList) {
                        if ("1".equals(item.entryIsDisplayTitle) && !StringUtils.isEmpty(item.value)) {
                            // The first title row appends a new title, and later title rows
                            // overwrite that appended one, so manyTitles gains one entry per new
                            // record.
                            if (b) {
                                mEntryInfoRusult.manyTitles.set(mEntryInfoRusult.manyTitles.size() - 1, item.value);
                            } else {
                                mEntryInfoRusult.addManyTitles(item.value);
                            }
                            b=true;
                        }
                        if(!Utils.isListEmpty(item.attachIdList)&&"14".equals(item.itemType)){
                            item.value= org.apache.commons.lang3.StringUtils.join(item.attachIdList,",");
                        }else if(Utils.isListEmpty(item.attachIdList)&&"14".equals(item.itemType)){
                            item.value="";
                        }
                    }
                    // Fallback number is the count of existing titles plus one, e.g. two existing
                    // titles and setName "Job" give "Job3".
                    if(!b){
                        int n=mEntryInfoRusult.manyTitles.size();
                        n = n+1;
                        String manyTitles=mEntryInfoRusult.setName+n;
                        mEntryInfoRusult.addManyTitles(manyTitles);
                    }
                }
                // The new record is appended at the end, after its title, so manyItems and
                // manyTitles stay aligned by index.
                mEntryInfoRusult.manyItems.add(itemList);
            }
        }
    }

    /**
     * Asks for confirmation, and the left button does nothing. On confirm, the record and its
     * title at curPosition are removed together, which keeps manyItems and manyTitles aligned by
     * index. The screen then finishes with RESULT_OK 500 ms later, through a Handler on the
     * calling thread's looper.
     */
    private void deleteInfoPop() {
        DialogUtils.showConfirm(this, R.string.hint, R.string.entry_confirm_delete, R.string.qu_xiao, R.string.tips_dialog_txt_queding,
                new ConfirmDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        if (!Utils.isListEmpty(mEntryInfoRusult.manyItems)) {
                            mEntryInfoRusult.manyItems.remove(curPosition);
                            mEntryInfoRusult.manyTitles.remove(curPosition);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Same removal as the confirmed delete, but the screen finishes at once, with no dialog and no
     * delay.
     */
    private void deleteSuccess() {
        if (!Utils.isListEmpty(mEntryInfoRusult.manyItems)) {
            mEntryInfoRusult.manyItems.remove(curPosition);
            mEntryInfoRusult.manyTitles.remove(curPosition);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Moves the shared step counter forward and opens the screen for the next step, or posts
     * everything when this is the last step. Multi-record steps open EnterMoreInfoListActivity
     * with request 1000 and single-record steps open a new instance of this screen with request
     * 2000. A step with any other setRstype undoes the increment and nothing opens. Example: with
     * 3 steps at step 1, step becomes 2 and the third step's screen opens; at step 2
     * submitEntryData runs instead.
     */
    private void nextStepOrSubmit() {
        Log.d("TAG", "requestSubmitTaxInfo: " );
        if (!Utils.isListEmpty(mDatas)) {
            if(setRstype == 1){
                // 保存信息
                saveSingleData();
            }
            if (EnterVerifyActivity.step < (mDatas.size() - 1)) {
                // The counter is raised before the start because the new screen reads
                // EnterVerifyActivity.step in its initData; onActivityResult lowers it again when
                // that screen comes back with RESULT_OK.
                EnterVerifyActivity.step++;
                EntryInfoRusult t = mDatas.get(EnterVerifyActivity.step);
                if ("2".equals(t.setRstype)) {
                    startActivityForResult(new Intent(EnterInfoEditActivity.this, EnterMoreInfoListActivity.class), 1000);
                } else {
                    if ("1".equals(t.setRstype)) {
                        startActivityForResult(new Intent(EnterInfoEditActivity.this, EnterInfoEditActivity.class), 2000);
                    } else {
                        EnterVerifyActivity.step--;
                    }
                }
            }else{
                Log.d("TAG", "提交: " );
                submitEntryData();
            }
        }
    }

    /**
     * Publishes the edited copy as the step's items, after turning each image row's attachIdList
     * into a comma-joined value. An empty itemList leaves the step's items as they were.
     */
    private void saveSingleData() {
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if("14".equals(item.itemType)){
                    // The commons-lang3 join gives "" for an empty list and null for a null one.
                    item.value= org.apache.commons.lang3.StringUtils.join(item.attachIdList,",");
                }
            }
            mEntryInfoRusult.items = itemList;
        }
    }

    /**
     * Posts every step as Base64-encoded JSON. The loading dialog opens on subscribe and closes on
     * complete or error. A response that NetworkUtil.checkNetworkResponse accepts calls
     * MyApplication.closeToEnterVerifyActivity. bindToLifecycle ties the request to this
     * activity's lifecycle.
     */
    private void submitEntryData() {
        String data  = Base64ForGet.base64Encode(getCommitData());

        SubmitEntryInfoReq req = new SubmitEntryInfoReq();
        req.data = data;

        RetrofitClient.submitEntryInfo(req)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse baseResponse) {
                        if (NetworkUtil.checkNetworkResponse(EnterInfoEditActivity.this, baseResponse)) {
                            MyApplication.closeToEnterVerifyActivity();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(EnterInfoEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Serialises every step in EnterVerifyActivity.mDatas, not only the current one, as a JSON
     * array of {setRstype, setId, items}. For setRstype "1", items is a flat array of {itemId,
     * value, itemNotnull, itemType}; for any other setRstype it is an array holding one such array
     * per record, e.g. two records give [[...],[...]]. An empty mDatas gives "[]".
     */
    private String getCommitData(){
        JSONArray array = new JSONArray();
        if(!Utils.isListEmpty(EnterVerifyActivity.mDatas)){
            for (EntryInfoRusult entryInfoRusult:EnterVerifyActivity.mDatas){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("setRstype",entryInfoRusult.setRstype);
                jsonObject.put("setId",entryInfoRusult.id);
                if("1".equals(entryInfoRusult.setRstype)){
                    JSONArray itemArray=new JSONArray();
                    if (!Utils.isListEmpty(entryInfoRusult.items)) {
                        for (InfoCollectItem item : entryInfoRusult.items) {
                            JSONObject itemObject = new JSONObject();
                            itemObject.put("itemId", item.itemId);
                            itemObject.put("value", item.value);
                            itemObject.put("itemNotnull", item.itemNotnull);
                            itemObject.put("itemType", item.itemType);
                            itemArray.add(itemObject);
                        }
                    }
                    jsonObject.put("items", itemArray);
                }else {
                    JSONArray manyItemArray=new JSONArray();
                    if (!Utils.isListEmpty(entryInfoRusult.manyItems)) {
                        for (List<InfoCollectItem> list :entryInfoRusult.manyItems){
                            JSONArray jsonItems = new JSONArray();
                            if (!Utils.isListEmpty(list)) {
                                for (InfoCollectItem item : list) {
                                    JSONObject itemObject = new JSONObject();
                                    itemObject.put("itemId", item.itemId);
                                    itemObject.put("value", item.value);
                                    itemObject.put("itemNotnull", item.itemNotnull);
                                    itemObject.put("itemType", item.itemType);
                                    jsonItems.add(itemObject);
                                }
                            }
                            manyItemArray.add(jsonItems);
                        }
                    }
                    jsonObject.put("items", manyItemArray);
                }
                array.add(jsonObject);
            }
        }
        return JSON.toJSONString(array);
    }

    /**
     * Serialises only the current rows, without itemType, as a JSON array string; no rows give
     * "[]".
     */
    private String getItemDatas() {
        JSONArray array = new JSONArray();
        if (!Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemId", item.itemId);
                jsonObject.put("value", item.value);
                jsonObject.put("itemNotnull", item.itemNotnull);
                array.add(jsonObject);
            }
        }
        return JSON.toJSONString(array);
    }

    /**
     * Creates and binds the rows. What a row shows depends on itemType: 1 and 2 take numeric
     * input, 3 and 4 take text, 5 opens a full-date picker, 6 offers a code choice, 7 opens a
     * year-month picker and 14 shows an image grid. Some itemIds then override the input type.
     */
    private ViewCreator<InfoCollectItem, EntryInfoViewHolder> itemViewCreator = new ViewCreator<InfoCollectItem, EntryInfoViewHolder>() {

        @Override
        public EntryInfoViewHolder createHolder(int i, ViewGroup container) {
            return new EntryInfoViewHolder(LayoutInflater.from(EnterInfoEditActivity.this)
                    .inflate(R.layout.item_tax_info, container, false));
        }

        @Override
        public void bindData(int position, EntryInfoViewHolder holder, InfoCollectItem data) {
            // Rows marked 00901 get a red asterisk after the name, the same marker validateData
            // enforces.
            if ("00901".equals(data.itemNotnull)) {
                holder.itemNameTv.setText(formatRichText(data.itemName, "*"));
            } else {
                holder.itemNameTv.setText(data.itemName);
            }
            // Rows are recycled, so the watcher from the previous binding is removed first;
            // otherwise typing would also write into the item that row showed before.
            if (holder.contentWatcher != null) {
                holder.contentEt.removeTextChangedListener(holder.contentWatcher);
            }
            // Each edit copies the whole text into data.value, so the item always holds what the
            // field shows.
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
            // The watcher is attached before setText, so setText itself runs afterTextChanged and
            // writes the shown text back into data.value.
            holder.contentEt.addTextChangedListener(holder.contentWatcher);
            holder.contentEt.setText(data.value);
            holder.selectContentTv.setText(data.value);
            // A500031 shows 0 as its hint when empty, unless a tip replaces the hint just below.
            if ("A500031".equals(data.itemId) && StringUtils.isEmpty(data.value)) {
                holder.contentEt.setHint("0");
            }
            if (!StringUtils.isEmpty(data.tip)) {
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            } else {
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }
            // readOnly "1" disables both widgets and greys them; updateItemInputState changes this
            // flag when a controlling row is picked.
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
            // itemType must be numeric; Integer.parseInt throws NumberFormatException otherwise.
            int itemType=Integer.parseInt(data.itemType);
            // Non-image rows hide the grid. Image rows with a null imageList skip the grid setup,
            // though case 14 below still makes the container visible.
            if(14!=itemType){
                holder.imageContentView.setVisibility(View.GONE);
            }else if(null!=data.imageList){
                boolean isAddImage;
                // While there is room for more images, an add tile is appended after the photos,
                // e.g. maxCount "3" with one image gives [url, ic_add_image_retrangle].
                if(data.imageList.size()<Integer.parseInt(data.maxCount)){
                    isAddImage=true;
                }else{
                    isAddImage=false;
                }
                List<String> urlList=new ArrayList<>();
                for (String urlStr : data.imageList) {
                    urlList.add(urlStr);
                }
                if(isAddImage){
                    urlList.add("ic_add_image_retrangle");
                }
                int imageCount;
                // One column per tile, up to three, and never zero: the example above gives two
                // columns, and five images give three.
                if(urlList.size()>2){
                    imageCount=3;
                }else{
                    imageCount=urlList.size();
                }
                if(imageCount==0){
                    imageCount=1;
                }
                // A fresh adapter per binding, built over a copy of the urls, so the add tile
                // never enters imageList.
                imageInfoAdapter=new EnterImageInfoAdapter(urlList,isAddImage);
                holder.imageRv.setLayoutManager(new GridLayoutManager(EnterInfoEditActivity.this,imageCount));
                holder.imageRv.setAdapter(imageInfoAdapter);
                holder.imageRv.setNestedScrollingEnabled(false);
                imageInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // mSelectedItem is set before the selector opens so that the later upload
                        // answers land in this row's lists.
                        mSelectedItem=data;
                        Log.d("TAG", "onItemChildClick: " );
                        String url = (String) adapter.getItem(position);
                        // The add tile opens the image selector; any other tile opens the
                        // full-size viewer over all of this row's images, starting at the tapped
                        // one. Because the add tile is last, a photo's grid position equals its
                        // index in imageList.
                        if("ic_add_image_retrangle".equals(adapter.getItem(position))){
                            selectPhoto();
                        }else{
                            List<PhotosEntity> pics = new ArrayList<>();
                            if(!Utils.isListEmpty(mSelectedItem.imageList)){
                                for (String str : mSelectedItem.imageList) {
                                    PhotosEntity entity = new PhotosEntity();
                                    entity.setImgurl(str);
                                    pics.add(entity);
                                }
                            }
                            BigPhotoActivity.launch(EnterInfoEditActivity.this, pics, position);

                        }
                    }
                });
                imageInfoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        mSelectedItem=data;
                        Log.d("TAG", "onItemChildLongClick: " );
                        if("ic_add_image_retrangle".equals(adapter.getItem(position))){
                            selectPhoto();
                        }else{
                            // Removes the same index from the grid data, imageList and
                            // attachIdList, which depends on these three lists staying aligned;
                            // then the whole list is rebound.
                            adapter.getData().remove(position);
                            data.imageList.remove(position);
                            data.attachIdList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            Log.d("TAG", "onItemChildLongClick: " );
                        }
                        return true;
                    }
                });
            }
            // The visibility switch runs after the grid setup, so case 14 can show the image
            // container the branch above prepared.
            int type = Integer.parseInt(data.itemType);
            switch (type){
                case 1:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case 3:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 4:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 5:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    // Type 6 shows names for the stored ids: each |-separated id is looked up in
                    // codeList and the names are joined with spaces, e.g. value p1|c1 with names
                    // North and Central shows "North Central". Ids missing from codeList are
                    // skipped.
                    if (!StringUtils.isEmpty(data.value) && !Utils.isListEmpty(data.codeList)) {
                        String[] ids = data.value.split("\\|");
                        if (ids.length > 0) {
                            StringBuilder buffer = new StringBuilder();
                            for (String id : ids) {
                                for (CodeItem codeItem : data.codeList) {
                                    if (codeItem.itemId.equals(id)) {
                                        // English names are used only for the lookup-table ids of
                                        // isCommonItem, and only when Constant.getShortLanguage
                                        // matches Locale.ENGLISH.
                                        if (isCommonItem(data.itemId) && Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage())) {
                                            buffer.append(codeItem.itemEnName).append(" ");
                                        } else {
                                            buffer.append(codeItem.itemName).append(" ");
                                        }
                                        break;
                                    }
                                }
                            }
                            // Removes the space left after the last name.
                            if (buffer.length() > 0) {
                                buffer.deleteCharAt(buffer.length() - 1);
                            }
                            holder.selectContentTv.setText(buffer.toString());
                        }
                    }
                    break;
                case 7:
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.contentEt.setVisibility(View.GONE);
                    break;
                case 14:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.imageContentView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // These itemId overrides run after the switch, so they take precedence over the input
            // type chosen for the row's itemType.
            if ("A500031".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else if ("A500019".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if ("A500023".equals(data.itemId)) {
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // The handler captures this binding's type, position and item. Type 6 rows with a
            // known itemId go to the picker screen with the matching LocalJsonType, and any other
            // type 6 row opens the wheel dialog over its own codeList. Types 5 and 7 open the date
            // pickers.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 5) {
                        selectMarriageDate(holder, data, "1");
                    } else if (type == 6) {
                        if ("A500004".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES_CN);
                        } else if ("A500063".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.POSITION_ONE);
                        } else if ("A500014".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.PROFESSIONAL_ONE);
                        } else if ("A500020".equals(data.itemId) || "A500021".equals(data.itemId) || "A500057".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.PROVINCES);
                        } else if ("A500038".equals(data.itemId) || "A500042".equals(data.itemId) || "A500061".equals(data.itemId)) {
                            // 街道的上级地区取自对应的省市区选项
                            String areaId = null;
                            if ("A500038".equals(data.itemId)) {
                                areaId = getSelectedAreaId("A500020");
                            } else if ("A500042".equals(data.itemId)) {
                                areaId = getSelectedAreaId("A500021");
                            } else if ("A500061".equals(data.itemId)) {
                                areaId = getSelectedAreaId("A500057");
                            }
                            gotoSelectRelevantInfoPage(position, data.itemName, areaId, LocalJsonType.STREET);
                        } else if ("A500022".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.BANKS);
                        } else if ("A500045".equals(data.itemId) || "A500054".equals(data.itemId)) {
                            gotoSelectRelevantInfoPage(position, data.itemName, null, LocalJsonType.NATIONALITIES_FOREIGN);
                        } else {
                            selectCommonData(holder, data);
                        }
                    } else if (type == 7) {
                        selectMarriageDate(holder, data, "2");
                    }
                }
            });
        }

        // Lists the names in codeList in a wheel dialog, starting at the entry whose id equals the
        // current value, or at 0 when none matches. Choosing an entry stores its id as the value,
        // updates the input state of dependent rows, clears their values and rebinds. codeList
        // must not be null.
        private void selectCommonData(final EntryInfoViewHolder holder, final InfoCollectItem data) {
            List<String> datas = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < data.codeList.size(); i++) {
                CodeItem item = data.codeList.get(i);
                datas.add(item.itemName);
                if (item.itemId.equals(data.value)) {
                    index = i;
                }
            }
            WheelSelectDialogFragment.newInstance(datas, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    data.value = data.codeList.get(i).itemId;
                    holder.selectContentTv.setText(data.codeList.get(i).itemName);
                    updateInputState(data);
                    resetAssociateItemValue(data);
                    mAdapter.notifyDataSetChanged();
                }
            }, index, true).show(getSupportFragmentManager(), "select_" + data.itemId);
        }

        // type "1" edits a yyyy-MM-dd date and any other type edits a yyyy-MM month. The picker
        // opens on the current value when it parses with that pattern, or else on the current time
        // from CalendarUtils; the choice is written to the item and shown right away.
        private void selectMarriageDate(final EntryInfoViewHolder holder, final InfoCollectItem data, String type) {
            if ("1".equals(type)) {
                Date date = CalendarUtils.getCalendarInstance().getTime();
                if (!StringUtils.isEmpty(data.value)) {
                    Date parsed = formatDateTime("yyyy-MM-dd", data.value);
                    if (parsed != null) {
                        date = parsed;
                    }
                }
                Calendar chooseCalendar = CalendarUtils.getCalendarInstance();
                chooseCalendar.setTime(date);
                DateTimePickerUtil.showDateTimePicker(EnterInfoEditActivity.this,
                        chooseCalendar, false, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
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
                Calendar chooseCalendar = CalendarUtils.getCalendarInstance();
                chooseCalendar.setTime(date);
                DateTimePickerUtil.showDateWithoutDayPicker(EnterInfoEditActivity.this,
                        chooseCalendar, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                data.value = formatDateTime("yyyy-MM", date);
                                holder.selectContentTv.setText(data.value);
                            }
                        });
            }
        }

        // Formats with Locale.CHINESE; a null date gives "".
        private String formatDateTime(String pattern, Date date) {
            if (date != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
                return sdf.format(date);
            }
            return "";
        }

        // Gives null when the string is null or does not parse with the pattern; parse errors are
        // printed, not thrown.
        private Date formatDateTime(String pattern, String date) {
            if (date != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
                try {
                    return sdf.parse(date);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            return null;
        }
    };

    /**
     * Builds rawStr in grey followed by ruleStr in red, e.g. ("Name", "*") gives Name* with only
     * the star red. Either part is left out when it is empty.
     */
    private SpannableStringBuilder formatRichText(String rawStr, String ruleStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(rawStr)) {
            SpannableString spannableString = new SpannableString(rawStr);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        if (!StringUtils.isEmpty(ruleStr)) {
            SpannableString spannableString = new SpannableString(ruleStr);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        return builder;
    }

    /**
     * When a controlling row changes, its new value becomes the itemNotnull of its dependent rows
     * and also sets their readOnly. A500029 controls A500031 and A500032, A500024 controls
     * A500025, and A500026 controls A500027.
     */
    private void updateInputState(InfoCollectItem data) {
        if ("A500029".equals(data.itemId)) {
            updateItemInputState("A500031", data.value);
            updateItemInputState("A500032", data.value);
        } else if ("A500024".equals(data.itemId)) {
            updateItemInputState("A500025", data.value);
        } else if ("A500026".equals(data.itemId)) {
            updateItemInputState("A500027", data.value);
        }
    }

    /**
     * Returns the last |-separated id of the first row with this itemId, e.g. p1|c1|a1 gives a1;
     * null when no row has that id or itemId is empty.
     */
    private String getSelectedAreaId(String itemId) {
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
     * Opens the picker for one row. optionPosition is sent out and comes back in the result, so
     * onActivityResult can find the row again. parentId is sent only when it is non-empty.
     */
    private void gotoSelectRelevantInfoPage(int position, String title, String parentId, LocalJsonType type) {
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", position);
        intent.putExtra("title", title);
        if (!StringUtils.isEmpty(parentId)) {
            intent.putExtra("parentId", parentId);
        }
        intent.putExtra("localJsonType", type);
        startActivityForResult(intent, ACTION_SELECT_RELEVANT_INFO);
    }

    /**
     * Previous-step button: keeps the single-record edits, then finishes with RESULT_OK. When the
     * opener is this class, its onActivityResult then lowers EnterVerifyActivity.step.
     */
    protected void willFinish1(){
        if(setRstype == 1){
            saveSingleData();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void willFinish() {
        if(EnterVerifyActivity.step == 0){
            if("1".equals(User.getInstance().getEntryStatus())){
                DialogUtils.showConfirm(this, R.string.hint, R.string.entry_confirm_exit_edit, R.string.qu_xiao, R.string.tips_dialog_txt_queding,
                        new ConfirmDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                Intent intent = new Intent();
                                intent.putExtra("loginOut", "1");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                Log.d("TAG", "willFinish: " );
            }else{
                setResult(RESULT_OK);
                finish();
            }
        }else{
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                EnterVerifyActivity.step--;
                Log.d("TAG", "onActivityResult: " );
                break;
            case 2000:
                EnterVerifyActivity.step--;
                Log.d("TAG", "onActivityResult: " );
                break;
            case REQUEST_IMAGE:
                // The selected paths become the new upload batch.
                imgList = data.getStringArrayListExtra("select_result");
                uploadImage();
                break;
            case ACTION_SELECT_RELEVANT_INFO:
                // -1 marks a result without a position, which is ignored.
                int position = data.getIntExtra("optionPosition", -1);
                if (position >= 0) {
                    List<CodeItem> list = (List<CodeItem>) data.getSerializableExtra("selectResult");
                    updateSelectDataToView(position, list);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the picked chain as codeList and its ids joined by | as the value, e.g. picks p1, c1,
     * a1 give "p1|c1|a1". It then clears dependent rows and rebinds so the names show.
     */
    private void updateSelectDataToView(int position, List<CodeItem> list) {
        InfoCollectItem item = mAdapter.getItem(position);
        item.codeList = list;
        item.value = getSelectedValue(list);
        resetAssociateItemValue(item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears rows whose value depends on this one: each address row clears its street row, and the
     * controlling rows of updateInputState clear their dependents.
     */
    private void resetAssociateItemValue(InfoCollectItem item) {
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
     * Empties only the first row with this itemId.
     */
    private void clearItemValue(String itemId) {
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
     * Applies a controlling value to one dependent row: 00900 makes it read-only ("1"), and any
     * other value makes it editable ("2").
     */
    private void updateItemInputState(String itemId, String state) {
        if (!StringUtils.isEmpty(itemId) && !Utils.isListEmpty(itemList)) {
            for (InfoCollectItem item : itemList) {
                if (!itemId.equals(item.itemId)) {
                    continue;
                }
                // A500032 keeps its own itemNotnull; only its readOnly follows the controlling
                // value.
                if (!"A500032".equals(item.itemId)) {
                    item.itemNotnull = state;
                }
                if ("00900".equals(state)) {
                    item.readOnly = "1";
                } else {
                    item.readOnly = "2";
                }
                break;
            }
        }
    }

    /**
     * Joins the ids with |, with no trailing separator; a null or empty list gives "".
     */
    private String getSelectedValue(List<CodeItem> list) {
        StringBuilder buffer = new StringBuilder();
        if (!Utils.isListEmpty(list)) {
            for (CodeItem codeItem : list) {
                buffer.append(codeItem.itemId).append("|");
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }
        return buffer.toString();
    }

    /**
     * Starts image picking for mSelectedItem, which the grid click handlers set before calling
     * this.
     */
    private void selectPhoto() {
        // 版本适配，判断sdk版本
        // 小于6.0
        if (Build.VERSION.SDK_INT < 23) {
            // 打开相册
            takePhoto();
        } else {
            // 检测摄像头的权限是否被允许了
            checkPhonePermission();
        }
    }

    /**
     * The selector may pick only the remaining slots, e.g. maxCount "5" with 2 images allows 3; a
     * full or overfull row gets 0.
     */
    private void takePhoto() {
        int count = Integer.parseInt(mSelectedItem.maxCount) - mSelectedItem.imageList.size();
        if(count < 0){
            count = 0;
        }
        MultiImageSelector.create()
                .showCamera(true)
                .count(count)
                .multi()
                .start(this, REQUEST_IMAGE);
    }

    // android系统6.0以上 的动态申请摄像头敏感权限,其他版本不需要动态申请
    private void checkPhonePermission() {
        // Requests storage and camera together if either is missing, and the outcome arrives in
        // onRequestPermissionsResult. With both already granted the selector opens at once. Any
        // exception is printed and nothing opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            PERMS_REQUEST_CAMERA);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMS_REQUEST_CAMERA) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
            }
            if ((grantResults.length > 1) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
            }
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults.length > 1) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                takePhoto();
            }
        }
    }

    /**
     * Starts a new batch: clears earlier answers, compresses every chosen path and sends one
     * upload per compressed file. A null or empty selection does nothing, and a failed compression
     * only shows a toast.
     */
    private void uploadImage() {
        attachUploadResultList.clear();
        if(imgList != null && imgList.size() > 0){
            CompressUtils.compressAsFiles(imgList, new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    if (isSuccess) {
                        for (String path : outfile) {
                            requestUploadImage(path);
                        }
                    } else {
                        ToastUtils.showToast(EnterInfoEditActivity.this, R.string.attach_compress_failed);
                    }
                }
            });

        }
    }

    /**
     * Uploads one file. Each subscription shows the loading dialog. An accepted answer appends its
     * url and attachId to mSelectedItem's lists, keeping them aligned. Once the answer count
     * reaches the number of selected paths, e.g. the third answer for three photos, the dialog
     * closes and the list rebinds.
     */
    private void requestUploadImage(String imgPath) {
        RetrofitClient.upLoadImage(imgPath)
                .compose(this.<UploadImageResp>bindToLifecycle())
                .subscribe(new Observer<UploadImageResp>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UploadImageResp value) {
                        if (NetworkUtil.checkNetworkResponse(EnterInfoEditActivity.this, value)) {
                            Log.d("TAG", "onNext: " );
                            // Backslashes in the returned url become forward slashes before it is
                            // stored and shown.
                            String picName = value.data.url.replace("\\", "/");

                            if (!Utils.isEmpty(picName)) {
                                mSelectedItem.imageList.add(picName);
                                mSelectedItem.attachIdList.add(value.data.attachId);
                            }
                            attachUploadResultList.add(value.data);
                            if(attachUploadResultList.size() == imgList.size()){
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
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A request error also counts as an answer of the batch and shows a
                        // failure toast.
                        attachUploadResultList.add(null);
                        dismissAllDialog();
                        if (attachUploadResultList.size() == imgList.size()) {
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(EnterInfoEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
