/*
 * Shows a paged list of subordinates' leave balances, filtered by a year, a subordinate and a
 * leave type that the user picks from wheel dialogs. initViews builds the adapter and the filter
 * lists, shows the first entry of each list, and then fires two requests. The first request
 * fetches the subordinate and leave-type options and rebuilds those two lists. The second fetches
 * the first page of balances. Every filter change, pull-down refresh or load-more goes through
 * requestSubordinateVacation, which reads the selected indices and the shared currentPage;
 * handleSubordinateVacationData then replaces or appends rows depending on that page. Tapping a
 * row opens the applications of the same leave type for that person.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.LeaveType;
import com.android.zhongzhi.bean.Subordinate;
import com.android.zhongzhi.bean.SubordinateAndLeave;
import com.android.zhongzhi.bean.SubordinateVacation;
import com.android.zhongzhi.bean.request.SubordinateVacationReq;
import com.android.zhongzhi.bean.response.SubordinateAndLeaveResp;
import com.android.zhongzhi.bean.response.SubordinateVacationResp;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.BaseRequest;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.SubordinateVacationViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.contrarywind.listener.OnItemSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 下属假勤
 */
public class SubordinateVacationActivity extends BaseActivity {

    @BindView(R.id.tv_year)
    TextView yearTv;
    @BindView(R.id.tv_subordinate)
    TextView subordinateTv;
    @BindView(R.id.tv_vacation_type)
    TextView vacationTypeTv;
    @BindView(R.id.lv_content)
    SuperListView contentLv;
    @BindView(R.id.tv_noresult)
    TextView noResultTv;

    /**
     * Rows asked for per page; with 15 per page, page 3 covers rows 31 to 45 of the result.
     */
    private final int PAGE_SIZE = 15;
    /**
     * 1-based page of the latest list request: set back to 1 by a refresh or a filter change,
     * raised by load-more, and lowered again when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Year choices, newest first, so selectYearIndex 0 is the current year.
     */
    private List<String> yearDescList;
    private int selectYearIndex = 0;

    /**
     * Index 0 is the "all types" entry, so an index i above 0 points to vacationTypes.get(i - 1);
     * the subordinate list below follows the same layout.
     */
    private List<String> vacationTypeDescList;
    private int selectVacationTypeIndex = 0;

    private List<String> subordinateDescList;
    private int selectSubordinateIndex = 0;

