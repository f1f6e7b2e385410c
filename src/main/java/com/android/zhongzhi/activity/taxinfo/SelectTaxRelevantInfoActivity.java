/*
 * A reusable picker screen that lists the code items of one category (nationalities, banks,
 * regions, positions, professions) and returns the chosen items to its caller. The category and,
 * for lower levels, a parent id arrive in the intent. getCommonInfo fetches the shared JSON,
 * processLocalData picks or parses this category's list into datas, and handleSearch filters datas
 * by the search box into the adapter. Tapping an item that has children opens another instance of
 * this screen one level down. Each level passes its selection back up through onActivityResult
 * until the first screen returns it to its own caller.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.TaxRelevantInfoViewHolder;
import com.zxy.tiny.common.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class SelectTaxRelevantInfoActivity extends BaseActivity {
    @BindView(R.id.lv_content)
    ListView contentLv;

    @BindView(R.id.ll_noresult)
    LinearLayout noresultLayout;

    @BindView(R.id.et_search)
    EditText searchEt;

    private String title;
    /**
     * Id of the item picked on the level above. Lower-level categories use it as the key into
     * their grouped JSON. It is null when the intent carries no parentId.
     */
    private String parendId;
    /**
     * datas is the unfiltered list for this level and is replaced only by processLocalData. result
     * is the selection returned to the caller, and it starts with the item tapped on this level.
     */
    private List<CodeItem> datas, result;
    private LocalJsonType type;
    private BaseListAdapter<CodeItem, TaxRelevantInfoViewHolder> mAdapter;
    /**
     * The caller's option index. It is passed unchanged down every level and echoed back in the
     * result so the first caller knows which option was answered; it is -1 when absent.
     */
    private int optionPosition = -1;
    /**
     * Subscription of the latest filter run. It is disposed before each new run so that an older,
     * slower result cannot overwrite a newer one.
     */
    private Disposable searchDisposable;
    private static final int ACTION_SELECT_NEXT_INFO = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_select_nationality;
    }

    @Override
    protected void initViews() {
        // Created before anything else because item clicks and onActivityResult both write into
        // it.
        result = new ArrayList<>();
        // Order matters: the title, type and parendId must be read before getCommonInfo uses them,
        // and the adapter must exist before handleSearch calls mAdapter.update.
        getIntentParams();
        setHeaderTitle(title);
        initAdapter();
        getCommonInfo();
    }

    private void getIntentParams() {
        title = getIntent().getStringExtra("title");
        optionPosition = getIntent().getIntExtra("optionPosition", -1);
        parendId = getIntent().getStringExtra("parentId");
        // Required, because getCommonInfo calls equals on it directly.
        type = (LocalJsonType) getIntent().getSerializableExtra("localJsonType");
    }

    /**
     * Inflates one row per item and shows itemEnName when the app's short language code is
     * English, otherwise itemName. The right arrow is shown only for items that have a next level.
     */
    private ViewCreator<CodeItem, TaxRelevantInfoViewHolder> itemViewCreator = new ViewCreator<CodeItem, TaxRelevantInfoViewHolder>() {
        @Override
        public TaxRelevantInfoViewHolder createHolder(int position, ViewGroup parent) {
            TaxRelevantInfoViewHolder holder = new TaxRelevantInfoViewHolder(LayoutInflater.from(SelectTaxRelevantInfoActivity.this).inflate(R.layout.item_tax_relevant_info, parent, false));
            return holder;
        }

        @Override
        public void bindData(int position, TaxRelevantInfoViewHolder holder, CodeItem data) {
            if (Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage())) {
                holder.contentTv.setText(data.itemEnName);
            } else {
                holder.contentTv.setText(data.itemName);
            }

            if (data.hasNext) {
                holder.rightArrowIv.setVisibility(View.VISIBLE);
            } else {
                holder.rightArrowIv.setVisibility(View.GONE);
            }
        }

    };

    private void initAdapter() {
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }
                CodeItem data = (CodeItem) parent.getAdapter().getItem(position);
                if (data != null) {
                    // Each tap restarts the selection with just this item; deeper levels add to it
                    // later in onActivityResult.
                    result.clear();
                    result.add(data);
                    if (data.hasNext) { // 判断二三级联动
                        LocalJsonType nextType = null;
                        // Only these five categories map to a lower level, and any other type
                        // leaves nextType null. Example: a tapped province opens a CITIES screen
                        // keyed by that province's itemId.
                        switch (type) {
                            case PROVINCES:
                                nextType = LocalJsonType.CITIES;
                                break;
                            case CITIES:
                                nextType = LocalJsonType.AREAS;
                                break;
                            case POSITION_ONE:
                                nextType = LocalJsonType.POSITION_TWO;
                                break;
                            case PROFESSIONAL_ONE:
                                nextType = LocalJsonType.PROFESSIONAL_TWO;
                                break;
                            case PROFESSIONAL_TWO:
                                nextType = LocalJsonType.PROFESSIONAL_THREE;
                                break;
                        }
                        // The next screen's title is the tapped item's name in the displayed
                        // language.
                        String name = data.itemName;
                        if (Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage())) {
                            name = data.itemEnName;
                        }
                        gotoSelectRelevantInfoPage(optionPosition, name, data.itemId, nextType);
                    } else {
                        // A leaf item ends the chain here and returns straight to the caller.
                        backWithResult();
                    }
                }
            }
        });
        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Returns the selection list and the echoed optionPosition with RESULT_OK, then closes this
     * level, which delivers the result to the previous level's onActivityResult.
     */
    private void backWithResult() {
        Intent intent = new Intent();
        intent.putExtra("selectResult", (Serializable) result);
        intent.putExtra("optionPosition", optionPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts another instance of this screen for the next level. parentId is added only when it is
     * non-empty, so the child otherwise reads null and takes the no-parent path in getCommonInfo.
     */
    private void gotoSelectRelevantInfoPage(int optionPosition, String title, String parendId, LocalJsonType type) {
        Intent intent = new Intent(this, SelectTaxRelevantInfoActivity.class);
        intent.putExtra("optionPosition", optionPosition);
        intent.putExtra("title", title);
        if (!StringUtils.isEmpty(parendId)) {
            intent.putExtra("parentId", parendId);
        }
        intent.putExtra("localJsonType", type);
        startActivityForResult(intent, ACTION_SELECT_NEXT_INFO);
    }

    /**
     * Invoked through the view binding after every edit of the search box, so each keystroke
     * reruns the filter.
     */
    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable content) {
        handleSearch();
    }

    private void getCommonInfo() {
        // NATIONALITIES_CN and NATIONALITIES_FOREIGN request the full NATIONALITIES data;
        // processLocalData still switches on the original type to narrow that list.
        LocalJsonType localJsonType = this.type;
        // 中国籍 、外籍
        if ((this.type.equals(LocalJsonType.NATIONALITIES_CN)) || (this.type.equals(LocalJsonType.NATIONALITIES_FOREIGN))) {
            localJsonType = LocalJsonType.NATIONALITIES;
        }

        // A lower-level category without a parent id has no key to pick a sublist, so no request
        // is made and handleSearch runs with datas never loaded.
        if ((LocalJsonType.CITIES.equals(this.type) || LocalJsonType.AREAS.equals(this.type)
                || LocalJsonType.STREET.equals(this.type) || LocalJsonType.POSITION_TWO.equals(this.type)
                || LocalJsonType.PROFESSIONAL_TWO.equals(this.type) || LocalJsonType.PROFESSIONAL_THREE.equals(this.type))
                && StringUtils.isEmpty(parendId)) {
            handleSearch();
        } else {
            // Requests the JSON for the category's value. bindToLifecycle ties the subscription to
            // the activity's lifecycle, and the loading dialog shown on subscribe is dismissed on
            // either error or completion.
            RetrofitClient.getTaxCommonInfo(localJsonType.getValue()).compose(this.<ResponseBody>bindToLifecycle())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            showLoading();
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            try {
                                // If reading the body fails, the error is only logged;
                                // processLocalData never runs, so datas stays unset and the list
                                // is not refreshed.
                                processLocalData(responseBody.string());
                            } catch (IOException e) {
                                Logger.e(e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismissAllDialog();
                            ToastUtils.showToast(SelectTaxRelevantInfoActivity.this, R.string.errors_tip_request_failure);
                        }

                        @Override
                        public void onComplete() {
                            dismissAllDialog();
                        }
                    });
        }
    }

    /**
     * Parses the JSON into LocalInfo and sets datas for the current category. Top-level categories
     * read a list field directly. Lower levels hold a JSON object keyed by parent id, so the
     * sublist is the array stored under parendId. Example: for CITIES with parendId P, cities is
     * parsed as an object and the array at key P becomes datas.
     */
    private void processLocalData(String localData) {
        // An empty response leaves datas unchanged, but the list is still refreshed below.
        if (!StringUtils.isEmpty(localData)) {
            LocalInfo localInfo = JSON.parseObject(localData, LocalInfo.class);
            if (localInfo != null) {
                switch (type) {
                    case PROVINCES:
                        datas = localInfo.provinces;
                        break;
                    case CITIES:
                        if (!StringUtils.isEmpty(parendId)) {
                            datas = JSON.parseArray(JSONObject.parseObject(localInfo.cities).getString(parendId), CodeItem.class);
                        }
                        break;
                    case POSITION_ONE:
                        datas = localInfo.positionOne;
                        break;
                    case PROFESSIONAL_ONE:
                        datas = localInfo.professionalOne;
                        break;
                    case PROFESSIONAL_TWO:
                        if (!StringUtils.isEmpty(parendId)) {
                            datas = JSON.parseArray(JSONObject.parseObject(localInfo.professionalTwo).getString(parendId), CodeItem.class);
                        }
                        break;
                    case NATIONALITIES:
                        datas = localInfo.nationalities;
                        break;
                    case NATIONALITIES_FOREIGN:
                        // Removes, in place, every nationality whose itemName contains 中国. The
                        // iterator is used so that removal during the loop is allowed.
                        for (Iterator<CodeItem> it = localInfo.nationalities.iterator(); it.hasNext(); ) {
                            CodeItem item = it.next();
                            if (!StringUtils.isEmpty(item.itemName) && item.itemName.contains("中国")) {
                                it.remove();
                            }
                        }
                        datas = localInfo.nationalities;
                        break;
                    case NATIONALITIES_CN:
                        datas = getNationalitiesCn(localInfo.nationalities);
                        break;
                    case BANKS:
                        datas = localInfo.banks;
                        break;
                    case AREAS:
                        if (!StringUtils.isEmpty(parendId)) {
                            datas = JSON.parseArray(JSONObject.parseObject(localInfo.areas).getString(parendId), CodeItem.class);
                        }
                        break;
                    case STREET:
                        if (!StringUtils.isEmpty(parendId)) {
                            datas = JSON.parseArray(JSONObject.parseObject(localInfo.streets).getString(parendId), CodeItem.class);
                        }
                        break;
                    case POSITION_TWO:
                        if (!StringUtils.isEmpty(parendId)) {
                            datas = JSON.parseArray(JSONObject.parseObject(localInfo.positionTwo).getString(parendId), CodeItem.class);
                        }
                        break;
                    case PROFESSIONAL_THREE:
                        if (!StringUtils.isEmpty(parendId)) {
                            datas = JSON.parseArray(JSONObject.parseObject(localInfo.professionalThree).getString(parendId), CodeItem.class);
                        }
                        break;
                }
            }
        }
        // Runs on every path, so the adapter and the no-result view always reflect the new datas.
        handleSearch();
    }

    /**
     * Keeps only the items whose itemName contains 中国. It returns null rather than an empty list
     * when the input is null, empty, or has no match.
     */
    private List<CodeItem> getNationalitiesCn(List<CodeItem> data) {
        List<CodeItem> nations = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (CodeItem codeItem : data) {
                if (!StringUtils.isEmpty(codeItem.itemName) && codeItem.itemName.contains("中国")) {
                    nations.add(codeItem);
                }
            }
        }
        if (nations.size() == 0) {
            return null;
        }
        return nations;
    }

    /**
     * Applies the trimmed search text to datas. Empty text shows datas as is. Otherwise the filter
     * runs off the main thread and the matches are posted back.
     */
    private void handleSearch() {
        String searchContent = searchEt.getText().toString().trim();
        // Cancels a filter still in flight so that its stale result is never delivered.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (StringUtils.isEmpty(searchContent)) {
            mAdapter.update(datas);
            updateShowState();
            return;
        }

        // Each item is matched with a case-sensitive substring test on its name in the current
        // language. Example: with English selected, "jing" keeps Beijing and Nanjing and drops
        // Tianjin. The filter runs on the io scheduler because the subscribeOn nearest the source
        // takes effect, and results are observed on the main thread.
        Observable.create(new ObservableOnSubscribe<List<CodeItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CodeItem>> e) {
                List<CodeItem> temp = new ArrayList<>();
                for (CodeItem data : datas) {
                    if (Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage())) {
                        if (!StringUtils.isEmpty(data.itemEnName) && data.itemEnName.contains(searchContent)) {
                            temp.add(data);
                        }
                    } else {
                        if (!StringUtils.isEmpty(data.itemName) && data.itemName.contains(searchContent)) {
                            temp.add(data);
                        }
                    }
                }
                e.onNext(temp);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<CodeItem>>bindToLifecycle())
                .subscribe(new Observer<List<CodeItem>>() {
                    // Keeping this disposable lets the next handleSearch call cancel the run.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<CodeItem> items) {
                        // The matches replace the adapter contents; an empty list makes
                        // updateShowState show the no-result layout.
                        mAdapter.update(items);
                        updateShowState();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The no-result layout is visible exactly when the adapter has zero rows.
     */
    private void updateShowState() {
        if (mAdapter.getCount() > 0) {
            noresultLayout.setVisibility(View.GONE);
        } else {
            noresultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A deeper level has returned. For region categories the child's list is appended after this
     * level's item, so a province, city and area chain ends as [province, city, area]. For
     * position and professional categories the child's list replaces this level's item, so only
     * the deepest pick is returned. If the child did not return RESULT_OK, this level stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_SELECT_NEXT_INFO:
                    if (data != null) {
                        List<CodeItem> temp = (List<CodeItem>) data.getSerializableExtra("selectResult");
                        // A missing or empty child list leaves result holding only this level's
                        // item, which is still returned.
                        if (!Utils.isListEmpty(temp)) {
                            if (type == LocalJsonType.POSITION_ONE || type == LocalJsonType.POSITION_TWO ||
                                    type == LocalJsonType.PROFESSIONAL_ONE || type == LocalJsonType.PROFESSIONAL_TWO
                                    || type == LocalJsonType.PROFESSIONAL_THREE) {
                                result = temp;
                            } else {
                                result.addAll(temp);
                            }

                        }
                        // Returning immediately makes the result bubble up one level per screen
                        // until it reaches the first caller.
                        backWithResult();
                    }
                    break;
            }
        }
    }
}
