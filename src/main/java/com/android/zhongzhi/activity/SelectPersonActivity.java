/*
 * Lets the user pick one or more people from a server-provided, letter-grouped list and returns
 * the choice to the caller. Intent extras set the request kind, the pick limit and any earlier
 * picks. The list is fetched on start and again after every search edit. Each response is
 * flattened into allPersonList, plus a letter-to-row map that the side bar uses to jump. The
 * ListView's checked rows and selectedList are kept in step by the item click handler and rebuilt
 * after each reload. Confirming sends selectedList back under the same extra key it arrived in.
 */
package com.android.zhongzhi.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.PersonInfo;
import com.android.zhongzhi.bean.PersonWithAlphabet;
import com.android.zhongzhi.bean.request.GetContactListReq;
import com.android.zhongzhi.bean.response.QueryPersonResp;
import com.android.zhongzhi.enums.SelectPersonType;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CircleImageView;
import com.android.zhongzhi.widget.SideBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择人员
 */
public class SelectPersonActivity extends BaseActivity implements ViewCreator<PersonInfo, SelectPersonActivity.SelectPersonViewHolder>, SideBar.LetterSelectedListener {

    private static final String TAG = "SelectPersonActivity";

    /**
     * 搜索输入框
     */
    @BindView(R.id.et_search_person)
    EditText searchEt;
    /**
     * 人员列表
     */
    @BindView(R.id.lv_person)
    ListView personListView;
    /**
     * 人员结果数量展示
     */
    @BindView(R.id.tv_person_result_num_tip)
    TextView resultNumTipTv;
    @BindView(R.id.person_side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_select_key_overlay)
    TextView overLayTv;

    /**
     * Flattened rows of the last non-empty response, in display order; the adapter shows this
     * list, and the positions in alphaIndexList point into it.
     */
    private ArrayList<PersonInfo> allPersonList = new ArrayList<>();

    /**
     * Sequence number of the latest person list request; only its response is applied.
     */
    private int requestSeq;



    /**
     * 人员列表适配器
     */
    private BaseListAdapter<PersonInfo, SelectPersonViewHolder> personAdapter;
    /**
     * 调用方传递过来的已选人员
     */
    private List<PersonInfo> selectedList;
    /**
     * item中的字母索引位置
     */
    private HashMap<String, Integer> alphaIndexList;
    private DisplayImageOptions options;

