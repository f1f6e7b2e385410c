/*
 * Shows a paged list of other people's leave applications for the form id passed in the
 * "LEAVE_FORM_ID" extra, and opens the detail screen for a tapped row. initViews reads the id,
 * sets up the adapter and fetches page 1. Pull-down refresh and load-more reset or advance the
 * shared currentPage and call requestOthersApply. handleOthersApplyData replaces the rows for page
 * 1, appends them for later pages and uses the server's page count to decide whether more pages
 * remain.
 */
package com.android.zhongzhi.activity.vacation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.OthersApply;
import com.android.zhongzhi.bean.OthersApplyRecord;
import com.android.zhongzhi.bean.request.OthersApplyReq;
import com.android.zhongzhi.bean.response.OthersApplyResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.OthersApplyViewHolder;
import com.android.zhongzhi.widget.SuperListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OthersApplyListActivity extends BaseActivity {

    /**
     * Rows requested per page.
     */
    private final int PAGE_SIZE = 15;

    @BindView(R.id.tv_noresult)
    TextView noResultTv;

    @BindView(R.id.lv_content)
    SuperListView contentLv;

    /**
     * Filter sent with every request; null if the launching intent lacked the extra.
     */
    private String formId = null;
    /**
     * 1-based page of the last request, shared by refresh, load-more and the reply handlers.
     */
    private int currentPage = 1;

    private BaseListAdapter<OthersApply, OthersApplyViewHolder> mAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_others_apply_list;
    }

    @Override
    protected void initViews() {
        // The form id is read before the first request, which sends it.
        setHeaderTitle(R.string.leave_apply_records_title);
        getIntentParams();
        initAdapter();
        requestOthersApply(true);
    }

    private void getIntentParams() {
        formId = getIntent().getStringExtra("LEAVE_FORM_ID");
    }

    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 so the reply replaces the rows; false keeps the loading
                // dialog hidden.
                currentPage = 1;
                requestOthersApply(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting; onNext or onError steps it back if the page can't be
                // loaded.
                currentPage += 1;
                requestOthersApply(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }

                // A null item is ignored here, and a row without an id is ignored in
                // gotoApplyDetailPage.
                OthersApply entity = (OthersApply) parent.getAdapter().getItem(position);
                if (entity != null) {
                    gotoApplyDetailPage(entity.id);
                }
            }
        });

        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    private void requestOthersApply(final boolean showLoading) {
        OthersApplyReq req = new OthersApplyReq();
        req.formId = formId;
        req.currentPage = currentPage;
        req.pageSize = PAGE_SIZE;
        // bindToLifecycle ends the subscription at the matching lifecycle event of this activity.
        RetrofitClient.getOthersApply(req).compose(this.<OthersApplyResp>bindToLifecycle())
                .subscribe(new Observer<OthersApplyResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull OthersApplyResp res) {
                        // A rejected reply keeps the current rows and gives a load-more's page
                        // back; the spinners stop in onComplete.
                        if (NetworkUtil.checkNetworkResponse(OthersApplyListActivity.this, res)) {
                            handleOthersApplyData(res.data);
                        } else if (currentPage > 1) {
                            currentPage -= 1;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();

                        // E.g. a load-more from page 2 to 3 that fails sets currentPage back to 2,
                        // so the next load-more asks for page 3 again.
                        if (currentPage > 1) {
                            currentPage -= 1;
                        }
                        ToastUtils.showToast(OthersApplyListActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                    }
                });
    }

    private void handleOthersApplyData(OthersApplyRecord info) {
        if (info != null) {
            if (currentPage == 1) {
                mAdapter.update(info.dataList);
            } else {
                mAdapter.addData(info.dataList);
            }
            // Compares page numbers, not row counts: with totalPage 3, pages 1 and 2 keep
            // load-more on and page 3 marks the last page.
            if (currentPage < info.totalPage) {
                contentLv.cancelLastPage();
            } else {
                contentLv.setLastPage();
            }
            // The empty-result text shows only when the adapter holds no rows after the update.
            if (mAdapter.getCount() < 1) {
                noResultTv.setVisibility(View.VISIBLE);
            } else {
                noResultTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills each row with person and leave name, the amount and unit formatted through
     * leave_time_hint, a status badge and the date range.
     */
    private ViewCreator<OthersApply, OthersApplyViewHolder> itemViewCreator = new ViewCreator<OthersApply, OthersApplyViewHolder>() {
        @Override
        public OthersApplyViewHolder createHolder(int position, ViewGroup parent) {
            return new OthersApplyViewHolder(
                    LayoutInflater.from(OthersApplyListActivity.this).inflate(R.layout.item_others_apply, parent,
                            false));
        }

        @Override
        public void bindData(int position, OthersApplyViewHolder holder, OthersApply entity) {
            holder.attendanceTypeAndPerTv.setText(entity.perName + "【" + entity.leaveName + "】");
            holder.applyAmountTv.setText(String.format(getResources().getString(R.string.leave_time_hint),
                    entity.leaveAmount + "", entity.leaveUnitTxt));

            // 审核中(90500001),审核通过(90500002),退回(90500003)
            holder.approvalStatetv.setText(entity.statusTxt);
            // Set visible on every bind so that a holder hidden by an earlier unknown status shows
            // its badge again if reused.
            holder.approvalStatetv.setVisibility(View.VISIBLE);
            if ("90500001".equals(entity.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(
                        getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90500002".equals(entity.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(
                        getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90500003".equals(entity.status)) {
                holder.approvalStatetv.getDelegate().setBackgroundColor(
                        getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_state_back, 0, 0, 0);
            } else {
                // Statuses outside the three codes hide the badge.
                holder.approvalStatetv.setVisibility(View.GONE);
            }

            holder.startEndDateTv.setText(entity.startTime + " ~ " + entity.endTime);
        }

    };

    private void gotoApplyDetailPage(String id) {
        if (!StringUtils.isEmpty(id)) {
            Intent goIntent = new Intent(this, ApplyDetailActivity.class);
            // The detail screen gets the vacation attendance type and the application id; it opens
            // without a result, so nothing here reloads on return.
            goIntent.putExtra("attendanceType", AttendanceType.TYPE_VACATION);
            goIntent.putExtra("applyId", id);
            startActivity(goIntent);
        }
    }

}
