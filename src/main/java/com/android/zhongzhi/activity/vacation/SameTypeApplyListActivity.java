/*
 * Shows one employee's leave applications of a single leave type as a paged, pull-to-refresh list,
 * and opens the detail page of a tapped application. initViews reads the leave-type and applicant
 * ids from the launching intent, wires up the list and adapter, then fetches page 1 with a loading
 * dialog. The refresh and load-more listeners set or advance currentPage and call
 * requestSameTypeApply. Its observer hands successful pages to handleSameTypeApplyData and rolls
 * currentPage back on failure. currentPage is the shared state: it picks both the page requested
 * and whether the results replace or extend the adapter's rows, so it must be set before each
 * request.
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
import com.android.zhongzhi.bean.SameTypeApplyRecord;
import com.android.zhongzhi.bean.request.SameTypeApplyReq;
import com.android.zhongzhi.bean.response.SameTypeApplyResp;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.SameTypeApplyViewHolder;
import com.android.zhongzhi.widget.SuperListView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Function:假期明细列表页
 */
public class SameTypeApplyListActivity extends BaseActivity {
    @BindView(R.id.tv_noresult)
    TextView noResultTv;
    @BindView(R.id.lv_content)
    SuperListView contentLv;

    /**
     * Holds every record loaded so far; its count is compared with the server's total to decide
     * whether more pages exist.
     */
    private BaseListAdapter<SameTypeApplyRecord, SameTypeApplyViewHolder> mAdapter;
    private final int PAGE_SIZE = 15;
    private String leaveId = null;//假期类型Id
    private String perId = null;//员工eid
    /**
     * 1-based index of the page last requested; it is advanced before a load-more request and
     * undone when that request fails.
     */
    private int currentPage = 1;

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.leave_type_records_title);
        // The ids must be read before the first request, because the request body copies them.
        getIntentParams();
        initAdapter();

        requestSameTypeApply(true);
    }

    private void getIntentParams() {
        // getStringExtra returns null for a missing key; SelfVacationActivity puts only LEAVE_ID,
        // so when the page is opened from there perId stays null.
        leaveId = getIntent().getStringExtra("LEAVE_ID");
        perId = getIntent().getStringExtra("APPLICANT_ID");
    }

    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes handleSameTypeApplyData replace the list instead of
                // appending to it.
                currentPage = 1;
                requestSameTypeApply(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so that the request asks for the next page;
                // onNext or onError decrements it again if that page fails.
                currentPage++;
                requestSameTypeApply(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked())
                    return;
                SameTypeApplyRecord record = (SameTypeApplyRecord) parent.getAdapter().getItem(position);
                // gotoApplyDetailPage also ignores a record whose id is empty, so only rows with
                // an id navigate.
                if (record != null) {
                    gotoApplyDetailPage(record.id);
                }
            }
        });

        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Builds the page request from the ids and currentPage, then subscribes. showLoading is true
     * only for the first load from initViews, so pull-to-refresh and load-more rely on the list's
     * own indicators.
     */
    private void requestSameTypeApply(final boolean showLoading) {
        SameTypeApplyReq sameTypeApplyReq = new SameTypeApplyReq();
        sameTypeApplyReq.leaveId = leaveId;
        sameTypeApplyReq.currentPage = currentPage;
        sameTypeApplyReq.pageSize = PAGE_SIZE;
        sameTypeApplyReq.perId = perId;
        RetrofitClient.getSameTypeApply(sameTypeApplyReq).compose(this.<SameTypeApplyResp>bindToLifecycle())
                .subscribe(new Observer<SameTypeApplyResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull SameTypeApplyResp value) {
                        // A response that fails checkNetworkResponse is not shown. On page 2 or
                        // later the counter is rolled back so the next load-more asks for the same
                        // page again; page 1 stays at 1.
                        if (NetworkUtil.checkNetworkResponse(SameTypeApplyListActivity.this, value)) {
                            handleSameTypeApplyData(value.dataList, value.total);
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // In RxJava, onError ends the stream in place of onComplete, so this
                        // branch repeats its cleanup (stopping both list indicators and closing
                        // dialogs) on top of the rollback and the toast.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                        ToastUtils.showToast(SameTypeApplyListActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                    }
                });
    }

    /**
     * Merges one page into the adapter and sets the footer state. With a total of 40 and pages of
     * 15, page 1 leaves 15 rows, below 40, so loading stays enabled; after page 3 the count
     * reaches 40 and setLastPage stops further loading.
     */
    private void handleSameTypeApplyData(List<SameTypeApplyRecord> list, int totalSize) {
        if (currentPage == 1) {
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }

        if (mAdapter.getCount() < totalSize) {
            contentLv.cancelLastPage();
        } else {
            contentLv.setLastPage();
        }

        // Checked after every merge, so a refresh that returns no records shows the empty text
        // again.
        if (mAdapter.getCount() < 1) {
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            noResultTv.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per holder and fills it from a record; as a field initializer it is
     * assigned at construction, before initAdapter hands it to the adapter.
     */
    private ViewCreator<SameTypeApplyRecord, SameTypeApplyViewHolder> itemViewCreator
            = new ViewCreator<SameTypeApplyRecord, SameTypeApplyViewHolder>() {

        @NonNull
        @Override
        public SameTypeApplyViewHolder createHolder(int viewType, @NonNull ViewGroup parent) {
            return new SameTypeApplyViewHolder(LayoutInflater.from(SameTypeApplyListActivity.this).inflate(R.layout.item_same_type_apply, parent, false));
        }

        @Override
        public void bindData(int position, @NonNull SameTypeApplyViewHolder holder, @NonNull SameTypeApplyRecord entity) {
            String leave = entity.perName + "【" + entity.leaveName + "】";
            holder.attendanceTypeAndPerTv.setText(leave);
            String leaveTime = String.format(getResources().getString(R.string.leave_time_hint), entity.leaveAmount + "", entity.leaveUnitTxt);
            holder.applyAmountTv.setText(leaveTime);
            holder.approvalStatetv.setText(entity.statusTxt);
            // Reset on every bind because a holder may be reused for a row whose earlier record
            // hid the badge in the last branch.
            holder.approvalStatetv.setVisibility(View.VISIBLE);
            // The cancellation flag is tested before the status, so a cancelled application shows
            // the cancelled badge whatever its approval status is.
            if ("00901".equals(entity.destoryFlage)) {//已销假的判断,直接用已销假的状态
                holder.approvalStatetv.setText(R.string.already_destroy_vacation_tip);
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_destroy, 0, 0, 0);
            } else if ("90500001".equals(entity.status)) {//审批中
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_96d1ff));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_approvaling, 0, 0, 0);
            } else if ("90500002".equals(entity.status)) {//已通过
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_90e26c));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_pass, 0, 0, 0);
            } else if ("90500003".equals(entity.status)) {//已退回
                holder.approvalStatetv.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_ffafaf));
                holder.approvalStatetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_state_back, 0, 0, 0);
            } else {
                // Any status other than the three matched above hides the badge.
                holder.approvalStatetv.setVisibility(View.GONE);
            }
            holder.startEndDateTv.setText(entity.startTime + " ~ " + entity.endTime);
        }
    };

    /**
     * Skips an empty id; the attendanceType extra tells the detail page that the application is a
     * vacation.
     */
    private void gotoApplyDetailPage(String applyId) {
        if (!StringUtils.isEmpty(applyId)) {
            Intent intent = new Intent(this, ApplyDetailActivity.class);
            intent.putExtra("attendanceType", AttendanceType.TYPE_VACATION);
            intent.putExtra("applyId", applyId);
            startActivity(intent);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_same_type_apply_list;
    }

}
