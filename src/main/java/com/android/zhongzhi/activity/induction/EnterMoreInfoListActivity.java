/*
 * Shows one multi-record set of an entry-information wizard whose list of sets and current
 * position live in static fields of EnterVerifyActivity. The list shows the set's record titles;
 * tapping a row or the footer "+" label opens EnterInfoEditActivity to edit or add a record, and
 * the list is redrawn when that screen returns RESULT_OK. Submit either advances the shared step
 * and opens the screen for the next set, or, on the last set, serializes every set to JSON,
 * Base64-encodes it and posts it. Returning RESULT_OK from a next-step screen moves the step back
 * by one, keeping it aligned with the visible screen.
 */
package com.android.zhongzhi.activity.induction;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.entry.EnterMoreInfoAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.InfoCollectItem;
import com.android.zhongzhi.bean.entry.EntryInfoRusult;
import com.android.zhongzhi.bean.request.SubmitEntryInfoReq;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.android.zhongzhi.net.BaseResponse;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Base64ForGet;
import com.android.zhongzhi.util.DialogUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EnterMoreInfoListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView backImage;


    @BindView(R.id.rv_info)
    public RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;

    @BindView(R.id.tv_submit)
    public RoundTextView subTextView;
    @BindView(R.id.tv_previous_step)
    public TextView previousTv;


    /**
     * Points to the same list object as EnterVerifyActivity.mDatas, so edits made by other wizard
     * screens are seen here.
     */
    public List<EntryInfoRusult> mDatas;


    private TextView addTv;
    private View promiseView;
    /**
     * Title list that, like setRstype below, is written in initViews but not read elsewhere in
     * this class.
     */
    private List<String> titles = new ArrayList<>();
    private View footerView;
    private int setRstype;

    @Override
    protected void initViews() {
        // EnterVerifyActivity.step must be a valid index into mDatas before this screen starts,
        // because the get below uses it directly.
        mDatas = EnterVerifyActivity.mDatas;
        // There is no earlier set on the first step, so the previous button is hidden.
        if (EnterVerifyActivity.step == 0) {
            previousTv.setVisibility(View.GONE);
        } else {
            previousTv.setVisibility(View.VISIBLE);
        }
        mEntryInfoRusult = mDatas.get(EnterVerifyActivity.step);
        // Any value other than "2" takes the second branch and is treated as type 1; in both
        // branches the button reads "next" unless this is the last set.
        if ("2".equals(mEntryInfoRusult.setRstype)) {
            setRstype = 2;
            if (!(EnterVerifyActivity.step == mDatas.size() - 1)) {
                subTextView.setText(R.string.verify_code_check_next);
            }

        } else {
            setRstype = 1;
            if ((EnterVerifyActivity.step == mDatas.size() - 1)) {

            } else {
                subTextView.setText(R.string.verify_code_check_next);
            }
        }
        setHeaderTitle(mEntryInfoRusult.setName);
        // A grid with one span lays the titles out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new EnterMoreInfoAdapter(mEntryInfoRusult.manyTitles);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // The editor receives only the position and flag "2", not the record, so it must
                // locate the record itself through the shared static data.
                List<InfoCollectItem> entryInfoRusult = mEntryInfoRusult.manyItems.get(position);
                Intent intent = new Intent(EnterMoreInfoListActivity.this, EnterInfoEditActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("flag", "2");
                startActivityForResult(intent, 3000);


            }
        });
        // getFooterView assigns promiseView, so it must run before the visibility check below
        // reads promiseView.
        footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: ");
                addEntryInfo();
            }
        });
        // The promise section appears only on the last set, e.g. with three sets only when step is
        // 2.
        if (!(EnterVerifyActivity.step == mDatas.size() - 1)) {
            promiseView.setVisibility(View.GONE);
        } else {
            promiseView.setVisibility(View.VISIBLE);
        }


        mAdapter.setFooterView(footerView);

    }

    private View getFooterView(View.OnClickListener listener) {
        View footerView = getLayoutInflater().inflate(R.layout.view_entry_add_footer, (ViewGroup) mRecyclerView.getParent(), false);
        addTv = (TextView) footerView.findViewById(R.id.tv_add);
        promiseView = footerView.findViewById(R.id.ll_promise);
        // Label is the set name with a plus sign, e.g. "+Education" for a set named "Education".
        addTv.setText("+" + mEntryInfoRusult.setName);
        addTv.setOnClickListener(listener);
        return footerView;
    }

    private void addEntryInfo() {
        Intent intent = new Intent(this, EnterInfoEditActivity.class);
        // Flag "3" with request 4000 opens the editor to add a new record rather than edit an
        // existing one.
        intent.putExtra("flag", "3");
        startActivityForResult(intent, 4000);

    }


    private EntryInfoRusult mEntryInfoRusult;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_enter_more_info_list;
    }

    @Override
    @OnClick({
            R.id.tv_submit,
            R.id.tv_previous_step

    })
    public void onViewClick(View v) {
        if (isWindowLocked()) return;
        switch (v.getId()) {
            case R.id.tv_submit:
                if (validateData()) {
                    requestSubmitTaxInfo();
                }
                break;
            case R.id.tv_previous_step:
                willFinish1();
                break;

            default:
                break;
        }
    }

    private void requestSubmitTaxInfo() {
        Log.d("TAG", "requestSubmitTaxInfo: ");
        // With no sets there is nothing to advance to or submit, so the method returns without
        // action.
        if (Utils.isListEmpty(mDatas)) {
            return;
        }

        // Example with three sets: at step 0 the step becomes 1 and the screen for set 1 opens; at
        // step 2 the method skips this branch and submits.
        if (EnterVerifyActivity.step < (mDatas.size() - 1)) {
            EnterVerifyActivity.step += 1;


            EntryInfoRusult entryInfoRusult = mDatas.get(EnterVerifyActivity.step);
            // Type "2" opens another instance of this list screen and type "1" opens the
            // single-form editor; the request codes tell onActivityResult to roll the step back
            // when that screen returns.
            if ("2".equals(entryInfoRusult.setRstype)) {
                Intent intent = new Intent(EnterMoreInfoListActivity.this, EnterMoreInfoListActivity.class);

                startActivityForResult(intent, 1000);
            } else if ("1".equals(entryInfoRusult.setRstype)) {
                Intent intent = new Intent(EnterMoreInfoListActivity.this, EnterInfoEditActivity.class);

                startActivityForResult(intent, 2000);
            } else {
                // An unknown type undoes the increment, so the step stays on this screen and
                // nothing opens.
                EnterVerifyActivity.step -= 1;
            }

        } else {
            Log.d("TAG", "提交: ");

            /**
             * 提交
             */
            submitEntryData();
        }

    }


    private void submitEntryData() {
        // Sends the whole wizard, all sets and not just this one, as Base64 text in the request's
        // data field.
        String data = Base64ForGet.base64Encode(getCommitData());
        SubmitEntryInfoReq req = new SubmitEntryInfoReq();
        req.data = data;
        RetrofitClient.submitEntryInfo(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // The response must pass the shared network check before the wizard
                        // screens are closed back to EnterVerifyActivity; a failed check leaves
                        // the user here.
                        if (NetworkUtil.checkNetworkResponse(EnterMoreInfoListActivity.this, baseResponse)) {
                            MyApplication.closeToEnterVerifyActivity();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // The loading dialog is dismissed on both completion and error; an error
                        // also shows a generic request-failure toast.
                        dismissAllDialog();
                        ToastUtils.showToast(EnterMoreInfoListActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();

                    }
                });
    }

    /**
     * Builds a JSON array with one object per set holding setRstype, setId and items: a flat item
     * array for type "1", otherwise an array of item arrays, one per record. A type-2 set with two
     * records of three items gives items [[3 objects],[3 objects]]; empty or null lists become
     * empty arrays, and no sets gives "[]".
     */
    private String getCommitData() {
        JSONArray infoArray = new JSONArray();
        if (!Utils.isListEmpty(EnterVerifyActivity.mDatas)) {
            for (EntryInfoRusult data : EnterVerifyActivity.mDatas) {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("setRstype", data.setRstype);
                jsonobject.put("setId", data.id);
                JSONArray innerArray;
                if ("1".equals(data.setRstype)) {
                    innerArray = new JSONArray();
                    if (!Utils.isListEmpty(data.items)) {
                        for (InfoCollectItem item : data.items) {
                            JSONObject object = new JSONObject();
                            object.put("itemId", item.itemId);
                            object.put("value", item.value);
                            object.put("itemNotnull", item.itemNotnull);
                            object.put("itemType", item.itemType);
                            innerArray.add(object);
                        }
                    }
                    jsonobject.put("items", innerArray);
                } else {
                    JSONArray array = new JSONArray();
                    if (!Utils.isListEmpty(data.manyItems)) {
                        for (List<InfoCollectItem> items : data.manyItems) {
                            innerArray = new JSONArray();
                            if (!Utils.isListEmpty(items)) {
                                for (InfoCollectItem item : items) {
                                    JSONObject object = new JSONObject();
                                    object.put("itemId", item.itemId);
                                    object.put("value", item.value);
                                    object.put("itemNotnull", item.itemNotnull);
                                    object.put("itemType", item.itemType);
                                    innerArray.add(object);
                                }
                            }
                            array.add(innerArray);
                        }
                    }
                    jsonobject.put("items", array);
                }
                infoArray.add(jsonobject);
            }
        }
        return JSON.toJSONString(infoArray);
    }

    /**
     * Used by the previous button: it always returns RESULT_OK so the parent screen rolls the step
     * back, with no confirmation.
     */
    protected void willFinish1() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void willFinish() {
        // On the first step with entry status "1", leaving needs confirmation, and a confirmed
        // exit returns loginOut "1" to the caller; every other case simply returns RESULT_OK.
        if (EnterVerifyActivity.step == 0) {
            if ("1".equals(User.getInstance().getEntryStatus())) {
                DialogUtils.showConfirm(this, R.string.hint, R.string.entry_confirm_exit_edit, R.string.qu_xiao, R.string.tips_dialog_txt_queding, new ConfirmDialogClickListener() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent();
                        intent.putExtra("loginOut", "1");
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                Log.d("TAG", "willFinish: ");
            } else {
                setResult(RESULT_OK);
                finish();

            }

        } else {
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the child returns RESULT_OK; in that case edits refresh the list
        // and returns from the next step decrement the step it advanced.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3000:
                    Log.d("TAG", "onActivityResult: ");
                    // Redraws the list from the same title list, so changes the editor made to the
                    // shared data become visible.
                    mAdapter.notifyDataSetChanged();
                    break;
                case 4000:

                    mAdapter.notifyDataSetChanged();
                    Log.d("TAG", "onActivityResult: ");
                    break;
                case 1000:
                    //   标题列表类型的返回
                    EnterVerifyActivity.step -= 1;
                    break;
                case 2000:
                    //单表类型的返回
                    EnterVerifyActivity.step -= 1;
                    break;

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is reported as not handled here and never reaches super.onKeyDown; all
            // other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                return false;


        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean validateData() {
        return true;
    }
}
