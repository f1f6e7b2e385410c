/*
 * Drives a form screen for one tax deduction item. It fetches the field definitions for the
 * deduction type from the server, optionally replaces them with a record passed in for editing,
 * and shows them in a list whose row layout depends on each field's numeric itemType. When
 * editing, it first loads nationality or region lookup data so that stored codes can be shown as
 * names, counting responses until all have arrived. Attachments are compressed, uploaded one
 * request per file and tracked in a shared key-to-URI map, while loan types, dependants and
 * cosupporters are edited on separate screens and come back through onActivityResult. Submission
 * runs validateData and then posts every field plus those records as one JSON array.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.activity.taxinfo.SelectTaxRelevantInfoActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.DeductionInfoCollectItem;
import com.android.zhongzhi.bean.DeductionItems;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.request.DeductionItemsListReq;
import com.android.zhongzhi.bean.request.EditDeductionItemsReq;
import com.android.zhongzhi.bean.request.UploadDeductionAttachReq;
import com.android.zhongzhi.bean.response.DeductionItemsListResp;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.enums.TaxDeductionItemEnum;
import com.android.zhongzhi.fragment.AutoCountDownDialogFragment;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.interfaces.OnDeductionAttachClickListener;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.util.ValidatorUtils;
import com.android.zhongzhi.view.viewholder.DeductionEditViewHolder;
import com.android.zhongzhi.widget.MaxHeightListView;
import com.aurora.imageselecter.MultiImageSelector;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.daimajia.swipe.SwipeLayout;
import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.common.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 专项扣除-项目填写
 */
