/*
 * Shows a paged list of messages of one type, with pull-to-refresh and load-more on scroll.
 * initViews reads msgType from the intent, asks for page 1, then sets up the refresh layout and
 * the RecyclerView. Every request goes through getMsgList; a successful response reaches
 * processGetNewsListResponse and then updateRecyclerView, which picks the adapter update from the
 * total count and the isRefreshing flag. onRefresh sets that flag, and the scroll listener tracks
 * lastVisibleItem. Both decide which page to fetch next.
 */
package com.android.zhongzhi.mine.message;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.MsgDetailListAdapter;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.request.GetMessageListReq;
import com.android.zhongzhi.bean.response.MsgListdetailResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.msg_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.msg_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * List handed to the adapter at construction; its size is compared with the server total to
     * choose how the adapter is updated.
     */
    private List<MsgListdetailResp.DataListBean> datas = new ArrayList<>();
    /**
     * Holds the page from the most recent successful response; it is replaced, not appended to, on
     * each response.
     */
    private List<MsgListdetailResp.DataListBean> newDatas = new ArrayList<>();
    /**
     * Updated on every scroll event, so the idle-state check sees the latest last visible
     * position.
     */
    private int lastVisibleItem = 0;
    private GridLayoutManager mLayoutManager;
    private MsgDetailListAdapter msgDetailListAdapter;
    /**
     * Divisor for the next page number; it must equal the page size of 15 that getMsgList sends,
     * or computed pages would skip or repeat items.
     */
    private int PAGE_COUNT = 15;
    /**
     * Set by onRefresh and cleared by the first response that updateRecyclerView handles after it,
     * so only that response takes the refresh branch.
     */
    private boolean isRefreshing;
    @BindView(R.id.tv_message_detail_empty)
    TextView empty_message_tv;
    /**
     * Message type from the intent extras, reused for every page and refresh request.
     */
    private int msgType;


    @Override
    protected void initViews() {
        //设置头部
        setHeaderTitle(R.string.setting_personal_message_detail);
        // getExtras() must not be null here; if the key is absent, Bundle.getInt gives 0.
        msgType = getIntent().getExtras().getInt("msgType");
        getMsgList(msgType, 1);
        initRefreshLayout();
        initRecyclerView();


    }



    private void initRecyclerView() {
        // datas is still an empty new list at this point, so the third argument is false.
        msgDetailListAdapter = new MsgDetailListAdapter(datas, this, datas.size() > 0);
        // A span count of 1 makes the grid lay items out as a single column.
        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(msgDetailListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when the tips footer is not faded, the last visible position
                    // is the final item and the content cannot scroll further. With
                    // getRealLastPosition() at 15, the page requested is 15 / 15 + 1 = 2.
                    if (!msgDetailListAdapter.isFadeTips() && lastVisibleItem + 1 == msgDetailListAdapter.getItemCount() && isSlideToBottom(recyclerView) && lastVisibleItem + 1 == msgDetailListAdapter.getItemCount()) {
                        getMsgList(msgType, msgDetailListAdapter.getRealLastPosition() / PAGE_COUNT + 1);
                    }
                    // When the tips footer is faded, the trigger is the second-to-last position
                    // instead, with the same page computation.
                    if (msgDetailListAdapter.isFadeTips() && lastVisibleItem + 2 == msgDetailListAdapter.getItemCount()) {
                        getMsgList(msgType, msgDetailListAdapter.getRealLastPosition() / PAGE_COUNT + 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range, for example 800
     * + 1200 >= 2000. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * With isRefreshing set, the flag passed is false only when datas matches the total. Otherwise
     * newDatas is passed with true only while datas holds fewer items than the total; at or above
     * it, null is passed with false. Example: total 40, datas size 15, not refreshing gives
     * updateList(newDatas, true).
     */
    private void updateRecyclerView(MsgListdetailResp msgListresp) {
        if (isRefreshing) {
            isRefreshing = false;
            if (datas.size() == msgListresp.getTotal()) {
                msgDetailListAdapter.updateList(newDatas, false);
            } else {
                msgDetailListAdapter.updateList(newDatas, true);
            }

        } else {
            if (datas.size() < msgListresp.getTotal()) {
                msgDetailListAdapter.updateList(newDatas, true);
            } else if (datas.size() == msgListresp.getTotal()) {
                msgDetailListAdapter.updateList(null, false);
            } else {
                msgDetailListAdapter.updateList(null, false);
            }
        }
        // This runs after the adapter update and overrides the visibility that
        // processGetNewsListResponse set, so an empty list shows the empty text instead.
        if (Utils.isListEmpty(datas)) {
            refreshLayout.setVisibility(View.GONE);
            empty_message_tv.setVisibility(View.VISIBLE);
        }

    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_new_personal_message_listdetail;
    }

    /**
     * Finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    private void getMsgList(int msgType, int currentPage) {
        // The default page size is 15, which matches PAGE_COUNT.
        getMsgList(msgType, currentPage, 15);
    }

    /**
     * Page number and size are sent as strings. Loading starts on subscribe, and the spinner is
     * stopped both on subscribe and on completion. Errors only dismiss dialogs.
     */
    private void getMsgList(int msgType, int currentPage, int pageSize) {
        GetMessageListReq req = new GetMessageListReq();
        req.setMsgType(String.valueOf(msgType));
        req.currentPage = String.valueOf(currentPage);
        req.pageSize = String.valueOf(pageSize);
        RetrofitClient.getMsgListDetails(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<MsgListdetailResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(@NonNull MsgListdetailResp msgListresp) {
                        // The response is processed only when checkNetworkResponse accepts it.
                        if (NetworkUtil.checkNetworkResponse(PersonalMessageListActivity.this, msgListresp)) {
                            processGetNewsListResponse(msgListresp);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                        refreshLayout.setRefreshing(false);

                    }
                });
    }

    /**
     * Only a response with success set is used. The list is made visible before
     * updateRecyclerView, which may hide it again.
     */
    private void processGetNewsListResponse(MsgListdetailResp msgListresp) {
          if (msgListresp.success) {
            newDatas = msgListresp.getDataList();
            refreshLayout.setVisibility(View.VISIBLE);
            empty_message_tv.setVisibility(View.GONE);
            updateRecyclerView(msgListresp);
        }
    }

    @Override
    public void onRefresh() {
        // The adapter data is reset and the flag is set before page 1 is requested, so that
        // response is handled by the refresh branch.
        msgDetailListAdapter.resetDatas();
        isRefreshing = true;
        getMsgList(msgType, 1);
    }



}
