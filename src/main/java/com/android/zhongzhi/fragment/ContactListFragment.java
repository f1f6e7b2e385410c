/*
 * Shows the contact directory as a searchable list, indexed by a letter side bar. A search runs on
 * first load, on the search button, and after every text edit; each one sends the trimmed keyword
 * to the server and carries a sequence number that decides whether its response is applied. An
 * applied response is a list of letter groups, which is flattened into one person list for the
 * adapter while the position where each letter starts is recorded. The side bar then jumps using
 * getPositionForSection, and tapping a row opens the contact detail screen with that person's id.
 */
package com.android.zhongzhi.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.ContactDetailActivity;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ContactAlphabetInfo;
import com.android.zhongzhi.bean.ContactPerson;
import com.android.zhongzhi.bean.request.GetContactListReq;
import com.android.zhongzhi.bean.response.GetContactListResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.CircleImageView;
import com.android.zhongzhi.widget.SideBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListFragment extends BaseFragment implements ViewCreator<ContactPerson, ContactListFragment.ContactViewHolder>,
        SideBar.LetterSelectedListener {

    @BindView(R.id.et_search_contact)
    EditText searchEt;
    @BindView(R.id.tv_select_key_overlay)
    TextView keyOverlayTv;
    @BindView(R.id.contact_side_bar)
    SideBar sideBar;
    @BindView(R.id.lv_contact)
    ListView contactListView;
    @BindView(R.id.tv_contact_result_num_tip)
    TextView resultNumTipTv;

    /**
     * Maps each group letter to the list position of its first person; it is filled by
     * handleContactListData and read by getPositionForSection.
     */
    private HashMap<String, Integer> alphaIndexList;
    private List<ContactPerson> allPersonList;
    private BaseListAdapter<ContactPerson, ContactViewHolder> contactAdapter;
    private DisplayImageOptions options;
    /**
     * Grows by one per request; a response is applied only if the number it captured still equals
     * this value, so a slower earlier search cannot overwrite newer results.
     */
    private int searchRequestSeq;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.contacts_title);
        showBackIcon(false);
        // Shows zero results until the first response arrives.
        resultNumTipTv.setText(String.format(getResources().getString(R.string.contacts_result_num), 0));
        initData();
    }

    private void initData() {
        // Every image state falls back to the same default portrait, so rows with an empty or
        // failing photo address still show a placeholder.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_contact_default_small)
                .showImageForEmptyUri(R.drawable.ic_contact_default_small)
                .showImageOnLoading(R.drawable.ic_contact_default_small)
                .build();

        // The first load searches with whatever the field holds, normally an empty keyword, and
        // shows the loading dialog.
        requestSearchContactPerson(true);
    }

    @OnClick({R.id.tv_search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_btn:
                requestSearchContactPerson(true);
                break;
        }
    }

    /**
     * Searches on every edit without a loading dialog. Each edit sends its own request, and only
     * the response to the latest request replaces the list.
     */
    @OnTextChanged(value = R.id.et_search_contact, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        requestSearchContactPerson(false);
    }

    @OnItemClick(R.id.lv_contact)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactPerson contactPerson = (ContactPerson) parent.getItemAtPosition(position);
        if (contactPerson != null) {
            Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
            intent.putExtra("contactId", contactPerson.id);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 请求搜索联系人
     */
    private void requestSearchContactPerson(final boolean hasLoadingDialog) {
        GetContactListReq req = new GetContactListReq();
        req.keyword = searchEt.getText().toString().trim();
        // Captured in a final local so each observer remembers which request it belongs to.
        final int requestSeq = ++searchRequestSeq;
        RetrofitClient.getContactList(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<GetContactListResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Only the button and initial searches show the loading dialog; searches
                        // triggered by typing run without it.
                        if (hasLoadingDialog) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull GetContactListResp resp) {
                        // A stale response is dropped without touching the list, while onComplete
                        // still closes any dialog.
                        if (requestSeq != searchRequestSeq) {
                            return;
                        }
                        if (NetworkUtil.checkNetworkResponse(getActivity(), resp)) {
                            processGetContactListResponse(resp);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are not filtered by sequence number, so a failed older request
                        // still shows the failure toast.
                        dismissAllDialog();
                        ToastUtils.showToast(getActivity(), R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 处理返回结果
     */
    private void processGetContactListResponse(GetContactListResp resp) {
        if (resp != null) {
            handleContactListData(resp.data);
        }
    }

    /**
     * 处理列表数据和为listView设置adapter
     */
    private void handleContactListData(List<ContactAlphabetInfo> contactAlphabetInfos) {
        // Flattens the groups in order; e.g. group A with 2 people and group B with 3 gives A at
        // 0, B at 2, and 5 rows in total.
        if (!Utils.isListEmpty(contactAlphabetInfos)) {
            if (allPersonList == null) {
                allPersonList = new ArrayList<>();
            }
            // Both collections are reused across responses and cleared first, so each response
            // replaces the previous results instead of adding to them.
            allPersonList.clear();
            if (alphaIndexList == null) {
                alphaIndexList = new HashMap<>();
            }
            alphaIndexList.clear();
            int index = 0;
            for (int i = 0; i < contactAlphabetInfos.size(); i++) {
                allPersonList.addAll(contactAlphabetInfos.get(i).persons);
                // If a letter appeared twice, the later group's start position would overwrite the
                // earlier one.
                alphaIndexList.put(contactAlphabetInfos.get(i).alphabet, index);
                index += contactAlphabetInfos.get(i).persons.size();
            }

            if (contactAdapter == null) {
                contactAdapter = new BaseListAdapter<>(allPersonList, this, true);
                contactListView.setAdapter(contactAdapter);
            } else {
                contactAdapter.update(allPersonList);
            }
            resultNumTipTv.setText(String.format(getResources().getString(R.string.contacts_result_num), allPersonList.size()));
            // The side bar is wired on each non-empty response, so it becomes usable only once
            // some data has arrived.
            sideBar.setKeyOverlayView(keyOverlayTv);
            sideBar.setListView(contactListView, this);
            sideBar.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.VISIBLE);
        } else {
            // On an empty result the count resets to zero and the list and side bar are hidden;
            // the adapter keeps its earlier rows, but they are out of sight.
            resultNumTipTv.setText(String.format(getResources().getString(R.string.contacts_result_num), 0));
            contactListView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPositionForSection(String letter) {
        // Tries the letter as given, then lowercased, so an uppercase side-bar letter still
        // matches lowercase group keys; returns -1 for an empty letter, before any data has
        // arrived, or when no group has that letter.
        if (!Utils.isEmpty(letter) && alphaIndexList != null) {
            if (alphaIndexList.containsKey(letter)) {
                return alphaIndexList.get(letter);
            } else if (alphaIndexList.containsKey(letter.toLowerCase())) {
                return alphaIndexList.get(letter.toLowerCase());
            }
        }
        return -1;
    }

    /**
     * Holds each row's portrait and name views, looked up once when the row is created.
     */
    static class ContactViewHolder extends BaseListAdapter.ViewHolder {
        CircleImageView portraitIv;
        TextView nameTv;

        public ContactViewHolder(View itemView) {
            super(itemView);
            portraitIv = itemView.findViewById(R.id.civ_contact_portrait);
            nameTv = itemView.findViewById(R.id.tv_contact_name);
        }
    }

    @Override
    public ContactViewHolder createHolder(int position, ViewGroup container) {
        // Inflates with attachToRoot false so that the adapter can attach the row itself.
        return new ContactViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_item, container, false));
    }

    @Override
    public void bindData(int position, ContactViewHolder holder, ContactPerson contactPerson) {
        // The name is set directly, while the portrait loads asynchronously with the options from
        // initData, so a row shows the default portrait until its photo arrives.
        holder.nameTv.setText(contactPerson.name);
        // 设置联系人头像
        ImageLoader.getInstance().displayImage(contactPerson.photo, holder.portraitIv, options);
    }
}
