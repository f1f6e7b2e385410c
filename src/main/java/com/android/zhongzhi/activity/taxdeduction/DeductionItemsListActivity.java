/*
 * Shows the saved tax-deduction entries of one deduction type, chosen by the "TypeId" intent
 * extra, and lets the user add, edit, delete or void them. The entry list is fetched first. If it
 * has data, the lookup tables that type needs (nationalities, provinces, cities, areas) are
 * fetched and merged into one shared LocalInfo. The stored code values of each entry are then
 * resolved against those tables into CodeItem lists before the adapter is refreshed. Add and edit
 * open DeductionItemsEditActivity for a result, and a successful edit, delete or void reloads the
 * list from the server.
 */
package com.android.zhongzhi.activity.taxdeduction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.android.zhongzhi.bean.DeductionItems;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.bean.request.DeductionItemsListReq;
import com.android.zhongzhi.bean.request.DeleteDeductionItemsReq;
import com.android.zhongzhi.bean.response.DeductionItemsListResp;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.enums.TaxDeductionItemEnum;
import com.android.zhongzhi.enums.TaxDeductionStatusEnum;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.DeductionViewHolder;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.roundview.RoundTextView;
import com.zxy.tiny.common.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

public class DeductionItemsListActivity extends BaseActivity {

    @BindView(R.id.lv_content)
    ListView contentLv;
    @BindView(R.id.tv_noresult)
    TextView noResultTv;
    @BindView(R.id.tv_add)
    RoundTextView addTv;
    @BindView(R.id.ll_not_pass_reason)
    LinearLayout reasonLayout;
    @BindView(R.id.tv_not_pass_reason)
    TextView reasonTv;
    @BindView(R.id.iv_close)
    ImageView closeReasonIv;

    /**
     * Request code for DeductionItemsEditActivity; onActivityResult reloads the list only when a
     * result comes back under this code with RESULT_OK.
     */
    private static final int REQUEST_EDIT = 1;

    private BaseListAdapter<DeductionItems,DeductionViewHolder> mAdapter;
    /**
     * Deduction type read from the intent. It drives the header title, the request parameters,
     * which lookup tables are fetched and whether the add button may show.
     */
    private TaxDeductionItemEnum typeId;
    /**
     * Latest entry list from the server. processSelectedData fills in codeList fields on it before
     * it is handed to the adapter.
     */
    private List<DeductionItems> itemList;
    /**
     * Rejection reasons passed in through the "Reason" extra; updateReasonShowState shows them in
     * the reason banner.
     */
    private List<String> reasons;
    /**
     * Lookup tables that processLocalData fills from each common-info response and that
     * getCodeItem reads. It must exist before any response arrives.
     */
    private LocalInfo localInfo;

    //教育形式（c002）
    private String[] c002Types = {"学历（学位）继续教育", "职业资格继续教育"};
    /**
     * Parallel to c002Types by index: the label the user picks at index i in the selection dialog
     * is sent on as c002TypeIds[i]. getC002typeId returns one of these two ids as well.
     */
    private String[] c002TypeIds = {"education", "skill"};

    @Override
    protected void initViews() {
        // localInfo is created before any request starts, because processLocalData writes into its
        // fields.
        localInfo = new LocalInfo();
        // typeId has to be read before the header is set and before the requests are built, since
        // both switch on it or read its value. The adapter is created before the first request
        // because the response callbacks call mAdapter.update.
        getIntentParams();
        setHeaderByType();
        initAdapter();
        requestDeductionItemsList();
    }

    private void setHeaderByType() {
        String title = "";
        // Chooses the header string for the current type. A type not listed here leaves the title
        // as an empty string.
        switch (typeId){
            case CHILDREN_EDU:
                title = getString(R.string.title_child_education);
                break;
            case CONTINUE_EDU:
                title = getString(R.string.title_continue_education);
                break;
            case SERIOUS_ILLNESS:
                title = getString(R.string.title_serious_illness_treatment);
                break;
            case HOUSE_LOAN:
                title = getString(R.string.title_housing_loan);
                break;
            case HOUSE_RENT:
                title = getString(R.string.title_housing_rent);
                break;
            case SUPPORT_ELDER:
                title = getString(R.string.title_support_older);
                break;
        }
        setHeaderTitle(title);
    }