    /**
     * Chooses which endpoint requestGetPersonList calls; read from the "selectPersonType" extra.
     */
    private SelectPersonType type;
    /**
     * 最大可选数目
     */
    private int maxNum;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.select_person_title);
        initData();
    }

    private void initData() {
        selectedList = new ArrayList<>();

        resultNumTipTv.setText(String.format(getResources().getString(R.string.contacts_result_num), 0));

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_contact_default_small)
                .showImageForEmptyUri(R.drawable.ic_contact_default_small)
                .showImageOnLoading(R.drawable.ic_contact_default_small)
                .build();

        // The extras must be read before the adapter is set up, since maxNum picks the choice
        // mode, and before the first request, since type picks the endpoint.
        getIntentParams();
        initAdapter();
        requestGetPersonList(true);
    }

    private void initAdapter() {
        // A limit above 1 enables multi-choice; the default limit of 1, or anything smaller, gives
        // single choice, where checking one row unchecks the previous one.
        if (maxNum > 1) {
            personListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            personListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        personAdapter = new BaseListAdapter<>(this);
        personListView.setAdapter(personAdapter);
    }

    private void getIntentParams() {
        if (getIntent() == null) return;
        type = (SelectPersonType) getIntent().getSerializableExtra("selectPersonType");
        maxNum = getIntent().getIntExtra("selectMaxNum", 1);
        // Earlier picks from the caller; a missing or empty list is replaced with a new one, so
        // later add, remove and set calls have a list to work on.
        selectedList = (List<PersonInfo>) getIntent().getSerializableExtra("selectedPersonList");
        if (Utils.isListEmpty(selectedList)) {
            selectedList = new ArrayList<>();
        }
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            setHeaderTitle(title);
        }
    }

    /**
     * 请求获取人员列表
     */
    private void requestGetPersonList(boolean isFirstLoad) {
        // Only these two kinds send a request; any other kind leaves the list as it is.
        switch (type) {
            case TYPE_CC:
                requestGetCCList(isFirstLoad);
                break;
            case TYPE_PREPARE_POST:
                requestGetPreparePostPersonList(isFirstLoad);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rll_cancel, R.id.rll_ok})
    public void onClick(View v) {
        // Clicks are dropped whenever isWindowLocked() returns true.
        if (isWindowLocked()) return;
        switch (v.getId()) {
            case R.id.rll_cancel:
                finish();
                break;
            case R.id.rll_ok:
                if(validateSelectedRule()) {
                    handleConfirmSelectPerson();
                }
                break;
        }
    }

    private boolean validateSelectedRule() {
        // Checked on confirm with a strict greater-than, since the caller may have passed in more
        // picks than the limit; e.g. maxNum 2 with 3 picks shows the limit toast and keeps the
        // screen open.
        if(!Utils.isListEmpty(selectedList) && selectedList.size() > maxNum) {
            Utils.showToast(this, getResources().getString(R.string.mail_copy_person_max_num_tip) + maxNum);
            return false;
        }
        return true;
    }

    /**
     * Fires on every edit and sends a new request each time. Only the response to the latest
     * request is applied.
     */
    @OnTextChanged(value = R.id.et_search_person, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
       // Passing false keeps the loading dialog hidden while the user types.
       requestGetPersonList(false);
    }

    @OnItemClick(R.id.lv_person)
    public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView has already toggled the row when this runs, so checked is the row's new
        // state, not its old one.
        boolean checked = personListView.isItemChecked(position);
        PersonInfo checkedPerson = (PersonInfo) parent.getItemAtPosition(position);

        if(!checked) {
            // Removal matches by perId rather than by object, because earlier picks can be objects
            // other than the list's rows; only the first match is removed.
            for (int i = 0; i < selectedList.size(); i++) {
                if(selectedList.get(i).perId.equals(checkedPerson.perId)) {
                    selectedList.remove(i);
                    break;
                }
            }
        } else {
            if(maxNum > 1) {
                if(validateSelectingRule()) {
                    selectedList.add(checkedPerson);
                } else {
                    // Over the limit the toggle is undone, so the row's checked state and
                    // selectedList stay in step.
                    personListView.setItemChecked(position, false);
                }
            } else {
                // Single choice: the new person replaces any earlier pick.
                selectedList.clear();
                selectedList.add(checkedPerson);
            }

        }

    }

    private boolean validateSelectingRule() {
        // Runs before adding, so it rejects at size >= maxNum; e.g. with maxNum 3 and three picks,
        // the fourth tap is undone.
        if(!Utils.isListEmpty(selectedList) && selectedList.size() >= maxNum) {
            Utils.showToast(this, getResources().getString(R.string.mail_copy_person_max_num_tip) + maxNum);
            return false;
        }
        return true;
    }

    /**
     * 确定选择人员
     */
    private void handleConfirmSelectPerson() {
        Intent intent = new Intent();
        // Returned under the same key the caller used to pass earlier picks in.
        intent.putExtra("selectedPersonList", (Serializable) selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void processGetPersonListResponse(QueryPersonResp response) {
        // Only a response accepted by NetworkUtil.checkNetworkResponse reaches the list; otherwise
        // the screen is left unchanged.
        if (NetworkUtil.checkNetworkResponse(this, response)) {
            handleContactListData(response.data);
        }
    }

    private void handleContactListData(List<PersonWithAlphabet> list) {
        // A null or empty result hides the list and side bar and shows a count of 0.
        if (!Utils.isListEmpty(list)) {
            if (allPersonList == null) {
                allPersonList = new ArrayList<>();
            }
            allPersonList.clear();

            if (alphaIndexList == null) {
                alphaIndexList = new HashMap<>();
            }
            alphaIndexList.clear();

            // Flat index where the next letter group starts. Example: groups A with 3 people and B
            // with 2 give A→0, B→3 and five rows in all.
            int currAlphaIndex = 0;
            for (int i = 0; i < list.size(); i++) {

                // Groups without people are skipped, so their letter gets no entry and
                // getPositionForSection returns -1 for it.
                if (!Utils.isListEmpty(list.get(i).persons)) {
                    // Only the first person of each group carries the letter, so bindData shows
                    // the letter header once per group.
                    list.get(i).persons.get(0).alphabet = list.get(i).alphabet;
                    allPersonList.addAll(list.get(i).persons);
                    alphaIndexList.put(list.get(i).alphabet, currAlphaIndex);
                    currAlphaIndex += list.get(i).persons.size();
                }
            }

            personAdapter.update(allPersonList);
            // Checked positions from the previous list no longer match the new rows, so they are
            // cleared and then rebuilt from selectedList by handleHasSelected.
            personListView.clearChoices();
            resultNumTipTv.setText(String.format(getResources().getString(R.string.contacts_result_num), allPersonList.size()));

            sideBar.setKeyOverlayView(overLayTv);
            sideBar.setListView(personListView, this);

            sideBar.setVisibility(View.VISIBLE);
            personListView.setVisibility(View.VISIBLE);

            //处理已选中的人员
            handleHasSelected();

        } else {
            resultNumTipTv.setText(String.format(getResources().getString(R.string.contacts_result_num), 0));
            personListView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }

    /**
     * 处理调用方带来的已选中人员
     */
    private void handleHasSelected() {
        // Picks missing from the current, possibly search-filtered, list stay in selectedList but
        // unchecked, so narrowing the search does not drop them.
        if(Utils.isListEmpty(allPersonList) || Utils.isListEmpty(selectedList)) return;
        for (int i = 0; i < selectedList.size(); i++) {
            for (int j = 0; j < allPersonList.size(); j++) {
                if(selectedList.get(i).perId.equals(allPersonList.get(j).perId)) {
                    // Swaps in the object from the new list and checks its row; the header count
                    // is added because ListView positions include header views.
                    selectedList.set(i, allPersonList.get(j));
                    personListView.setItemChecked(j + personListView.getHeaderViewsCount(), true);
                    break;
                }
            }
        }

    }

    /**
     * 根据字母定位item
     */
    @Override
    public int getPositionForSection(String letter) {
        // Maps a side bar letter to its flat row index, trying the letter as given and then in
        // lower case; returns -1 when the letter is empty, no list has loaded yet, or no group has
        // it.
        if (Utils.isEmpty(letter) || alphaIndexList == null) {
            return -1;
        }
        if (!alphaIndexList.containsKey(letter)) {
            if (!alphaIndexList.containsKey(letter.toLowerCase())) {
                return -1;
            } else {
                letter = letter.toLowerCase();
            }
        }
        return alphaIndexList.get(letter);
    }

    @Override
    public SelectPersonViewHolder createHolder(int position, ViewGroup parent) {
        return new SelectPersonViewHolder(LayoutInflater.from(this).inflate(R.layout.layout_select_person_list_item, parent, false));
    }

    @Override
    public void bindData(int position, SelectPersonViewHolder holder, PersonInfo data) {
        // Multi-choice rows get the multi-select drawable and single-choice rows the single one,
        // so the button's look matches the list's choice mode.
        if (maxNum > 1) {
            holder.checkBtn.setBackgroundResource(R.drawable.selecter_multi);
        } else {
            holder.checkBtn.setBackgroundResource(R.drawable.checkbox_single);
        }

        // Both branches set the header's visibility, so a recycled row does not keep the letter of
        // the person it showed before.
        if (!StringUtils.isEmpty(data.alphabet)) {
            holder.alphabetTv.setVisibility(View.VISIBLE);
            holder.alphabetTv.setText(data.alphabet);
        } else {
            holder.alphabetTv.setVisibility(View.GONE);
        }
        holder.nameTv.setText(data.perName);
        holder.deptNameTv.setText(data.deptName);

        // A null or empty perPhoto shows the default icon through showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(data.perPhoto, holder.portraitIv, options);
    }

    static class SelectPersonViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.tv_alphabet)
        TextView alphabetTv;
        @BindView(R.id.rb_check_btn)
        RadioButton checkBtn;
        @BindView(R.id.civ_person_portrait)
        CircleImageView portraitIv;
        @BindView(R.id.tv_person_name)
        TextView nameTv;
        @BindView(R.id.tv_dept_name)
        TextView deptNameTv;

        public SelectPersonViewHolder(View itemView) {
            super(itemView);
            // Fills the five row fields through
            // SelectPersonActivity$SelectPersonViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 请求抄送人列表
     */
    private void requestGetCCList(final boolean isFirstLoad) {
        GetContactListReq req = new GetContactListReq();
        // The trimmed search text is sent as the keyword.
        req.keyword = searchEt.getText().toString().trim();
        // Each call takes a new sequence number; a reply whose number is no longer current belongs
        // to an older keyword and is dropped in onNext.
        final int seq = ++requestSeq;
        RetrofitClient.queryCCPerson(req).compose(bindToLifecycle()).subscribe(new Observer<QueryPersonResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Only the first load shows the loading dialog, so search typing does not flash
                // it.
                if(isFirstLoad) {
                    showLoading();
                }
            }

            @Override
            public void onNext(@NonNull QueryPersonResp response) {
                if (seq == requestSeq) {
                    processGetPersonListResponse(response);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors are reported even for outdated requests, since the sequence check applies
                // only in onNext.
                dismissAllDialog();
                ToastUtils.showToast(SelectPersonActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened by showLoading on the first load.
                dismissAllDialog();
            }
        });
    }

    /**
     * 获取预约邮寄员工
     */
    private void requestGetPreparePostPersonList(final boolean isFirstLoad) {
        GetContactListReq req = new GetContactListReq();
        req.keyword = searchEt.getText().toString().trim();
        // Same sequence scheme as requestGetCCList; both request kinds share requestSeq, so a
        // reply from either kind is dropped once a newer request has started.
        final int seq = ++requestSeq;
        RetrofitClient.queryReserveStaff(req).compose(bindToLifecycle()).subscribe(new Observer<QueryPersonResp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if(isFirstLoad) {
                    showLoading();
                }
            }

            @Override
            public void onNext(@NonNull QueryPersonResp response) {
                if (seq == requestSeq) {
                    processGetPersonListResponse(response);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissAllDialog();
                ToastUtils.showToast(SelectPersonActivity.this, R.string.errors_tip_request_failure);
            }

            @Override
            public void onComplete() {
                dismissAllDialog();
            }
        });
    }
}