    /**
     * Stays null until the options response arrives and sets it in handleSubordinateAndLeaveData.
     */
    public List<LeaveType> vacationTypes;
    public List<Subordinate> subordinates;
    private BaseListAdapter<SubordinateVacation, SubordinateVacationViewHolder> mAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_subordinate_vacation;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.subordinate_vacation);
        // The adapter must exist before any list response reaches handleSubordinateVacationData,
        // and the description lists must exist before the updateShow methods read them. Until the
        // options response arrives, the type and subordinate lists hold only their "all" entry.
        initAdapter();
        initYearDescList();
        initVacationTypeDescList();
        initSubordinateDescList();
        updateShowYear();
        updateShowVacationType();
        updateShowSubordinate();
        requestSubordinateAndLeave();
        requestSubordinateVacation(true);
    }

    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 without the loading dialog, so the response
                // replaces the rows instead of appending them.
                currentPage = 1;
                requestSubordinateVacation(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if that request fails, its callbacks
                // lower it back.
                currentPage++;
                requestSubordinateVacation(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) return;
                // The item comes from the adapter that the list view reports, and the null check
                // skips positions that have no row.
                SubordinateVacation vacation = (SubordinateVacation) parent.getAdapter().getItem(position);
                if (vacation != null) {
                    gotoSameTypeApplyPage(vacation.leaveId, vacation.perId);
                }
            }
        });
        // itemViewCreator is a field initializer, so it is already set when initViews runs.
        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    private void initYearDescList() {
        yearDescList = new ArrayList<>();
        int currentYear = CalendarUtils.getCalendarInstance().get(Calendar.YEAR);
        // Counts down to 1950 inclusive, which gives currentYear - 1950 + 1 entries; index k is k
        // years before the current year.
        for (int year = currentYear; year >= 1950; year--) {
            yearDescList.add(year + "");
        }
    }

    private void initVacationTypeDescList() {
        vacationTypeDescList = new ArrayList<>();
        vacationTypeDescList.add(getString(R.string.all_vacation_type));
        // Before the options arrive, only the "all" entry is added, so the list always has at
        // least one item for updateShowVacationType.
        if (vacationTypes != null && vacationTypes.size() > 0) {
            for (LeaveType type : vacationTypes) {
                vacationTypeDescList.add(type.name + "");
            }
        }
    }

    private void initSubordinateDescList() {
        subordinateDescList = new ArrayList<>();
        subordinateDescList.add(getString(R.string.all_subordinate));
        if (subordinates != null && subordinates.size() > 0) {
            for (Subordinate subordinate : subordinates) {
                subordinateDescList.add(subordinate.name + "");
            }
        }
    }

    private void updateShowYear() {
        yearTv.setText(yearDescList.get(selectYearIndex));
    }

    private void updateShowVacationType() {
        vacationTypeTv.setText(vacationTypeDescList.get(selectVacationTypeIndex));
    }

    private void updateShowSubordinate() {
        subordinateTv.setText(subordinateDescList.get(selectSubordinateIndex));
    }

    /**
     * 下属假勤列表
     */
    private void requestSubordinateVacation(boolean showLoading) {
        SubordinateVacationReq req = new SubordinateVacationReq();
        // The year list holds only digit strings, so the parse succeeds.
        req.vacnYear = Integer.parseInt(yearDescList.get(selectYearIndex));
        // These are empty strings when "all" is selected; see getVacationTypeId.
        req.leaveId = getVacationTypeId();
        req.subPerId = getSubordinateId();
        // Captured in req so that the callbacks can later tell whether currentPage has moved on
        // since this request.
        req.currentPage = currentPage;
        req.pageSize = PAGE_SIZE;

        RetrofitClient.getSubordinateVacation(req)
                .compose(bindToLifecycle())
                .subscribe(new Observer<SubordinateVacationResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Filter changes pass true; refresh and load-more pass false because the
                        // list shows its own indicator.
                        if (showLoading) showLoading();
                    }

                    @Override
                    public void onNext(@NonNull SubordinateVacationResp resp) {
                        // A rejected response also undoes a load-more. For example, if page 3
                        // fails, currentPage returns to 2, and the next load-more asks for 3
                        // again. The rollback is skipped when a refresh or filter change has
                        // already reset currentPage.
                        if (NetworkUtil.checkNetworkResponse(SubordinateVacationActivity.this, resp)) {
                            handleSubordinateVacationData(resp.dataList, resp.total);
                        } else if (req.currentPage > 1 && currentPage == req.currentPage) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both indicators are ended because the caller may have been either a
                        // refresh or a load-more.
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                        if (req.currentPage > 1 && currentPage == req.currentPage) {
                            currentPage--;
                        }
                        ToastUtils.showToast(SubordinateVacationActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog(); // 关闭加载弹窗
                    }
                });
    }

    /**
     * Maps the wheel index to a type id. For example, index 3 gives vacationTypes.get(2).id. It
     * returns "" for index 0 ("all"), and also when the index lies beyond the loaded types, for
     * instance before the options arrive.
     */
    private String getVacationTypeId() {
        if (selectVacationTypeIndex == 0) return "";
        // The index - 1 offset skips the "all" entry, which has no element in vacationTypes.
        if (vacationTypes != null && vacationTypes.size() > selectVacationTypeIndex - 1) {
            return vacationTypes.get(selectVacationTypeIndex - 1).id;
        }
        return "";
    }

    private String getSubordinateId() {
        if (selectSubordinateIndex == 0) return "";
        if (subordinates != null && subordinates.size() > selectSubordinateIndex - 1) {
            return subordinates.get(selectSubordinateIndex - 1).id;
        }
        return "";
    }

    private void requestSubordinateAndLeave() {
        // The body carries only the fields of a bare BaseRequest, converted to a fastjson object.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new BaseRequest());
        RetrofitClient.getSubordinateAndLeave(jsonObject)
                .compose(bindToLifecycle())
                .subscribe(new Observer<SubordinateAndLeaveResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog is always shown here. It runs alongside the first
                        // list request, so whichever callback calls dismissAllDialog first closes
                        // it.
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull SubordinateAndLeaveResp resp) {
                        if (NetworkUtil.checkNetworkResponse(SubordinateVacationActivity.this, resp)) {
                            handleSubordinateAndLeaveData(resp.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        ToastUtils.showToast(SubordinateVacationActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog(); // 关闭加载弹窗
                    }
                });
    }

    /**
     * A null payload leaves the old options in place. Otherwise both description lists are
     * rebuilt, while the selected indices and the texts already shown stay as they are until the
     * next selection.
     */
    private void handleSubordinateAndLeaveData(SubordinateAndLeave data) {
        if (data != null) {
            vacationTypes = data.leaves;
            subordinates = data.persons;
            initVacationTypeDescList();
            initSubordinateDescList();
        }
    }

    private void handleSubordinateVacationData(List<SubordinateVacation> list, int total) {
        // Page 1 replaces the rows, and any later page appends to them.
        if (currentPage == 1) {
            mAdapter.update(list);
        } else {
            mAdapter.addData(list);
        }

        // With a total of 40, pages of 15 give counts of 15, 30 and then 40. The first two are
        // below the total, so more can load; at 40 the list is marked as the last page.
        if (mAdapter.getCount() < total) {
            contentLv.cancelLastPage(); //还有更多
        } else {
            contentLv.setLastPage(); //表明没有更多
        }

        // The empty-result text is toggled after every page, so it disappears once any row is
        // shown.
        if (mAdapter.getCount() < 1) {
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            noResultTv.setVisibility(View.GONE);
        }
    }

    private void gotoSameTypeApplyPage(String leaveId, String perId) {
        // Rows with an empty leave id open nothing.
        if (!StringUtils.isEmpty(leaveId)) {
            Intent intent = new Intent(this, SameTypeApplyListActivity.class);
            intent.putExtra("LEAVE_ID", leaveId);
            intent.putExtra("APPLICANT_ID", perId);
            startActivity(intent);
        }
    }

    /**
     * Inflates one row per item and fills it with the name, used and remaining amounts, and a
     * usage bar.
     */
    private ViewCreator<SubordinateVacation, SubordinateVacationViewHolder> itemViewCreator = new ViewCreator<SubordinateVacation, SubordinateVacationViewHolder>() {
        @Override
        public SubordinateVacationViewHolder createHolder(int position, ViewGroup parent) {
            return new SubordinateVacationViewHolder(LayoutInflater.from(SubordinateVacationActivity.this)
                    .inflate(R.layout.item_subordinate_vacation, parent, false));
        }

        @Override
        public void bindData(int position, SubordinateVacationViewHolder holder, SubordinateVacation data) {
            holder.vacationTv.setText(data.perName + " " + data.leaveName);
            // Amounts are wrapped in 【】 together with the leave's unit text before being placed
            // into the formatted hint string.
            holder.usedTv.setText(String.format(getResources().getString(R.string.used_amount_hint),
                    "【" + data.usedAmount + data.leaveUnitTxt + "】"));
            // Rows whose leaveAttr equals this code show a dash instead of a remaining amount.
            if ("4007000002".equals(data.leaveAttr)) {
                holder.remainTv.setText(String.format(getResources().getString(R.string.remain_amount_hint), "——"));
            } else {
                holder.remainTv.setText(String.format(getResources().getString(R.string.remain_amount_hint),
                        "【" + data.restAmount + data.leaveUnitTxt + "】"));
            }
            // The bar appears only when totalAmount is positive, which also keeps the division
            // below from using zero. The used share is scaled to a percentage and truncated by the
            // int cast; a used amount equal to the total shows 100%.
            if (data.totalAmount > 0) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                int progress = (int) ((data.usedAmount / data.totalAmount) * 100);
                holder.progressBar.setProgress(progress);
                holder.progressTv.setText(progress + "%");
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.tv_year, R.id.tv_subordinate, R.id.tv_vacation_type})
    @Override
    public void onViewClick(View v) {
        // Taps are ignored while isWindowLocked() returns true.
        if (isWindowLocked()) return;
        switch (v.getId()) {
            case R.id.tv_year:
                selectYear();
                break;
            case R.id.tv_subordinate:
                selectSubordinate();
                break;
            case R.id.tv_vacation_type:
                selectVacation();
                break;
        }
    }

    private void selectYear() {
        WheelSelectDialogFragment.newInstance(yearDescList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking the same entry again sends no request. A real change resets to page 1
                // and reloads with the loading dialog; the other two pickers follow the same
                // pattern.
                if (selectYearIndex != index) {
                    selectYearIndex = index;
                    updateShowYear();
                    currentPage = 1;
                    requestSubordinateVacation(true);
                }
            }
        }, selectYearIndex, true).show(getSupportFragmentManager(), "select_year");
    }

    private void selectSubordinate() {
        WheelSelectDialogFragment.newInstance(subordinateDescList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectSubordinateIndex != index) {
                    selectSubordinateIndex = index;
                    updateShowSubordinate();
                    currentPage = 1;
                    requestSubordinateVacation(true);
                }
            }
        }, selectSubordinateIndex, true).show(getSupportFragmentManager(), "select_subordinate");
    }

    private void selectVacation() {
        WheelSelectDialogFragment.newInstance(vacationTypeDescList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectVacationTypeIndex != index) {
                    selectVacationTypeIndex = index;
                    updateShowVacationType();
                    currentPage = 1;
                    requestSubordinateVacation(true);
                }
            }
        }, selectVacationTypeIndex, true).show(getSupportFragmentManager(), "select_vacation");
    }

}