public class DeductionItemsEditActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each value
     * must stay distinct from the others.
     */
    private static final int REQUEST_SELECT_LOCAL_INFO = 0x1;
    private static final int REQUEST_IMAGE = 0x02;
    private static final int REQUEST_LOANTYPE = 0x03;
    private static final int REQUEST_DEPENDANT = 0x04;
    private static final int REQUEST_COSUPPORTER = 0x05;
    /**
     * Stored date values are parsed and written with these patterns: type-5 items hold a full
     * date, type-8 items hold only year and month.
     */
    private static final String PATTERN_DATE="yyyy-MM-dd";
    private static final String PATTERN_YYYYMM="yyyy-MM";
    /**
     * Renders the dynamic field rows through mAdapter and itemViewCreator.
     */
    @BindView(R.id.lv_content)
    MaxHeightListView contentLv;

    /**贷款类型添加按钮*/
    @BindView(R.id.rtv_add_loan_type)
    RoundTextView addLoanTypeTv;
    /**
     * Made visible only for HOUSE_LOAN, and only after the field list has loaded.
     */
    @BindView(R.id.ll_loan_type_container)
    LinearLayout loanTypeContainer;
    /**
     * updateLoanTypeShowState switches between this summary row and addLoanTypeTv: the summary
     * shows when loanTypes is non-empty, the add button shows otherwise.
     */
    @BindView(R.id.sl_loan_type)
    SwipeLayout loanTypeLayout;
    /**
     * Holds the loan type name worked out by updateLoanTypeShowState.
     */
    @BindView(R.id.tv_loan_type)
    TextView loanTypeTv;
    /**与赡养人关系添加按钮*/
    @BindView(R.id.rtv_add_dependant)
    RoundTextView addDependantTv;
    /**
     * Shown together with cosupportersContainer only for SUPPORT_ELDER, once the field list has
     * loaded.
     */
    @BindView(R.id.ll_dependant_container)
    LinearLayout dependantContainer;
    /**
     * Swapped with addDependantTv by updateDependantsShowState, depending on whether dependants
     * holds any record.
     */
    @BindView(R.id.sl_dependant)
    SwipeLayout dependantLayout;
    /**
     * Shows the C007001 value of the first dependant record.
     */
    @BindView(R.id.tv_dependant)
    TextView dependantTv;
    /**共同赡养人添加按钮*/
    @BindView(R.id.rtv_add_cosupporters)
    RoundTextView addCosupportersTv;
    /**
     * updateSupportElderShowState can hide this section again, depending on the value chosen for
     * C006004.
     */
    @BindView(R.id.ll_cosupporters_container)
    LinearLayout cosupportersContainer;
    /**
     * Swapped with addCosupportersTv by updateCosupportersShowState.
     */
    @BindView(R.id.sl_cosupporters)
    SwipeLayout cosupportersLayout;
    /**
     * Shows the C008001 value of the first cosupporter record.
     */
    @BindView(R.id.tv_cosupporters)
    TextView cosupportersTv;

    /**
     * Made visible only after the field list response passes NetworkUtil.checkNetworkResponse, so
     * nothing can be submitted before the definitions exist.
     */
    @BindView(R.id.tv_submit)
    RoundTextView submitTv;

    /**
     * The main form fields. They start as the server's list and are replaced by editInfo.list when
     * editing, and later steps such as the C002004 removal, getShareType and getItemDatas all work
     * on the final list.
     */
    public List<DeductionInfoCollectItem> itemList;
    /**
     * Option definitions handed to both the loan type editor and the dependant editor as
     * "OptionItems".
     */
    public List<DeductionInfoCollectItem> itemList2;
    /**
     * Option definitions handed only to the cosupporter editor.
     */
    public List<DeductionInfoCollectItem> itemList3;

    /**
     * Created in initAdapter while itemList is still null; its data arrives later through update()
     * once the responses have been handled.
     */
    private BaseListAdapter<DeductionInfoCollectItem, DeductionEditViewHolder> mAdapter;
    /**
     * Maps each attachment key to the string used to display it: a server uuid mapped to a file
     * URI for new uploads, or a key mapped to itself for attachments loaded from editInfo. Its
     * size limits how many more photos takePhoto allows, and its keys, joined with commas, become
     * the attachment item's value.
     */
    private Map<String, String> attachUploadResults;
    /**
     * Each inner list is one record of sub-fields returned by the editor screen. Null and empty
     * both count as nothing chosen; getItemDatas sends non-empty lists as the C009, C007 and C008
     * entries.
     */
    private List<List<DeductionInfoCollectItem>> loanTypes;
    private List<List<DeductionInfoCollectItem>> dependants;
    private List<List<DeductionInfoCollectItem>> cosupporters;

    /**
     * The deduction type read from the intent. It selects the title, which lookup data to load,
     * which extra sections appear, and which record lists are validated and submitted.
     */
    private TaxDeductionItemEnum typeId;
    /**
     * Lookup data merged from every requestCommonInfo response. cities and areas are JSON object
     * strings keyed by parent id, and getCodeItem parses them on demand.
     */
    private LocalInfo localInfo;
    /**
     * Optional subtype from the intent. When it is non-empty, the C002004 field is dropped from
     * the form and the subtype is sent as c002Type on submit.
     */
    private String c002TypeId;
    /**
     * The C006006 field kept aside so updateSupportElderShowState can put it back at list position
     * 1 after removing it.
     */
    private DeductionInfoCollectItem shareType;
    /**
     * The record being edited, or null for a new entry. It decides whether lookup data is loaded
     * before display, and supplies unitId and update_status on submit.
     */
    private DeductionItems editInfo;

    /**
     * The order matters: attachUploadResults and localInfo must exist before any response handler
     * writes to them, and typeId has to be read before setHeaderByType and
     * requestDeductionItemsList use it.
     */
    @Override
    protected void initViews() {
        attachUploadResults = new HashMap<>();
        localInfo = new LocalInfo();
        getIntentParams();
        setHeaderByType();
        initAdapter();
        requestDeductionItemsList();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_deduction_items_edit;
    }

    /**
     * Only the six listed types get a title; any other value leaves the header title as an empty
     * string.
     */
    private void setHeaderByType(){
        String title = "";
        switch (typeId){
            case CHILDREN_EDU://子女教育
                title=getString(R.string.title_child_education);
                break;
            case CONTINUE_EDU://继续教育
                title=getString(R.string.title_continue_education);
                break;
            case SERIOUS_ILLNESS://大病治疗
                title=getString(R.string.title_serious_illness_treatment);
                break;
            case HOUSE_LOAN://住房贷款
                title=getString(R.string.title_housing_loan);
                break;
            case HOUSE_RENT://住房租金
                title=getString(R.string.title_housing_rent);
                break;
            case SUPPORT_ELDER://赡养老人
                title=getString(R.string.title_support_older);
                break;
            default:
                break;
        }
        setHeaderTitle(title);
    }

    /**
     * Reads three extras: the TypeId enum, the optional C002TypeId string, and the EditInfo
     * record, which may be null.
     */
    private void getIntentParams(){
        typeId = (TaxDeductionItemEnum) getIntent().getSerializableExtra("TypeId");
        if(typeId==null){
            ToastUtils.showToast(this,"请传入抵扣类型");
            finish();
        }
        c002TypeId = getIntent().getStringExtra("C002TypeId");
        editInfo = (DeductionItems) getIntent().getSerializableExtra("EditInfo");
    }

    /**
     * itemList is still null at this point, so the list starts empty until mAdapter.update() is
     * called with the loaded fields.
     */
    private void initAdapter(){
        mAdapter = new BaseListAdapter<>(itemList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Loads the field definitions for typeId. The loading dialog opens on subscribe; for a new
     * entry onComplete closes it, while for an edit requestCommonInfo takes over the dialog and
     * closes it itself.
     */
    private void requestDeductionItemsList() {
        DeductionItemsListReq req = new DeductionItemsListReq();
        req.setId =typeId.getValue();
        req.c002Type =c002TypeId;
        req.deductionType = "year";
        req.year = "yyyy";
        RetrofitClient.getDeductionItemsList(req)
                .compose(this.<DeductionItemsListResp>bindToLifecycle())
                .subscribe(new Observer<DeductionItemsListResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull DeductionItemsListResp response) {
                        // A rejected response changes nothing except closing the loading dialog.
                        if(NetworkUtil.checkNetworkResponse(DeductionItemsEditActivity.this,response)){
                            // The submit button appears only on a response that passes the check;
                            // a rejected response only closes the loading dialog.
                            submitTv.setVisibility(View.VISIBLE);
                            // The three lists must be assigned before handleInfoForEdit, which may
                            // replace itemList, and before the C002004 removal and getShareType,
                            // which work on whatever itemList ends up being.
                            itemList = response.itemList;
                            itemList2 = response.itemList2;
                            itemList3 = response.itemList3;
                            handleInfoForEdit();
                            // The update calls here also handle the case where handleInfoForEdit
                            // set nothing, so the add buttons show inside the containers that have
                            // just been made visible.
                            if(TaxDeductionItemEnum.HOUSE_LOAN.equals(typeId)){
                                loanTypeContainer.setVisibility(View.VISIBLE);
                                updateLoanTypeShowState();
                            }else if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)){
                                dependantContainer.setVisibility(View.VISIBLE);
                                cosupportersContainer.setVisibility(View.VISIBLE);
                                updateDependantsShowState();
                                updateCosupportersShowState();
                            }

                            // With a subtype present, the first C002004 field is removed, so it is
                            // neither rendered, validated nor submitted. The loop breaks before
                            // removing, which avoids changing the list while iterating over it.
                            if(!StringUtils.isEmpty(c002TypeId)){
                                DeductionInfoCollectItem delItem = null;
                                for(DeductionInfoCollectItem item:itemList){
                                    if("C002004".equals(item.itemId)){
                                        delItem = item;
                                        break;
                                    }
                                }
                                if(delItem!=null){
                                    itemList.remove(delItem);
                                }
                            }

                            // Must run after every change to itemList so that shareType refers to
                            // an element of the final list.
                            getShareType();

                            // Edits wait for the lookup data so that coded values can be turned
                            // into names before display; new entries are shown at once.
                            if(editInfo!=null){
                                requestCommonInfo();
                            }else{
                                mAdapter.update(itemList);
                            }
                        }else{
                            dismissAllDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionItemsEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        // Only the new-entry path closes the dialog here, because
                        // requestCommonInfo closes it for edits.
                        if(editInfo==null){
                            dismissAllDialog();
                        }
                    }
                });
    }

    /**
     * For SUPPORT_ELDER, remembers the first C006006 field. For any other type shareType stays
     * null, so updateSupportElderShowState never reinserts anything.
     */
    private void getShareType(){
        if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)){
            if(!Utils.isListEmpty(itemList)){
                for(DeductionInfoCollectItem item:itemList){
                    if("C006006".equals(item.itemId)){
                        shareType = item;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the edited record into the screen state: its field list replaces itemList, and its
     * loan, dependant and cosupporter records are appended (addAll) to lists that are created when
     * null. The show-state updates here run before the containers are visible, and the caller
     * repeats them afterwards.
     */
    private void handleInfoForEdit(){
        if(this.editInfo!=null){
            this.itemList = editInfo.list;
            if(TaxDeductionItemEnum.HOUSE_LOAN.equals(typeId)){
                if(!Utils.isListEmpty(editInfo.C009loanList)){
                    if(loanTypes==null){
                        loanTypes = new ArrayList<>();
                    }
                    this.loanTypes.addAll(editInfo.C009loanList);
                    updateLoanTypeShowState();
                }
            }
            if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)){
                if(!Utils.isListEmpty(editInfo.C007loanList)){
                    if(dependants==null){
                        dependants = new ArrayList<>();
                    }
                    this.dependants.addAll(editInfo.C007loanList);
                    updateDependantsShowState();
                }
            }
            if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)){
                if(!Utils.isListEmpty(editInfo.C008loanList)){
                    if(cosupporters==null){
                        cosupporters = new ArrayList<>();
                    }
                    this.cosupporters.addAll(editInfo.C008loanList);
                    updateCosupportersShowState();
                }
            }

            // The first FILE_NAME field with a value seeds the attachment state. Its
            // comma-separated keys each map to themselves in attachUploadResults and become
            // CodeItems whose id and name are both the key; for example "a,b" gives two entries.
            // Only the first FILE_NAME field is handled because of the break.
            for(DeductionInfoCollectItem item:itemList){
                if("FILE_NAME".equals(item.itemId)&&!StringUtils.isEmpty(item.value)){
                    String[] arrays = item.value.split(",");
                    if(arrays.length>0){
                        List<CodeItem> codeList = new ArrayList<>();
                        for(String index:arrays){
                            attachUploadResults.put(index,index);
                            CodeItem itemInfo = new CodeItem();
                            itemInfo.itemId=index;
                            itemInfo.itemName=index;
                            codeList.add(itemInfo);
                        }
                        item.codeList=codeList;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Starts one lookup request per type returned by getCommonInfoType, all at once. A one-element
     * array serves as the counter because the anonymous observers can only capture effectively
     * final locals. For HOUSE_LOAN three requests run, and whichever response brings the count to
     * 3 triggers processSelectedData. Types with no lookups skip the network and process straight
     * away.
     */
    private void requestCommonInfo() {
        final List<LocalJsonType> jsonTypes = getCommonInfoType();
        final int[] alreadyBackAmount = new int[]{0};// 已经返回数据的次数
        if (jsonTypes != null && jsonTypes.size() > 0) {
            for (int i=0;i<jsonTypes.size();i++) {
                final int finalI = i;
                RetrofitClient.getTaxCommonInfo(jsonTypes.get(i).getValue())
                        .compose(this.<ResponseBody>bindToLifecycle())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Only the first subscription opens the loading dialog, so the
                                // parallel requests share a single dialog.
                                if(finalI==0){
                                    showLoading();
                                }
                            }

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull ResponseBody request) {
                                try {
                                    // The count goes up before the body is read, so a response
                                    // whose body fails to read still counts, and the final
                                    // processing step still runs.
                                    alreadyBackAmount[0]++;
                                    processLocalData(request.string());
                                } catch (IOException e) {
                                    Logger.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                // Checked after every response: processing happens once, after the
                                // last expected response, whatever order the responses arrive in.
                                if(alreadyBackAmount[0]==jsonTypes.size()){
                                    processSelectedData();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                dismissAllDialog();
                                ToastUtils.showToast(DeductionItemsEditActivity.this, R.string.errors_tip_request_failure);
                            }

                            @Override
                            public void onComplete() {
                                // Completions that come before the last response leave the dialog
                                // open; only the completion that sees the full count closes it.
                                if(alreadyBackAmount[0]==jsonTypes.size()){
                                    dismissAllDialog();
                                }
                            }
                        });
            }
        }else{
            dismissAllDialog();
            processSelectedData();
        }
    }

    /**
     * For type-6 fields with the listed nationality or region ids, rebuilds codeList from
     * localInfo so bindData can show names instead of raw ids, then hands itemList to the adapter.
     * itemType must be a numeric string here, because Integer.parseInt throws on anything else.
     */
    private void processSelectedData(){
        for(DeductionInfoCollectItem item:itemList){
            if(Integer.parseInt(item.itemType)==6){
                if("C001008".equals(item.itemId)||"C001020".equals(item.itemId)||"C003008".equals(item.itemId)){
                    item.codeList = getCodeItem(LocalJsonType.NATIONALITIES,item);
                }else if("C004014".equals(item.itemId)||"C005026".equals(item.itemId)||"C005024".equals(item.itemId)){
                    item.codeList = getCodeItem(LocalJsonType.PROVINCES,item);
                }
            }
        }
        mAdapter.update(itemList);
    }

    /**
     * Returns null when the field has no value, and otherwise a list that may be shorter than the
     * number of ids. A NATIONALITIES value is one id matched against localInfo.nationalities. A
     * PROVINCES value is a pipe-separated compound such as "p|c|a": p is matched in provinces, c
     * among the cities stored under key p, and a among the areas stored under key c. A level with
     * no match adds nothing, and other lookup types return an empty list.
     */
    private List<CodeItem> getCodeItem(LocalJsonType type,DeductionInfoCollectItem item){
        if(item!=null&&!StringUtils.isEmpty(item.value)){
            List<CodeItem> codeItems = new ArrayList<>();
            switch (type){
                case NATIONALITIES:
                    List<CodeItem> nationalities = localInfo.nationalities;
                    if(!Utils.isListEmpty(nationalities)){
                        for(CodeItem temp:nationalities){
                            if(item.value.equals(temp.itemId)){
                                codeItems.add(temp);
                                break;
                            }
                        }
                    }
                    break;
                case PROVINCES:
                    // The "|" separator must be escaped because String.split takes a regular
                    // expression.
                    String[] compoundIds = item.value.split("\\|");
                    List<CodeItem> provinces = localInfo.provinces;
                    if(!Utils.isListEmpty(provinces)){
                        for(CodeItem temp:provinces){
                            if(compoundIds[0].equals(temp.itemId)){
                                codeItems.add(temp);
                                break;
                            }
                        }
                    }
                    if(compoundIds.length>1){
                        // Parsed on every call from the stored JSON string. A missing province key
                        // gives a null list, which the isListEmpty check skips.
                        JSONObject cities = JSON.parseObject(localInfo.cities);
                        if(cities!=null){
                            List<CodeItem> city = JSON.parseArray(cities.getString(compoundIds[0]),CodeItem.class);
                            if(!Utils.isListEmpty(city)){
                                for(CodeItem temp:city){
                                    if(compoundIds[1].equals(temp.itemId)){
                                        codeItems.add(temp);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if(compoundIds.length>2){
                        JSONObject areas = JSON.parseObject(localInfo.areas);
                        if(areas!=null){
                            List<CodeItem> area = JSON.parseArray(areas.getString(compoundIds[1]),CodeItem.class);
                            if(!Utils.isListEmpty(area)){
                                for(CodeItem temp:area){
                                    if(compoundIds[2].equals(temp.itemId)){
                                        codeItems.add(temp);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            return codeItems;
        }
        return null;
    }

    /**
     * Each response may fill only some LocalInfo fields. Only non-null fields overwrite, so
     * responses for different lookup types merge into one localInfo whatever order they arrive in.
     */
    private void processLocalData(String response) {
       if(!StringUtils.isEmpty(response)){
           LocalInfo baseInfo = JSON.parseObject(response,LocalInfo.class);
           if(baseInfo!=null){
               if(baseInfo.nationalities!=null){
                   localInfo.nationalities = baseInfo.nationalities;
               }
               if(baseInfo.provinces!=null){
                   localInfo.provinces = baseInfo.provinces;
               }
               if(baseInfo.cities!=null){
                   localInfo.cities = baseInfo.cities;
               }
               if(baseInfo.areas!=null){
                   localInfo.areas = baseInfo.areas;
               }
           }
       }
    }

    /**
     * The lookup types each deduction type needs before edited values can be shown. Region types
     * request all three levels, because getCodeItem resolves province, city and area from one
     * compound value. Other types return an empty list, which makes requestCommonInfo process
     * immediately.
     */
    private List<LocalJsonType> getCommonInfoType(){
        List<LocalJsonType> localJsonTypes = new ArrayList<>();
        switch (typeId){
            case CHILDREN_EDU://子女教育
                localJsonTypes.add(LocalJsonType.NATIONALITIES);
                break;
            case SERIOUS_ILLNESS://大病治疗
                localJsonTypes.add(LocalJsonType.NATIONALITIES);
                break;
            case HOUSE_LOAN://住房贷款
                localJsonTypes.add(LocalJsonType.PROVINCES);
                localJsonTypes.add(LocalJsonType.CITIES);
                localJsonTypes.add(LocalJsonType.AREAS);
                break;
            case HOUSE_RENT://住房租金
                localJsonTypes.add(LocalJsonType.PROVINCES);
                localJsonTypes.add(LocalJsonType.CITIES);
                localJsonTypes.add(LocalJsonType.AREAS);
                break;
            default:
                break;
        }
        return localJsonTypes;
    }

    /**
     * optionPosition goes to the selection screen and back in the result, so onActivityResult can
     * find the adapter row to update. parentId is added only when it is non-empty, and every
     * caller here passes null.
     */
    private void gotoSelectLocalInfoPage(int optionPosition,String title,String parentId,LocalJsonType localJsonType){
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition",optionPosition);
        intent.putExtra("title",title);
        if(!StringUtils.isEmpty(parentId)){
            intent.putExtra("parentId",parentId);
        }
        intent.putExtra("localJsonType",localJsonType);
        startActivityForResult(intent,REQUEST_SELECT_LOCAL_INFO);
    }

    /**
     * Images are compressed first; only when compression succeeds are the compressed output files
     * uploaded. On failure a toast is shown and nothing is uploaded.
     */
    private void uploadImage(List<String> selectImages){
        if(selectImages!=null&&selectImages.size()>0){
            CompressUtils.compressAsFiles(selectImages, new FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    if(isSuccess){
                        requestUploadImage(outfile);
                    }else{
                        ToastUtils.showToast(DeductionItemsEditActivity.this,
                                R.string.attach_compress_failed);
                    }
                }
            });
        }
    }

    /**
     * Uploads each compressed file as its own request, all sharing one request object whose unitId
     * comes from the adapter's FILE_NAME field, so such a field is expected to exist. Results
     * collect in a local map and are merged into attachUploadResults only once every file has
     * succeeded, that is, when the map size equals the number of files.
     */
    private void requestUploadImage(final String[] outFiles){
        final Map<String,String> uploadResults = new HashMap<>();
        UploadDeductionAttachReq baseReq = new UploadDeductionAttachReq();
        baseReq.setId =typeId.getValue();
        baseReq.unitId =getAttachItem().itemId;
        for(final String path : outFiles){
            RetrofitClient.uploadDeductionAttach(baseReq,path)
                    .compose(this.<JSONObject>bindToLifecycle())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            showLoading();
                        }

                        @Override
                        public void onNext(@NonNull JSONObject object) {
                            if(NetworkUtil.checkNetworkResponse(DeductionItemsEditActivity.this,object)){
                                // The server's uuid becomes the key, and the local path, wrapped
                                // with the image loader's file scheme, becomes the display string.
                                uploadResults.put(object.getString("uuid"), ImageDownloader.Scheme.FILE.wrap(path));
                                if(uploadResults.size()==outFiles.length){
                                    attachUploadResults.putAll(uploadResults);
                                    updateAttachShow();
                                    dismissAllDialog();
                                }
                            }else{
                                dismissAllDialog();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismissAllDialog();
                            ToastUtils.showToast(DeductionItemsEditActivity.this, R.string.errors_tip_request_failure);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Searches the adapter's current data rather than itemList, and returns the first FILE_NAME
     * field or null when there is none.
     */
    private DeductionInfoCollectItem getAttachItem(){
        List<DeductionInfoCollectItem> datas = mAdapter.getDatas();
        if(datas!=null){
            for(DeductionInfoCollectItem item:datas){
                if("FILE_NAME".equals(item.itemId)){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Builds and binds one row per field. Rows are reused, so every view property set for one
     * itemType has to be reset for the others, which is why visibility, enabled state and colours
     * are set on every bind.
     */
    private ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder> itemViewCreator =
            new ViewCreator<DeductionInfoCollectItem, DeductionEditViewHolder>() {
        @Override
        public DeductionEditViewHolder createHolder(int viewType, ViewGroup parent) {
            return new DeductionEditViewHolder(DeductionItemsEditActivity.this,LayoutInflater.from(DeductionItemsEditActivity.this)
                    .inflate(R.layout.item_deduction_edit,parent,false));
        }

        @Override
        public void bindData(final int position, final DeductionEditViewHolder holder, final DeductionInfoCollectItem data) {
            // Every case below and the click handler depend on this numeric type: 1–4 are typed
            // input, 5 and 8 are date pickers, 6 is a coded choice, and 7 is attachments.
            final int itemType = Integer.parseInt(data.itemType);
            // Fields flagged "00901" are the ones validateData requires to be non-empty, and they
            // get a red "*" after the name.
            if("00901".equals(data.itemNotnull)){
                holder.itemNameTv.setText(formatRichText(data.itemName,"*"));
            }else{
                holder.itemNameTv.setText(data.itemName);
            }

            // The holder may have been bound to another field before. Its old watcher has to be
            // removed before the text is set, or it would copy this row's text into the previous
            // field's value.
            if(holder.contentWatcher!=null){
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
                    if(s!=null){
                        data.value = s.toString();
                    }
                }
            };
            // The watcher is attached before setText, so setText writes the text straight back
            // into data.value. A null value therefore becomes an empty string after binding,
            // because TextView treats null text as empty.
            holder.contentEt.addTextChangedListener(holder.contentWatcher);
            holder.contentEt.setText(data.value);
            holder.selectContentTv.setText(data.value);
            if(!StringUtils.isEmpty(data.tip)){
                holder.contentEt.setHint(data.tip);
                holder.selectContentTv.setHint(data.tip);
            }else{
                holder.selectContentTv.setHint(R.string.overtime_sel);
            }
            // A readOnly of "1" disables both the input and the selector and greys them out; any
            // other value restores the enabled, dark style.
            if("1".equals(data.readOnly)){
                holder.contentEt.setEnabled(false);
                holder.selectContentTv.setEnabled(false);
                holder.contentEt.setTextColor(getResources().getColor(R.color.color_999999));
                holder.selectContentTv.setTextColor(getResources().getColor(R.color.color_999999));
                holder.selectContentTv.setHintTextColor(getResources().getColor(R.color.color_999999));
            }else{
                holder.contentEt.setEnabled(true);
                holder.selectContentTv.setEnabled(true);
                holder.contentEt.setTextColor(getResources().getColor(R.color.color_333333));
                holder.selectContentTv.setTextColor(getResources().getColor(R.color.color_333333));
                holder.selectContentTv.setHintTextColor(getResources().getColor(R.color.color_333333));
            }

            // 按条目类型切换输入框、选择框或附件区域
            switch (itemType){
                // Types 5, 6 and 8 use the tap-to-select text view. For type 6 with a codeList,
                // the pipe-separated ids are mapped to names and joined with spaces: value "A|B"
                // with names X and Y shows "X Y". Ids with no match are skipped, and the trailing
                // space is removed.
                case 5:
                case 6:
                case 8:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.VISIBLE);
                    holder.attachLayout.setVisibility(View.GONE);
                   if(itemType==6&&!StringUtils.isEmpty(data.value)&&!Utils.isListEmpty(data.codeList)){
                        String[] arrays = data.value.split("\\|");
                        if(arrays.length>0){
                            StringBuilder stringBuilder = new StringBuilder();
                            for(String index:arrays){
                                for(CodeItem codeItem:data.codeList){
                                    if(codeItem.itemId.equals(index)){
                                        stringBuilder.append(codeItem.itemName).append(" ");
                                        break;
                                    }
                                }
                            }
                            if(stringBuilder.length()>0){
                                stringBuilder.deleteCharAt(stringBuilder.length()-1);
                            }
                            holder.selectContentTv.setText(stringBuilder.toString());
                        }
                    }
                    break;
                // Types 1–4 use the free-text input. Type 1 allows integers only, type 2 adds the
                // decimal flag, type 3 plain text; type 4 sets no input type in this switch.
                case 1:
                case 2:
                case 3:
                case 4:
                    holder.contentEt.setVisibility(View.VISIBLE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.GONE);
                    if(itemType==1){//整数
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }else if(itemType==2){//小数
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }else if(itemType==3){//文字
                        holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    break;
                // Type 7 shows attachments: the comma-separated keys are matched to codeList
                // entries in value order. While there are fewer than 10, the "CAN&ADD&MORE"
                // placeholder is appended last, so the grid shows at most 10 photos, or fewer
                // photos plus the add tile.
                case 7:
                    holder.contentEt.setVisibility(View.GONE);
                    holder.selectContentTv.setVisibility(View.GONE);
                    holder.attachLayout.setVisibility(View.VISIBLE);
                    List<CodeItem> partCodeList = new ArrayList<>();
                    if(!StringUtils.isEmpty(data.value)&&!Utils.isListEmpty(data.codeList)){
                        String[] arrays = data.value.split(",");
                        if(arrays.length>0){
                            for(String index:arrays){
                                for(CodeItem codeItem:data.codeList){
                                    if(codeItem.itemId.equals(index)){
                                        partCodeList.add(codeItem);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(partCodeList.size()<10){
                        CodeItem addCodeItem = new CodeItem();
                        addCodeItem.itemId="CAN&ADD&MORE";
                        addCodeItem.itemName="";
                        partCodeList.add(addCodeItem);
                    }
                    holder.setAttach(partCodeList,position,attachClickListener);
                    break;
                default:
                    break;
            }

            // These id-specific input types run after the switch, so they override the type-based
            // setting for those fields.
            if("C005007".equals(data.itemId)){//数字键盘
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }else if("A500019".equals(data.itemId)){//邮箱地址设置
                holder.contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }else if("A500023".equals(data.itemId)){//银行卡号
                holder.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // The keyboard is hidden first so it does not cover the picker. Type 6 fields with
            // nationality, region or bank ids open the lookup screen for their row position; every
            // other type-6 field uses the wheel over its own codeList.
            holder.selectContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hideSoftKeyboard(DeductionItemsEditActivity.this);
                    if(itemType==5){
                        selectDate(holder,data);
                    }else if(itemType==8){
                        selectDateWithoutDay(holder,data);
                    }else if(itemType == 6){
                        if("C001008".equals(data.itemId)||"C001020".equals(data.itemId)||
                                "C003008".equals(data.itemId)){//国籍
                            gotoSelectLocalInfoPage(position,data.itemName,null,LocalJsonType.NATIONALITIES);
                        }else if("C004014".equals(data.itemId)||"C005026".equals(data.itemId)||
                                "C005024".equals(data.itemId)){//省市区
                            gotoSelectLocalInfoPage(position,data.itemName,null,LocalJsonType.PROVINCES);
                        }else if("A500022".equals(data.itemId)){//银行
                            gotoSelectLocalInfoPage(position,data.itemName,null,LocalJsonType.BANKS);
                        }else{
                            selectCommonData(holder,data);
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles attachment tiles. Tapping the placeholder starts photo selection, and tapping a
     * photo opens the viewer. The placeholder is always last, so a photo's position in codeList
     * equals its index in the filtered list getImgListForShow returns.
     */
    private OnDeductionAttachClickListener attachClickListener =
            new OnDeductionAttachClickListener(){
        @Override
        public void onItemClick(CodeItem item,int position,List<CodeItem> codeList) {
            if(item!=null){
                if("CAN&ADD&MORE".equals(item.itemId)){
                    selectPhoto();
                }else{//查看大图
                    BigPhotoActivity.launch(DeductionItemsEditActivity.this,getImgListForShow(codeList),position);
                }
            }
        }

        // A long press on a real photo asks for confirmation; only the right-hand button goes on
        // to delete. The placeholder ignores long presses.
        @Override
        public void onItemLongClick(final CodeItem item) {
            if(item!=null&&!"CAN&ADD&MORE".equals(item.itemId)){
                DialogUtils.showConfirm(DeductionItemsEditActivity.this,
                        R.string.hint, R.string.delete_attach_confirm_tip,
                        R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                requestDeleteAttach(item.itemId);
                            }
                        });
            }
        }
    };

    /**
     * The add button and the summary row both open the matching editor with the current records.
     * The delete buttons set the list to null, which hides the summary and brings back the add
     * button. Submit posts only after validateData passes.
     */
    @OnClick({R.id.rtv_add_loan_type,R.id.ll_loan_type,R.id.ll_delete_loan_type,
            R.id.rtv_add_dependant,R.id.ll_dependant,R.id.ll_delete_dependant,
            R.id.rtv_add_cosupporters,R.id.ll_cosupporters,R.id.ll_delete_cosupporters,R.id.tv_submit})
    @Override
    public void onViewClick(View v) {
        if(isWindowLocked()){
            return;
        }
        switch (v.getId()){
            case R.id.rtv_add_loan_type:
            case R.id.ll_loan_type://贷款类型点击
                gotoEditLoanTypeInfo();
                break;
            case R.id.ll_delete_loan_type://贷款类型删除
                loanTypes = null;
                updateLoanTypeShowState();
                break;
            case R.id.rtv_add_dependant:
            case R.id.ll_dependant://与赡养人关系类型点击
                gotoEditSupportElderInfo("dependant");
                break;
            case R.id.ll_delete_dependant://与赡养人关系类型删除
                dependants = null;
                updateDependantsShowState();
                break;
            case R.id.rtv_add_cosupporters:
            case R.id.ll_cosupporters://共同赡养人类型
                gotoEditSupportElderInfo("cosupporter");
                break;
            case R.id.ll_delete_cosupporters://共同赡养人删除
                cosupporters = null;
                updateCosupportersShowState();
                break;
            case R.id.tv_submit:
                if(validateData()){
                    requestSubmitDeductionInfo();
                }
                break;
        }
    }

    /**
     * Dependant and cosupporter editing share one screen and differ in the request code, the
     * option list and the current selection. The selection is passed even when it is null, while
     * gotoEditLoanTypeInfo leaves it out when it is empty.
     */
    private void gotoEditSupportElderInfo(String type){
        int requestCode=REQUEST_DEPENDANT;
        Intent intent = new Intent(this, SupportElderEditActivity.class);
        switch (type){
            case "dependant":
                requestCode=REQUEST_DEPENDANT;
                intent.putExtra("OptionItems", (Serializable) itemList2);
                intent.putExtra("selectResult", (Serializable) dependants);
                break;
            case "cosupporter":
                requestCode=REQUEST_COSUPPORTER;
                intent.putExtra("OptionItems", (Serializable) itemList3);
                intent.putExtra("selectResult", (Serializable) cosupporters);
                break;
        }
        startActivityForResult(intent,requestCode);
    }

    /**
     * The loan type editor takes the same itemList2 options as the dependant editor, and gets its
     * existing records only when there are any.
     */
    private void gotoEditLoanTypeInfo(){
        Intent intent = new Intent(this, LoanTypeEditActivity.class);
        intent.putExtra("OptionItems", (Serializable) itemList2);
        if(!Utils.isListEmpty(loanTypes)){
            intent.putExtra("selectResult", (Serializable) loanTypes);
        }
        startActivityForResult(intent,REQUEST_LOANTYPE);
    }

    /**
     * Builds the save request. fileUnitId is the attachment field's comma-joined keys and is sent
     * only while at least one attachment exists. An edit sends unitId with update_status true, a
     * new entry sends false. On success a countdown dialog closes itself after 3000 ms, then
     * returns RESULT_OK and finishes.
     */
    private void requestSubmitDeductionInfo(){
        EditDeductionItemsReq req = new EditDeductionItemsReq();
        req.setId=typeId.getValue();
        if(!StringUtils.isEmpty(c002TypeId)){
            req.c002Type=c002TypeId;
        }
        if(attachUploadResults!=null&&attachUploadResults.size()>0){
            req.fileUnitId=getAttachItem().value;
        }
        if(editInfo!=null){
            req.unitId = editInfo.unitId;
            req.update_status=true;
        }else{
            req.update_status=false;
        }
        req.data = getItemDatas();

        RetrofitClient.saveDeductionItems(req)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse request) {
                        // A response that fails the check shows no success dialog; the loading
                        // dialog is still closed in onComplete.
                        if(NetworkUtil.checkNetworkResponse(DeductionItemsEditActivity.this,request)){
                            AutoCountDownDialogFragment dialogFragment = AutoCountDownDialogFragment.newInstance(request.msg, R.drawable.ic_success, 3000L, new AutoCountDownDialogFragment.OnCloseEventListener() {
                                @Override
                                public void afterClose() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            dialogFragment.show(getSupportFragmentManager(),"tax_save_success_auto_shut_down");
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionItemsEditActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Serialises every field except type "7" attachments, which travel separately as fileUnitId,
     * as {itemId, value, itemNotnull}. One entry is added per non-empty record list, with the
     * nested records as its value and flagged "00901". For example, HOUSE_LOAN with two loan
     * records gives the field entries plus one C009 entry whose value is an array of two arrays.
     */
    private String getItemDatas(){
        JSONArray array = new JSONArray();
        if(!Utils.isListEmpty(itemList)){
           for(DeductionInfoCollectItem item:itemList){
               if(!"7".equals(item.itemType)){
                   JSONObject json = new JSONObject();
                   json.put("itemId",item.itemId);
                   json.put("value",item.value);
                   json.put("itemNotnull",item.itemNotnull);
                   array.add(json);
               }
           }
        }

        if(TaxDeductionItemEnum.HOUSE_LOAN.equals(typeId)&&!Utils.isListEmpty(loanTypes)){
            JSONObject json = new JSONObject();
            json.put("itemId","C009");
            json.put("value",loanTypes);
            json.put("itemNotnull","00901");
            array.add(json);
        }
        if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)&&!Utils.isListEmpty(dependants)){
            JSONObject json = new JSONObject();
            json.put("itemId","C007");
            json.put("value",dependants);
            json.put("itemNotnull","00901");
            array.add(json);
        }
        if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)&&!Utils.isListEmpty(cosupporters)){
            JSONObject json = new JSONObject();
            json.put("itemId","C008");
            json.put("value",cosupporters);
            json.put("itemNotnull","00901");
            array.add(json);
        }
        return JSON.toJSONString(array);
    }

    /**
     * Checks fields in list order and stops at the first failure with a toast. Each field first
     * gets the required check, then its id-specific rule. In the date rules, continue means the
     * field passed, and falling through to the toast also covers a date that cannot be parsed. The
     * record-list checks sit inside the non-empty branch, so an empty itemList returns true.
     */
    private boolean validateData(){
        if(!Utils.isListEmpty(itemList)){
            for(DeductionInfoCollectItem item:itemList){
                if("00901".equals(item.itemNotnull)&&StringUtils.isEmpty(item.value)){
                    ToastUtils.showToast(this,String.format(getResources().getString(R.string.item_can_not_null_tip),item.itemName));
                    return false;
                }
                if(!StringUtils.isEmpty(item.value)){
                    if("C001007".equals(item.itemId)){//子女出生日期需早于3年前的今天
                        Date date = formatDateTime(PATTERN_DATE,item.value);
                        Calendar calendar = CalendarUtils.getCalendarInstance();
                        calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-3);
                        // The compare date is today with the year lowered by three, rebuilt from
                        // calendar fields with MONTH + 1 because Calendar months start at zero.
                        // Unpadded parts such as "Y-5-9" still parse, since SimpleDateFormat
                        // accepts fewer digits for numeric fields. The field passes when its date
                        // is on or before that day.
                        Date dateCompare = formatDateTime(PATTERN_DATE,calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
                        if(date!=null&&dateCompare!=null&&!dateCompare.before(date)){
                            continue;
                        }
                        ToastUtils.showToast(this,R.string.child_age_need_large_chan_three_tip);
                        return false;
                    }else if("C001018".equals(item.itemId)){//子女教育毕业日期不能小于入学日期
                        // Passes only when the C001018 date is on or after the C001017 date; if
                        // either is missing or unparseable, the toast is shown.
                        Date value18 = formatDateTime(PATTERN_DATE,item.value);
                        Date value17 = getItemStartTime("C001017");
                        if(value18!=null&&value17!=null&&!value18.before(value17)){
                            continue;
                        }
                        ToastUtils.showToast(this,R.string.education_date_not_right_tip);
                        return false;
                    }else if("C001016".equals(item.itemId)){//子女教育阶段与出生日期校验
                        // Only the value "317901" triggers the age-window check in notSchoolAge;
                        // any other value passes this rule.
                        if("317901".equals(item.value)&&notSchoolAge()){
                            ToastUtils.showToast(this,R.string.not_school_age_tip);
                            return false;
                        }
                    }else if("C002006".equals(item.itemId)){//继续学历教育毕业必须大等于当前时间
                        // Passes when the date is today or later, because !after(value6) allows an
                        // equal day.
                        Date value6 = formatDateTime(PATTERN_DATE,item.value);
                        Calendar calendar = CalendarUtils.getCalendarInstance();
                        Date dateCompare = formatDateTime(PATTERN_DATE,calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
                        if(value6!=null&&dateCompare!=null&&!dateCompare.after(value6)){
                            continue;
                        }
                        ToastUtils.showToast(this,R.string.graduation_time_need_large_than_today_tip);
                        return false;
                    }else if("C009003".equals(item.itemId)){//贷款月数需为正整数
                        // The pattern accepts positive integers without leading zeros: "12"
                        // passes, while "0" and "012" fail.
                        if(!ValidatorUtils.validate("^[1-9]\\d*$",item.value)){
                            ToastUtils.showToast(this,R.string.load_month_number_need_postive_integer_tip);
                            return false;
                        }
                    }else if("C005022".equals(item.itemId)){//住房租金租赁期开始不能晚于当前时间
                        // Passes when the date is today or earlier.
                        Date value22 = formatDateTime(PATTERN_DATE,item.value);
                        Calendar calendar = CalendarUtils.getCalendarInstance();
                        Date dateCompare = formatDateTime(PATTERN_DATE,calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
                        if(value22!=null&&dateCompare!=null&&!value22.after(dateCompare)){
                            continue;
                        }
                        ToastUtils.showToast(this,R.string.graduation_time_need_large_than_today_tip);
                        return false;
                    }else if("C005014".equals(item.itemId)){//2个以上汉字
                        if(!ValidatorUtils.validate("^[\u4e00-\u9fa5]{2,}$",item.value)){
                            ToastUtils.showToast(this,R.string.name_need_more_than_two_chinese_tip);
                            return false;
                        }
                    }else if("C005023".equals(item.itemId)){//租赁期止不能早于租赁期起
                        // Passes when the C005023 date is on or after the C005022 date.
                        Date value23 = formatDateTime(PATTERN_DATE,item.value);
                        Date lastValue = getItemStartTime("C005022");
                        if(value23!=null&&lastValue!=null&&!value23.before(lastValue)){
                            continue;
                        }
                        ToastUtils.showToast(this,R.string.rent_date_not_right_tip);
                        return false;
                    }else if("A500023".equals(item.itemId)){//属性银行卡号专用校验
                        if(!ValidatorUtils.validateBankCard(item.value)){
                            ToastUtils.showToast(this,
                                    getResources().getString(R.string.input_bank_card_error_tip));
                            return false;
                        }
                    }
                }
            }

            // These run only after every field has passed. HOUSE_LOAN needs at least one loan
            // record and SUPPORT_ELDER needs at least one dependant record; cosupporters are
            // optional.
            if(TaxDeductionItemEnum.HOUSE_LOAN.equals(typeId)){
                if(Utils.isListEmpty(loanTypes)){
                    ToastUtils.showToast(this,String.format(getResources().getString(R.string.item_can_not_null_tip),
                            getString(R.string.loan_type_title)));
                    return false;
                }
            }
            if(TaxDeductionItemEnum.SUPPORT_ELDER.equals(typeId)){
                if(Utils.isListEmpty(dependants)){
                    ToastUtils.showToast(this,String.format(getResources().getString(R.string.item_can_not_null_tip),
                            getString(R.string.loan_type_title)));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks only at the first C001007 field. It builds a window from six years before today to
     * three years before today (the calendar moves back 6, then forward 3) and returns true when
     * the birth date falls outside it. A child born four years ago gives false, one born seven
     * years ago gives true.
     */
    private boolean notSchoolAge(){
        for(DeductionInfoCollectItem item:itemList){
            if("C001007".equals(item.itemId)){//子女教育出生年月
                Date date = formatDateTime(PATTERN_DATE,item.value);
                Calendar calendar = CalendarUtils.getCalendarInstance();
                calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)-6);
                Date dateCompareMin = formatDateTime(PATTERN_DATE,calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)+3);
                Date dateCompareMax = formatDateTime(PATTERN_DATE,calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
                if(date.before(dateCompareMin)||date.after(dateCompareMax)){
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Returns the parsed date of the first field with this id, or null when the id is empty, no
     * field matches, or the value does not parse.
     */
    private Date getItemStartTime(String itemId){
        if(!StringUtils.isEmpty(itemId)){
            for(DeductionInfoCollectItem item:itemList){
                if(itemId.equals(item.itemId)){
                    return formatDateTime(PATTERN_DATE,item.value);
                }
            }
        }
        return null;
    }

    /**
     * Only RESULT_OK results change state, so cancelling a sub-screen keeps the current data. The
     * record editors replace their whole list, which may come back null, and a selection result
     * without a valid position (-1 by default) is ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQUEST_SELECT_LOCAL_INFO:
                    int optionPosition = data.getIntExtra("optionPosition",-1);
                    if(optionPosition>=0){
                        updateSelectDataToView(optionPosition, (List<CodeItem>) data.getSerializableExtra("selectResult"));
                    }
                    break;
                case REQUEST_IMAGE:
                    // The picker returns the chosen file paths under "select_result"; an empty
                    // selection skips compression and upload.
                    ArrayList<String> selectImages = data.getStringArrayListExtra("select_result");
                    if(!Utils.isListEmpty(selectImages)){
                        uploadImage(selectImages);
                    }
                    break;
                case REQUEST_DEPENDANT:
                    dependants = (List<List<DeductionInfoCollectItem>>)data.getSerializableExtra("selectResult");
                    updateDependantsShowState();
                    break;
                case REQUEST_LOANTYPE:
                    loanTypes = (List<List<DeductionInfoCollectItem>>)data.getSerializableExtra("selectResult");
                    updateLoanTypeShowState();
                    break;
                case REQUEST_COSUPPORTER:
                    cosupporters = (List<List<DeductionInfoCollectItem>>)data.getSerializableExtra("selectResult");
                    updateCosupportersShowState();
                    break;
            }
        }
    }

    /**
     * Uses only the first dependant record (the outer loop breaks after one pass) and shows its
     * C007001 value, or an empty string when that record lacks it.
     */
    private void updateDependantsShowState(){
        if(!Utils.isListEmpty(dependants)){
            dependantLayout.setVisibility(View.VISIBLE);
            addDependantTv.setVisibility(View.GONE);
            String dependantName = "";
            for(List<DeductionInfoCollectItem> items:dependants){
                for(DeductionInfoCollectItem item:items){
                    if("C007001".equals(item.itemId)){
                        dependantName=item.value;
                        break;
                    }
                }
                break;
            }
            dependantTv.setText(dependantName);
        }else{
            dependantLayout.setVisibility(View.GONE);
            addDependantTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as updateDependantsShowState, using the first cosupporter record's C008001
     * value.
     */
    private void updateCosupportersShowState(){
        if(!Utils.isListEmpty(cosupporters)){
            cosupportersLayout.setVisibility(View.VISIBLE);
            addCosupportersTv.setVisibility(View.GONE);
            String dependantName = "";
            for(List<DeductionInfoCollectItem> items:cosupporters){
                for(DeductionInfoCollectItem item:items){
                    if("C008001".equals(item.itemId)){
                        dependantName=item.value;
                        break;
                    }
                }
                break;
            }
            cosupportersTv.setText(dependantName);
        }else{
            cosupportersLayout.setVisibility(View.GONE);
            addCosupportersTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the first record's C009004 field for both the chosen value and its option list. With
     * exactly one record it shows the name matching that value; with several it shows the name of
     * option "318403" from the same list. The text is empty when no option matches.
     */
    private void updateLoanTypeShowState(){
        if(!Utils.isListEmpty(loanTypes)){
            loanTypeLayout.setVisibility(View.VISIBLE);
            addLoanTypeTv.setVisibility(View.GONE);
            List<CodeItem> loanCodeList = null;
            String loanTypeId="";
            for(List<DeductionInfoCollectItem> items:loanTypes){
                for(DeductionInfoCollectItem item:items){
                    if("C009004".equals(item.itemId)){
                        loanCodeList=item.codeList;
                        loanTypeId=item.value;
                        break;
                    }
                }
                break;
            }
            String loanDefault="";
            String loanTypeName = "";
            if(!Utils.isListEmpty(loanCodeList)){
                for(CodeItem codeItem:loanCodeList){
                    if("318403".equals(codeItem.itemId)){
                        loanDefault = codeItem.itemName;
                    }
                    if(codeItem.itemId.equals(loanTypeId)){
                        loanTypeName=codeItem.itemName;
                    }
                }
            }

            if(loanTypes.size()==1){
                loanTypeTv.setText(loanTypeName);
            }else{
                loanTypeTv.setText(loanDefault);
            }
        }else{
            loanTypeLayout.setVisibility(View.GONE);
            addLoanTypeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the attachment field from attachUploadResults: one CodeItem per key, with the
     * display string as its name, and the keys joined with commas as its value. For keys k1 and k2
     * the value is "k1,k2" in HashMap iteration order, which is not upload order.
     */
    private void updateAttachShow(){
        if(attachUploadResults!=null){
            StringBuilder stringBuilder = new StringBuilder();
            List<CodeItem> codeList = new ArrayList<>();
            for(String index:attachUploadResults.keySet()){
                CodeItem item = new CodeItem();
                item.itemId=index;
                item.itemName=attachUploadResults.get(index);
                codeList.add(item);

                stringBuilder.append(index).append(",");
            }
            if(stringBuilder.length()>0){
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
            // When there is no FILE_NAME field, nothing is written back, but the list still
            // refreshes.
            DeductionInfoCollectItem infoCollectItem =  getAttachItem();
            if(infoCollectItem!=null){
                infoCollectItem.codeList=codeList;
                infoCollectItem.value=stringBuilder.toString();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the returned items on the row and encodes their ids with getSelectedValue, the same
     * pipe-separated form that getCodeItem and bindData split again.
     */
    private void updateSelectDataToView(int viewPosition,List<CodeItem> selectResult){
        DeductionInfoCollectItem item = mAdapter.getItem(viewPosition);
        item.codeList=selectResult;
        item.value=getSelectedValue(selectResult);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins ids with "|" and removes the trailing separator: province, city and area ids p, c and
     * a give "p|c|a". A null or empty list gives "".
     */
    private String getSelectedValue(List<CodeItem> selectResult){
        StringBuilder stringBuilder = new StringBuilder();
        if(!Utils.isListEmpty(selectResult)){
            for(CodeItem item:selectResult){
                stringBuilder.append(item.itemId).append("|");
            }
            if(stringBuilder.length()>0){
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Request code for the storage and camera permission request, handled in
     * onRequestPermissionsResult.
     */
    private final int PERMS_REQUEST_CAMERA = 2222;
    /**
     * 拍照
     */
    private void selectPhoto() {
        // From Android M onward, runtime permissions are checked before the picker opens; older
        // versions grant them at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPhonePermission();
        } else {
            takePhoto();
        }
    }

    /**
     * The selection limit is 10 minus the attachments already held, so with 3 attachments up to 7
     * more can be picked, matching the 10-tile cap in bindData.
     */
    private void takePhoto() {
        int leftCount = 10;
        if(attachUploadResults!=null){
           leftCount =leftCount-attachUploadResults.size();
        }
        MultiImageSelector.create().showCamera(true)
                .count(leftCount)
                .multi()
                .start(this, REQUEST_IMAGE);
    }

    /**
     * 检测相册权限是否开启
     */
    private void checkPhonePermission() {
        // Asks for both permissions when either is missing. In that case the picker is opened
        // later by onRequestPermissionsResult, and only if both are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    //进行权限请求
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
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

    /**
     * Result index 0 is storage and index 1 is camera, matching the order of the request array.
     * Each result gets its own toast, and the picker opens only when both were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                break;
            case PERMS_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(DeductionItemsEditActivity.this, R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DeductionItemsEditActivity.this, R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(DeductionItemsEditActivity.this, R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DeductionItemsEditActivity.this, R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
                }

                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    takePhoto();
                }
                break;
            default:
        }
    }

    /**
     * The placeholder tile is left out, and each photo's itemName is used as its image address,
     * which is a file URI for new uploads or the stored key for attachments loaded from editInfo.
     */
    private List<PhotosEntity> getImgListForShow(List<CodeItem> photoList) {
        List<PhotosEntity> entities = new ArrayList<>();
        if(!Utils.isListEmpty(photoList)){
            for (CodeItem item:photoList) {
                if(!"CAN&ADD&MORE".equals(item.itemId)){
                    PhotosEntity entity = new PhotosEntity();
                    entity.setImgurl(item.itemName);
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * 删除上传的图片
     */
    private void requestDeleteAttach(String uri){
       // The attachment is removed from local state and the list refreshed before the server call.
       // The response is ignored, so the local removal stands whether or not the request succeeds.
       // The request carries the key under QINIU_KEY.
       if(!StringUtils.isEmpty(uri)){
           attachUploadResults.remove(uri);
           updateAttachShow();
           JSONObject req = (JSONObject) JSONObject.toJSON(new BaseRequest());
           req.put("actId", "14");
           req.put("QINIU_KEY",uri);
           RetrofitClient.deleteDeductionAttach(req)
                   .compose(this.<BaseResponse>bindToLifecycle())
                   .subscribe(new Observer<BaseResponse>() {
                       @Override
                       public void onSubscribe(@NonNull Disposable d) {
                           showLoading();
                       }

                       @Override
                       public void onNext(@NonNull BaseResponse response) {

                       }

                       @Override
                       public void onError(@NonNull Throwable e) {
                           dismissAllDialog();
                       }

                       @Override
                       public void onComplete() {
                           dismissAllDialog();
                       }
                   });
       }
    }

    /**
     * 未填写时默认选中今天
     */
    private void selectDate(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data){
        // The picker starts at the stored date, or at today when the value is empty or does not
        // parse. The choice is written to the field and its text view directly, without refreshing
        // the adapter.
        Date listValue = null;
        if(!StringUtils.isEmpty(data.value)){
            listValue = formatDateTime(PATTERN_DATE,data.value);
        }
        if(listValue==null){
            listValue = CalendarUtils.getCalendarInstance().getTime();
        }
        Calendar selectedDate = CalendarUtils.getCalendarInstance();
        selectedDate.setTime(listValue);
        DateTimePickerUtil.showDateTimePicker(this, selectedDate, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_DATE,date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    private void selectDateWithoutDay(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data){
        // Same as selectDate, but values are read and written as year-month with PATTERN_YYYYMM.
        Date listValue = null;
        if(!StringUtils.isEmpty(data.value)){
            listValue = formatDateTime(PATTERN_YYYYMM,data.value);
        }
        if(listValue==null){
            listValue = CalendarUtils.getCalendarInstance().getTime();
        }
        Calendar selectedDate = CalendarUtils.getCalendarInstance();
        selectedDate.setTime(listValue);
        DateTimePickerUtil.showDateWithoutDayPicker(this, selectedDate, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data.value = formatDateTime(PATTERN_YYYYMM,date);
                holder.selectContentTv.setText(data.value);
            }
        });
    }

    /**
     * Returns an empty string for a null date; otherwise formats with the given pattern.
     */
    private String formatDateTime(String pattern,Date date) {
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINESE);
            return formatter.format(date);
        }
        return "";
    }

    /**
     * Returns null for null or unparseable input. SimpleDateFormat is lenient by default, so
     * out-of-range parts such as month 13 roll over instead of failing.
     */
    private Date formatDateTime(String pattern,String date) {
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINESE);
            try {
                return formatter.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The content is shown in grey and the warning text in red; either part may be empty and is
     * then left out.
     */
    private SpannableStringBuilder formatRichText(String content,String warnings){
        SpannableStringBuilder richText = new SpannableStringBuilder("");
        if(!StringUtils.isEmpty(content)){
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            richText.append(spannableString);
        }

        if(!StringUtils.isEmpty(warnings)){
            SpannableString spannableString = new SpannableString(warnings);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF0000)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            richText.append(spannableString);
        }
        return richText;
    }

    /**
     * 默认选中用户已经填写的数据
     */
    private void selectCommonData(final DeductionEditViewHolder holder, final DeductionInfoCollectItem data){
        // Builds the wheel from codeList names and starts it at the option whose id equals the
        // current value, or at index 0 when none matches. The field is expected to have a non-null
        // codeList.
        List<String> itemNames = new ArrayList<>();
        int defaultSelect = 0;
         for(int i=0;i<data.codeList.size();i++){
            CodeItem codeItem = data.codeList.get(i);
            itemNames.add(codeItem.itemName);
            if(codeItem.itemId.equals(data.value)){
                defaultSelect=i;
            }
         }
        WheelSelectDialogFragment wheelSelectDialogFragment = WheelSelectDialogFragment.newInstance(itemNames, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String value = data.codeList.get(index).itemId;
                // A pick that is empty or the same as the current value changes nothing; otherwise
                // the value is stored, the support-elder rules are applied, and the list refreshes
                // to show any rows that were added or removed.
                if(!StringUtils.isEmpty(value)&&!value.equals(data.value)){
                    data.value=value;
                    holder.selectContentTv.setText(data.codeList.get(index).itemName);
                    updateSupportElderShowState(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        },defaultSelect,true);
        wheelSelectDialogFragment.show(getSupportFragmentManager(),"select_"+data.itemId);
    }

    /**
     * Applies only when C006004 changes. C006007 gets "2000" when the new value is "319201" and
     * "1000" otherwise. For "319201" the cosupporters section is hidden and the first C006006 row
     * is removed from the adapter's data. For any other value the section is shown, and shareType
     * is put back at index 1 unless that slot already holds C006006.
     */
    private void updateSupportElderShowState(DeductionInfoCollectItem data){
        if(data!=null&&"C006004".equals(data.itemId)){
            List<DeductionInfoCollectItem> currentItems = mAdapter.getDatas();
            for(int i=0;i<currentItems.size();i++){
                DeductionInfoCollectItem item = currentItems.get(i);
                if("C006007".equals(item.itemId)){
                    if("319201".equals(data.value)){
                        item.value="2000";
                    }else{
                        item.value="1000";
                    }
                }
            }

            if("319201".equals(data.value)){
                cosupportersContainer.setVisibility(View.GONE);
                Iterator<DeductionInfoCollectItem> iterator = currentItems.iterator();
                while (iterator.hasNext()){
                    if("C006006".equals(iterator.next().itemId)){
                        iterator.remove();
                        break;
                    }
                }
            }else{
                cosupportersContainer.setVisibility(View.VISIBLE);
                if(shareType!=null&&!"C006006".equals(currentItems.get(1).itemId)){
                    currentItems.add(1,shareType);
                }
            }
        }
    }
}