    private void getIntentParams() {
        // If the extra is missing, a toast is shown and finish() is called, but this method still
        // returns normally to initViews.
        typeId = (TaxDeductionItemEnum) getIntent().getSerializableExtra("TypeId");
        if(typeId == null){
            ToastUtils.showToast(this,"请传入抵扣类型");
            finish();
        }
        // Unchecked cast of the serialized extra. A null value simply hides the reason banner
        // later.
        reasons = (List<String>) getIntent().getSerializableExtra("Reason");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_deduction_items_list;
    }

    private void requestDeductionItemsList() {
        DeductionItemsListReq req = new DeductionItemsListReq();
        // Builds the query from the type's value plus fixed deductionType and year fields.
        req.setId = typeId.getValue();
        req.deductionType = "year";
        req.year = "yyyy";
        // bindToLifecycle ties the subscription to this activity's lifecycle. The other three
        // requests in the class are built the same way.
        RetrofitClient.getDeductionItemsList(req)
                .compose(this.<DeductionItemsListResp>bindToLifecycle())
                .subscribe(new Observer<DeductionItemsListResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }
                    @Override
                    public void onNext(@NonNull DeductionItemsListResp response) {
                        if(NetworkUtil.checkNetworkResponse(DeductionItemsListActivity.this, response)){
                            // The list is stored before the haveData check, so onComplete can look
                            // at it afterwards.
                            itemList = response.dataList;
                            if(response.haveData){
                                noResultTv.setVisibility(View.GONE);
                                // Lookup tables are only needed to resolve the codes of existing
                                // entries. requestCommonInfo takes over the loading dialog and the
                                // final adapter refresh.
                                requestCommonInfo();
                            }else{
                                noResultTv.setVisibility(View.VISIBLE);
                                // With no data, the adapter gets an empty list.
                                // updateAddBtnShowState then sees a count of 0 and shows the add
                                // button.
                                mAdapter.update(new ArrayList<DeductionItems>());
                                updateAddBtnShowState();
                                updateReasonShowState();
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionItemsListActivity.this,R.string.errors_tip_request_failure);
                    }
                    @Override
                    public void onComplete() {
                        // Closes the dialog only when there is nothing to resolve. For a non-empty
                        // list, requestCommonInfo's last callback closes it instead, so the dialog
                        // stays up while the tables load.
                        if(Utils.isListEmpty(itemList)){
                            dismissAllDialog();
                        }
                    }
                });
    }

    private void requestCommonInfo() {
        final List<LocalJsonType> types = getCommonInfoType();
        // Single-element array used as a shared counter, because the anonymous observers can only
        // capture effectively final locals. It counts how many table requests have returned a
        // body.
        final int[] alreadyBackAmount = {0};
        if(types != null && types.size() > 0){  //当前项目有本地公共信息数据需请求
            for(int i = 0; i < types.size(); i++){
                final int finalI = i;
                // One request is started per table type. They run independently, so their
                // responses may arrive in any order.
                RetrofitClient.getTaxCommonInfo(types.get(i).getValue())
                        .compose(this.<ResponseBody>bindToLifecycle())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Shows the loading dialog once, for the first request only,
                                // instead of once per table.
                                if(finalI == 0){
                                    showLoading();
                                }
                            }
                            @Override
                            public void onNext(@NonNull ResponseBody responseBody) {
                                try {
                                    // The counter goes up before the body is read, so a body that
                                    // fails to read still counts toward the total.
                                    alreadyBackAmount[0]++;
                                    processLocalData(responseBody.string());
                                } catch (IOException e) {
                                    Logger.e(e.getMessage());
                                    e.printStackTrace();
                                    ToastUtils.showToast(DeductionItemsListActivity.this,R.string.errors_tip_request_failure);
                                }
                                // Resolution runs once, when the last response has arrived. For
                                // example, with PROVINCES, CITIES and AREAS requested, it runs
                                // after the third onNext, when all three tables are merged.
                                if(alreadyBackAmount[0] == types.size()){
                                    processSelectedData();
                                }
                            }
                            @Override
                            public void onError(@NonNull Throwable e) {
                                dismissAllDialog();
                                ToastUtils.showToast(DeductionItemsListActivity.this,R.string.errors_tip_request_failure);
                            }
                            @Override
                            public void onComplete() {
                                // Only the observer that sees the full count closes the dialog.
                                // Earlier completions leave it open.
                                if(alreadyBackAmount[0] == types.size()){
                                    dismissAllDialog();
                                }
                            }
                        });
            }
        }else{  //不需用到公共信息
            // No tables are needed for this type (getCommonInfoType returned an empty list), so
            // the codes are not resolved against anything and the list is shown straight away.
            dismissAllDialog();
            processSelectedData();
        }
    }

    /**
     * Walks every entry: its main field list plus each sub-list in the three loan collections.
     * Each field list is passed to setLocalValueToSubItem so its codeList is filled from
     * localInfo. The adapter, add button and reason banner are refreshed last, after the lists are
     * complete.
     */
    private void processSelectedData() {
        if(!Utils.isListEmpty(itemList)){
            for(DeductionItems item : itemList){
                setLocalValueToSubItem(item.list);
                if(!Utils.isListEmpty(item.C009loanList)){
                    for(List<DeductionInfoCollectItem> subList : item.C009loanList){
                        setLocalValueToSubItem(subList);
                    }
                }
                if(!Utils.isListEmpty(item.C007loanList)){
                    for(List<DeductionInfoCollectItem> subList : item.C007loanList){
                        setLocalValueToSubItem(subList);
                    }
                }
                if(!Utils.isListEmpty(item.C008loanList)){
                    for(List<DeductionInfoCollectItem> subList : item.C008loanList){
                        setLocalValueToSubItem(subList);
                    }
                }
            }
        }
        mAdapter.update(itemList);
        updateAddBtnShowState();
        updateReasonShowState();
    }

    //更新未通过原因框的显示状态
    private void updateReasonShowState() {
        // Two or more reasons are numbered and each is followed by a newline. For example,
        // ["a","b"] becomes "1a\n2b\n". A single reason is shown as it is, with no number or
        // newline.
        if(!Utils.isListEmpty(reasons)){
            boolean numbered; //是否需要编号
            if(reasons.size() > 1){
                numbered = true;
            }else{
                numbered = false;
            }
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < reasons.size(); i++){
                if(numbered){
                    sb.append(i + 1);
                    sb.append(reasons.get(i));
                    sb.append("\n");
                }else{
                    sb.append(reasons.get(i));
                }
            }
            reasonTv.setText(sb.toString());
            reasonLayout.setVisibility(View.VISIBLE);
        }else{
            reasonLayout.setVisibility(View.GONE);
        }
    }

    //更新右上角添加按钮的显示状态 子女教育和继续教育可以添加多个 其他只要有数据就不可添加
    private void updateAddBtnShowState() {
        // For the single-entry types, only the first adapter item is checked. The add button comes
        // back only when that entry's status maps to VOID_PASSED. An empty list always shows the
        // button.
        if(mAdapter.getCount() > 0){
            switch (typeId){
                case CHILDREN_EDU:
                case CONTINUE_EDU:
                    addTv.setVisibility(View.VISIBLE);
                    break;
                case SERIOUS_ILLNESS:
                case HOUSE_LOAN:
                case HOUSE_RENT:
                case SUPPORT_ELDER:
                    addTv.setVisibility(View.GONE);
                    DeductionItems item = mAdapter.getItem(0);
                    if(item != null){
                        //相应抵扣信息需包含作废的状态才可添加（代表作废了之前添加的抵扣信息）
                        TaxDeductionStatusEnum taxDeductionStatusEnum = TaxDeductionStatusEnum.getTaxDeductionStatusEnum(item.status);
                        if(TaxDeductionStatusEnum.VOID_PASSED.equals(taxDeductionStatusEnum)){
                            addTv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }else{
            addTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fields whose itemType parses to 6 are looked at. The itemId then picks the nationality
     * table or the province/city/area tables. A non-numeric, non-empty itemType makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void setLocalValueToSubItem(List<DeductionInfoCollectItem> infoList) {
        if(!Utils.isListEmpty(infoList)){
            for(DeductionInfoCollectItem info : infoList){
                if(!StringUtils.isEmpty(info.itemType) && Integer.parseInt(info.itemType) == 6){
                    if("C001008".equals(info.itemId) || "C001020".equals(info.itemId)
                            || "C007005".equals(info.itemId)|| "C008005".equals(info.itemId)
                            || "C003008".equals(info.itemId)){   //国籍（包括纳税人、配偶、子女）
                        info.codeList = getCodeItem(LocalJsonType.NATIONALITIES, info);

                    }else if("C004014".equals(info.itemId) || "C005026".equals(info.itemId)     //住房坐落与租赁地址（租赁房屋）
                            || "C005024".equals(info.itemId)){  //住房坐落地址（购房人信息-住房类共用）

                        info.codeList = getCodeItem(LocalJsonType.PROVINCES, info);
                    }
                }
            }
        }
    }

    /**
     * Resolves the field's stored value into the matching CodeItem rows of localInfo. It returns
     * null when there is no value, and an empty list when nothing matches. A type other than
     * NATIONALITIES or PROVINCES also returns an empty list.
     */
    private List<CodeItem> getCodeItem(LocalJsonType type, DeductionInfoCollectItem info) {
        if(info == null || StringUtils.isEmpty(info.value)){
            return null;
        }
        List<CodeItem> itemList = new ArrayList<>();
        switch (type){
            case NATIONALITIES: //国籍
                List<CodeItem> nationalityList = localInfo.nationalities;
                if(!Utils.isListEmpty(nationalityList)){
                    for(CodeItem codeItem : nationalityList){
                        // Stops at the first nationality whose itemId equals the stored value, so
                        // the result has at most one entry.
                        if(info.value.equals(codeItem.itemId)){  //选中数据
                            itemList.add(codeItem);
                            break;
                        }
                    }
                }
                break;
            case PROVINCES: //省市区
                //省ID|市ID|区ID 只有省 则用省ID 只有省和市则用省ID|市ID
                String[] ids = info.value.split("\\|");
                List<CodeItem> provinceList = localInfo.provinces;
                // The labelled if-block lets the loop leave the block as soon as the province
                // matches. The city lookup after it still runs.
                l1:
                if(!Utils.isListEmpty(provinceList)){
                    for(CodeItem codeItem : provinceList){
                        if(ids[0].equals(codeItem.itemId)){  //选中数据
                            itemList.add(codeItem);
                            break l1;
                        }
                    }
                }
                l2:
                if(ids.length > 1){ //有省有市
                    // The cities table is a JSON string keyed by province id. Each key holds an
                    // array of CodeItem, so the city list is taken from the key ids[0].
                    JSONObject cityObject = JSON.parseObject(localInfo.cities);
                    if(cityObject != null){
                        List<CodeItem> cityList = JSON.parseArray(cityObject.getString(ids[0]), CodeItem.class);
                        if(!Utils.isListEmpty(cityList)){
                            for(CodeItem codeItem : cityList){
                                if(ids[1].equals(codeItem.itemId)){  //选中数据
                                    itemList.add(codeItem);
                                    break l2;
                                }
                            }
                        }
                    }
                }
                // Areas are keyed by city id (ids[1]). With all three ids matched, the list ends
                // up as [province, city, area] in that order.
                if(ids.length > 2){ //有市有区 则正好有省市区信息
                    JSONObject areaObject = JSON.parseObject(localInfo.areas);
                    if(areaObject != null){
                        List<CodeItem> areaList = JSON.parseArray(areaObject.getString(ids[1]), CodeItem.class);
                        if(!Utils.isListEmpty(areaList)){
                            for(CodeItem codeItem : areaList){
                                if(ids[2].equals(codeItem.itemId)){  //选中数据
                                    itemList.add(codeItem);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
        return itemList;
    }

    /**
     * Merges one table response into the shared localInfo. Only fields that are non-null in the
     * parsed JSON are copied, so a response carrying just, say, provinces does not clear
     * nationalities that an earlier response filled in.
     */
    private void processLocalData(String json) {
        if(!StringUtils.isEmpty(json)) {
            LocalInfo info = JSON.parseObject(json, LocalInfo.class);
            if(info != null){
                if(info.nationalities != null){
                    localInfo.nationalities = info.nationalities;
                }
                if(info.provinces != null){
                    localInfo.provinces = info.provinces;
                }
                if(info.cities != null){
                    localInfo.cities = info.cities;
                }
                if(info.areas != null){
                    localInfo.areas = info.areas;
                }
            }
        }
    }

    //获取需请求的公共信息类型 例如国籍 省市区等（按抵扣类型的序号区分）
    private List<LocalJsonType> getCommonInfoType() {
        List<LocalJsonType> typeList = new ArrayList<>();
        // Chooses the tables by the enum's ordinal position, not by constant name. Ordinals not
        // listed, including 0 and 2, return an empty list and skip the table requests. The result
        // is never null.
        switch (typeId.ordinal()){
            case 1:
                typeList.add(LocalJsonType.NATIONALITIES); //国籍
                break;
            case 3:
                typeList.add(LocalJsonType.NATIONALITIES); //国籍
                break;
            case 4:
                typeList.add(LocalJsonType.PROVINCES); //所属省名
                typeList.add(LocalJsonType.CITIES); //所属市名
                typeList.add(LocalJsonType.AREAS); //所属区名
                break;
            case 5:
                typeList.add(LocalJsonType.PROVINCES); //所属省名
                typeList.add(LocalJsonType.CITIES); //所属市名
                typeList.add(LocalJsonType.AREAS); //所属区名
                break;
            case 6:
                typeList.add(LocalJsonType.NATIONALITIES); //国籍
                break;
        }
        return typeList;
    }

    /*删除扣除项*/
    private void requestDeleteDeductionItemsList(final String unitId) {
        // The request carries the type value and the entry's unitId.
        DeleteDeductionItemsReq req = new DeleteDeductionItemsReq();
        req.setId = typeId.getValue();
        req.unitId = unitId;
        RetrofitClient.deleteDeductionItems(req)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        if(NetworkUtil.checkNetworkResponse(DeductionItemsListActivity.this, response)){
                            ToastUtils.showToast(DeductionItemsListActivity.this,getString(R.string.bao_xiao_guan_li_sccg));
                            // After a successful delete the whole list is fetched again, so the
                            // add button and the rows match the server.
                            requestDeductionItemsList();
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionItemsListActivity.this,R.string.errors_tip_request_failure);
                    }
                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void requestDeprecateDeductionItem(String unitId) {
        RetrofitClient.deprecateDeductionItems(typeId.getValue(),unitId)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        if(NetworkUtil.checkNetworkResponse(DeductionItemsListActivity.this, response)){
                            // Uses the server's message when it has one, otherwise the local
                            // success string.
                            String msg = response.msg;
                            if(StringUtils.isEmpty(msg)){
                                msg = getString(R.string.deprecate_success);
                            }
                            ToastUtils.showToast(DeductionItemsListActivity.this,msg);
                            requestDeductionItemsList();
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(DeductionItemsListActivity.this,R.string.errors_tip_request_failure);
                    }
                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void initAdapter() {
        // The adapter builds its rows through itemViewCreator, which is declared as a field and so
        // is already set when this runs.
        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    @SuppressWarnings("deprecation")
    private final ViewCreator<DeductionItems,DeductionViewHolder> itemViewCreator = new ViewCreator<DeductionItems, DeductionViewHolder>() {
        @Override
        public DeductionViewHolder createHolder(int itemType, ViewGroup parent) {
            // Each row holder gets its own inflated item_deduction_info view, which is not yet
            // attached to the parent.
            return new DeductionViewHolder(DeductionItemsListActivity.this, LayoutInflater.from(DeductionItemsListActivity.this).inflate(R.layout.item_deduction_info, parent, false));
        }

        @Override
        public void bindData(int position, final DeductionViewHolder holder, final DeductionItems data) {
            holder.statusRtv.setText(data.statusName);
            // The status code is mapped to an enum. A code that does not map gives null, which the
            // checks below handle by showing only the status text.
            final TaxDeductionStatusEnum taxDeductionStatusEnum = TaxDeductionStatusEnum.getTaxDeductionStatusEnum(data.status);
            // The corner mark is shown only for these four review and void statuses. Its text and
            // border use the color id the enum gives for that status.
            if(TaxDeductionStatusEnum.REVIEW_PASSED.equals(taxDeductionStatusEnum)
                    || TaxDeductionStatusEnum.REVIEW_NOT_PASS.equals(taxDeductionStatusEnum)
                    || TaxDeductionStatusEnum.VOID_PASSED.equals(taxDeductionStatusEnum)
                    || TaxDeductionStatusEnum.VOID_NOT_PASS.equals(taxDeductionStatusEnum)){
                //作废已审核 作废已打回 复审已审核 复审已打回
                holder.statusMarkRtv.setVisibility(View.VISIBLE);
                holder.statusMarkRtv.setText(data.statusName);
                int colorId = taxDeductionStatusEnum.getStatusColorId();
                holder.statusMarkRtv.setTextColor(getResources().getColor(colorId));
                holder.statusMarkRtv.getDelegate().setStrokeColor(getResources().getColor(colorId));

            }else{
                holder.statusMarkRtv.setVisibility(View.GONE);
            }

            //已审核、已打回（复审） 显示操作btn，隐藏状态
            boolean showOptions = true;
            if(taxDeductionStatusEnum != null){
                // Picks which action buttons a row offers. REVIEW_PASSED and VOID_NOT_PASS allow
                // void and edit, REVIEW_NOT_PASS allows edit and delete, and every other status
                // shows only its status text.
                switch (taxDeductionStatusEnum){
                    //只有这几种状态才显示操作及编辑按钮
                    case REVIEW_PASSED: //复审已审核
                        holder.deprecateTv.setVisibility(View.VISIBLE);
                        holder.editTv.setVisibility(View.VISIBLE);
                        holder.deleteTv.setVisibility(View.GONE);
                        break;
                    case REVIEW_NOT_PASS: //复审已打回
                        holder.deprecateTv.setVisibility(View.GONE);
                        holder.editTv.setVisibility(View.VISIBLE);
                        holder.deleteTv.setVisibility(View.VISIBLE);
                        break;
                    case VOID_NOT_PASS: //作废已打回
                        holder.deprecateTv.setVisibility(View.VISIBLE);
                        holder.editTv.setVisibility(View.VISIBLE);
                        holder.deleteTv.setVisibility(View.GONE);
                        break;
                    default:    //余下状态只显示状态
                        showOptions = false;
                        holder.deprecateTv.setVisibility(View.GONE);
                        holder.editTv.setVisibility(View.GONE);
                        holder.deleteTv.setVisibility(View.GONE);
                        break;
                }
                if(showOptions){
                    holder.statusRtv.setVisibility(View.GONE);
                    holder.optionsLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.statusRtv.setVisibility(View.VISIBLE);
                    holder.optionsLayout.setVisibility(View.GONE);
                }
            }else{
                //其他不显示操作按钮
                holder.statusRtv.setVisibility(View.VISIBLE);
                holder.optionsLayout.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind because ListView reuses holders. The captured
            // data must be the row now bound, not the one the holder was built for.
            holder.deprecateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showConfirm(DeductionItemsListActivity.this, R.string.hint, R.string.deprecate_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                        @Override
                        public void onRightClick() {
                            // The void request is sent only after the user confirms with the
                            // right-hand dialog button. The left button just closes the dialog.
                            requestDeprecateDeductionItem(data.unitId);
                        }
                        @Override
                        public void onLeftClick() {
                        }
                    });
                }
            });
            holder.editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing passes the whole entry plus its education-form id, which is null for
                    // types other than CONTINUE_EDU.
                    gotoDeductionEditPage(data,getC002typeId(data.list));
                }
            });
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showConfirm(DeductionItemsListActivity.this, R.string.hint, R.string.delete_this_item_tip, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                        @Override
                        public void onRightClick() {
                            requestDeleteDeductionItemsList(data.unitId);
                        }
                        @Override
                        public void onLeftClick() {
                        }
                    });
                }
            });
            // Keeps the holder's own collapse flag on its inner adapter across rebinds.
            holder.mAdapter.setCollapse(holder.isCollapse);
            // The entry's fields and all loan sub-list fields are merged into a new list.
            // removeLoanBank therefore changes only this display copy, and data.list stays
            // complete for the edit page.
            List<DeductionInfoCollectItem> allInfoList = new ArrayList<>();
            allInfoList.addAll(data.list);
            //合并贷款信息子列表
            if(data.C009loanList != null && data.C009loanList.size() > 0){
                for(List<DeductionInfoCollectItem> tempList : data.C009loanList){
                    allInfoList.addAll(tempList);
                }
            }
            if(data.C007loanList != null && data.C007loanList.size() > 0){
                for(List<DeductionInfoCollectItem> tempList : data.C007loanList){
                    allInfoList.addAll(tempList);
                }
            }
            if(data.C008loanList != null && data.C008loanList.size() > 0){
                for(List<DeductionInfoCollectItem> tempList : data.C008loanList){
                    allInfoList.addAll(tempList);
                }
            }
            //子列表删除贷款银行信息、唯一主键
            removeLoanBank(allInfoList);
            holder.mAdapter.update(allInfoList);
        }
    };

    @OnClick({R.id.tv_add,R.id.iv_close})
    @Override
    public void onViewClick(View v) {
        // Clicks are ignored while isWindowLocked reports true.
        if(!isWindowLocked()){
            switch (v.getId()){
                case R.id.tv_add:   //添加
                    // For CONTINUE_EDU the user first picks an education form, and the chosen
                    // index i selects c002TypeIds[i]. Other types open a blank edit page straight
                    // away.
                    if(typeId.equals(TaxDeductionItemEnum.CONTINUE_EDU)){
                        //继续教育需要先选择教育形式 其他直接跳转
                        DialogUtils.showSelectDialog(this, "请选择教育类型", c002Types, new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int i, long id) {
                                gotoDeductionEditPage(null,c002TypeIds[i]);
                            }
                        });
                    }else{
                        gotoDeductionEditPage(null,null);
                    }
                    break;
                case R.id.iv_close:
                    // Closing the banner only hides it. The next updateReasonShowState call shows
                    // it again if there are reasons.
                    reasonLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    //跳转填写页
    private void gotoDeductionEditPage(DeductionItems items, String typeId002) {
        // The type is always sent. The entry is sent only when editing, and the education-form id
        // only when it is non-empty.
        Intent intent = new Intent(this, DeductionItemsEditActivity.class);
        intent.putExtra("TypeId", typeId);  //扣除类型
        if(items != null){
            intent.putExtra("EditInfo", items); //填写的抵扣项
        }
        if(!StringUtils.isEmpty(typeId002)){
            intent.putExtra("C002TypeId", typeId002);
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this screen's own request code with a positive result. A cancelled edit
        // leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EDIT) {
            requestDeductionItemsList();
        }
    }

    //如果是继续教育，获取教育形式参数ID用来编辑时赋值默认选中
    private String getC002typeId(List<DeductionInfoCollectItem> list) {
        // Only the continuing-education type has an education-form field, so any other type
        // returns null at once.
        if(!TaxDeductionItemEnum.CONTINUE_EDU.equals(typeId)){
            return null;
        }
        if(!Utils.isListEmpty(list)){
            for(DeductionInfoCollectItem item : list){
                // The C002004 field's value is matched against two fixed codes, which map to the
                // first and second c002TypeIds. Any other value, or a missing field, returns null.
                if("C002004".equals(item.itemId)){ //教育形式
                    if("318501".equals(item.value)){
                        return c002TypeIds[0];
                    }
                    if("318502".equals(item.value)){
                        return c002TypeIds[1];
                    }
                }
            }
        }
        return null;
    }

    //删除出贷银行信息及主键数据
    private void removeLoanBank(List<DeductionInfoCollectItem> list) {
        if(list != null){
            // Iterator.remove is used so items can be dropped while iterating without a
            // ConcurrentModificationException.
            Iterator<DeductionInfoCollectItem> iterator = list.iterator();
            while (iterator.hasNext()){
                DeductionInfoCollectItem next = iterator.next();
                // UNIT_ID rows are always removed from the display list. C009005 and C006006 rows
                // are removed only when their value is empty, so filled ones still show.
                if("UNIT_ID".equals(next.itemId)){
                    iterator.remove();
                }else if("C009005".equals(next.itemId) && StringUtils.isEmpty(next.value)){
                    iterator.remove();
                }else if("C006006".equals(next.itemId) && StringUtils.isEmpty(next.value)){
                    iterator.remove();
                }
            }
        }
    }
}
