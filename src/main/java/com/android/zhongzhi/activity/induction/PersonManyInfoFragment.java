/*
 * Shows one repeatable entry group (a group holding several records) as a list, opens
 * PersonManyInfoEditActivity to edit a record or add one, and posts the group to the server. The
 * group is read from the static UserInfoEditRootActivity.mDatas at the position given by the
 * "Index" argument, so that list must be filled before this fragment builds its views. The edit
 * activity is sent only indexes and a flag, never the record data, and onResume redraws the rows
 * from the shared entry when the user comes back. Submitting turns the group's records into JSON,
 * Base64-encodes the text and sends it through RetrofitClient.
 */
package com.android.zhongzhi.activity.induction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.entry.EnterMoreInfoAdapter;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.bean.InfoCollectItem;
import com.android.zhongzhi.bean.entry.EntryInfoRusult;
import com.android.zhongzhi.bean.request.SubmitEntryInfoReq;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Base64ForGet;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PersonManyInfoFragment extends BaseFragment {
    @BindView(R.id.rv_info)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_previous_step)
    public TextView previousTv;
    @BindView(R.id.tv_submit)
    public RoundTextView subTextView;

    /**
     * Holds 2 when the group's setRstype string is "2", and 1 for any other value, including null.
     */
    private int setRstype;
    private List<String> titles = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    private TextView addTv;
    private View footerView;

    /**
     * The same list object as UserInfoEditRootActivity.mDatas, not a copy, so a change made
     * through either reference is seen through both.
     */
    public List<EntryInfoRusult> mDatas;
    private EntryInfoRusult mEntryInfoRusult;
    /**
     * Position of this fragment's group in mDatas; it is also sent to the edit activity as
     * "mIndex".
     */
    private int mIndex;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_person_many_info;
    }

    @Override
    protected void initViews() {
        // Reads the static list directly: if it is null the get below throws NullPointerException,
        // and an Index outside the list throws IndexOutOfBoundsException.
        mDatas = UserInfoEditRootActivity.mDatas;
        mIndex = getArguments().getInt("Index");
        mEntryInfoRusult = mDatas.get(mIndex);
        // Comparing against the literal means a null setRstype does not throw; it falls through to
        // 1.
        if ("2".equals(mEntryInfoRusult.setRstype)) {
            setRstype =2;
        } else {
            setRstype = 1;
        }
        setHeaderTitle(mEntryInfoRusult.setName);

        // A grid with a single column lays the records out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Rows are built from manyTitles, while the click handler indexes manyItems by the same
        // position, so the two lists must be parallel and of equal length.
        mAdapter = new EnterMoreInfoAdapter(mEntryInfoRusult.manyTitles);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InfoCollectItem> infoCollectItems = mEntryInfoRusult.manyItems.get(position);
                Intent intent = new Intent(getActivity(), PersonManyInfoEditActivity.class);
                // The record itself is not put in the intent; only its position, the group index
                // and flag "2" are sent, under request code 3000.
                intent.putExtra("position",position);
                intent.putExtra("mIndex",mIndex);
                intent.putExtra("flag","2");

                startActivityForResult(intent, 3000);
            }
        });

        // The footer comes after the last record row and starts the add flow.
        footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEntryInfo();
            }
        });
        mAdapter.setFooterView(footerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the shared entry on every return to this fragment; the null check
        // skips the redraw when no entry has been loaded.
        if (mEntryInfoRusult != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private View getFooterView (View.OnClickListener onClickListener){
        // Inflating against the RecyclerView's parent with attachToRoot false gives the footer
        // proper layout params without adding it to that parent; the adapter attaches it.
        View footerView = getLayoutInflater().inflate(R.layout.view_entry_add_footer, (ViewGroup) mRecyclerView.getParent(), false);
        addTv = (TextView) footerView.findViewById(R.id.tv_add);
        // The label is the group name with a "+" in front, e.g. a group named "Education" shows
        // "+Education".
        addTv.setText("+" + mEntryInfoRusult.setName);
        addTv.setOnClickListener(onClickListener);
        return footerView;
    }

    private void addEntryInfo(){
        //跳转到信息详情
        Intent intent = new Intent(getActivity(), PersonManyInfoEditActivity.class);
        // Flag "3" with no position, under request code 4000, separates adding a record from
        // editing one (flag "2", code 3000).
        intent.putExtra("flag", "3");
        intent.putExtra("mIndex",mIndex);
        startActivityForResult(intent, 4000);
    }

    @OnClick({R.id.tv_submit, R.id.tv_previous_step})
    public void onViewClick(View view) {
        // Taps are ignored while the window is locked.
        if (isWindowLocked()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_previous_step:
                break;
            case R.id.tv_submit:
                if (validateData()) {
                    requestSubmitTaxInfo();
                }
                break;
        }
    }

    private void requestSubmitTaxInfo() {
        Log.d("TAG", "requestSubmitTaxInfo: ");
        // Nothing is sent when Utils.isListEmpty reports the shared list as empty.
        if (Utils.isListEmpty(mDatas)){
            return;
        }
        submitEntryData();
    }

    private void submitEntryData() {
        // The JSON text from getCommitData is Base64-encoded and sent as the request's data field.
        String str =getCommitData();
        String resultCollege = Base64ForGet.base64Encode(str);

        SubmitEntryInfoReq request = new SubmitEntryInfoReq();
        request.data = resultCollege;
        RetrofitClient.submitEntryInfo(request)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog opened here is closed in onError or onComplete, and
                        // exactly one of these ends the stream.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // The success toast appears only when checkNetworkResponse accepts the
                        // response; either way onComplete then closes the dialog.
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

    /**
     * Builds a one-element array covering this group only: [{"setRstype":…, "setId":…,
     * "items":[[{itemId, value, itemNotnull, itemType}, …], …]}], where each inner array is one
     * record, in manyItems order.
     */
    private String getCommitData() {
        JSONArray jsonArray = new JSONArray();

        {
            JSONObject rootJSONOBject = new JSONObject();
            rootJSONOBject.put("setRstype", mEntryInfoRusult.setRstype);
            rootJSONOBject.put("setId", mEntryInfoRusult.id);

            JSONArray items = new JSONArray();

            // When manyItems is empty "items" is sent as []; an empty record still adds an empty
            // inner array, so record positions are kept, e.g. records with 3 and 0 fields give
            // [[{…},{…},{…}],[]].
            if (!Utils.isListEmpty(mEntryInfoRusult.manyItems)) {
                for (List<InfoCollectItem> itemList : mEntryInfoRusult.manyItems) {
                    JSONArray infoItem = new JSONArray();
                    if (!Utils.isListEmpty(itemList)) {
                        for (InfoCollectItem item : itemList) {
                            JSONObject infoItemJSONObject = new JSONObject();
                            infoItemJSONObject.put("itemId", item.itemId);
                            infoItemJSONObject.put("value", item.value);
                            infoItemJSONObject.put("itemNotnull", item.itemNotnull);
                            infoItemJSONObject.put("itemType", item.itemType);
                            infoItem.add(infoItemJSONObject);
                        }
                    }
                    items.add(infoItem);
                }
            }

            rootJSONOBject.put("items", items);
            jsonArray.add(rootJSONOBject);
        }

        return JSON.toJSONString(jsonArray);
    }

    private boolean validateData() {
        return true;
    }
}
