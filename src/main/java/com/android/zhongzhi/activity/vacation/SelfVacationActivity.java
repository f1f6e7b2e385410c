/*
 * Shows leave balances for one selected year as a paged list, with controls to step the year back
 * or forward or to pick it in a dialog. Tapping a row opens the application list for that leave
 * type. selectDate and currentPage are the shared state: every request formats selectDate as a
 * year string and sends it with currentPage. Each year change resets currentPage to 1 and reloads
 * with a loading dialog, while refresh and load-more keep the same year. Responses pass through
 * handleSelfVacationData, which replaces or appends rows and sets the last-page and empty states.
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

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.SelfVacation;
import com.android.zhongzhi.bean.request.SelfVacationReq;
import com.android.zhongzhi.bean.response.SelfVacationResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.view.viewholder.SelfVacationViewHolder;
import com.android.zhongzhi.widget.SuperListView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Function:个人假期
 */
public class SelfVacationActivity extends BaseActivity {
    @BindView(R.id.tv_noresult)
    TextView noResultTv;
    @BindView(R.id.lv_content)
    SuperListView contentLv;
    @BindView(R.id.tv_current_year)
    TextView currentYearTv;
    /**
     * Used both for the shown year and for the year sent in requests, so the two always match.
     */
    private static final String PATTERN_YEAR = "yyyy";

    private BaseListAdapter<SelfVacation, SelfVacationViewHolder> mAdapter;
    private final int PAGE_SIZE = 15;
    private int currentPage = 1;
    /**
     * Any instant within the chosen year; only its year part is formatted, and the arrows shift it
     * by whole years.
     */
    private Date selectDate;//所选年份


    @Override
    protected void initViews() {
        setHeaderTitle(R.string.self_vacation);

        // Starts from the current moment, so the first load shows the current year.
        selectDate = Calendar.getInstance().getTime();
        currentYearTv.setText(formatDateTime(PATTERN_YEAR, selectDate));

        initAdapter();

        requestSelfVacation(true);
    }

    private void initAdapter() {
        contentLv.setFooterStyle(R.string.loading_more, false, true);
        contentLv.setBottomTip(true, getResources().getString(R.string.no_next_page));
        contentLv.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                requestSelfVacation(false);
            }
        });
        contentLv.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request; a rejected response or an error rolls it back.
                currentPage++;
                requestSelfVacation(false);
            }
        });
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked())
                    return;
                // The row's leaveId selects the list page to open; gotoSameTypeApplyPage drops
                // rows with an empty leaveId.
                SelfVacation record = (SelfVacation) parent.getAdapter().getItem(position);
                if (record != null) {
                    gotoSameTypeApplyPage(record.leaveId);
                }
            }
        });

        mAdapter = new BaseListAdapter<>(itemViewCreator);
        contentLv.setAdapter(mAdapter);
    }

    /**
     * Requests page currentPage of the year in selectDate. showLoading is true for the first load
     * and for year changes, and false for pull-to-refresh and load-more, which show the list's own
     * indicators.
     */
    private void requestSelfVacation(final boolean showLoading) {
        SelfVacationReq sameTypeApplyReq = new SelfVacationReq();
        sameTypeApplyReq.vacnYear = formatDateTime(PATTERN_YEAR, selectDate);
        sameTypeApplyReq.currentPage = currentPage;
        sameTypeApplyReq.pageSize = PAGE_SIZE;
        RetrofitClient.getSelfVacation(sameTypeApplyReq).compose(this.<SelfVacationResp>bindToLifecycle())
                .subscribe(new Observer<SelfVacationResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull SelfVacationResp value) {
                        // Only pages after the first are rolled back, so currentPage never drops
                        // below 1.
                        if (NetworkUtil.checkNetworkResponse(SelfVacationActivity.this, value)) {
                            handleSelfVacationData(value.dataList, value.total);
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    // onError replaces onComplete in RxJava, so the list indicators and dialogs
                    // are also cleared here, along with the rollback and a failure toast.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        contentLv.onRefreshComplete();
                        contentLv.onLoadMoreComplete();
                        dismissAllDialog();
                        ToastUtils.showToast(SelfVacationActivity.this, R.string.errors_tip_request_failure);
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
     * Returns an empty string for a null date instead of throwing; each call builds a new
     * SimpleDateFormat with the Chinese locale.
     */
    private String formatDateTime(String pattern, Date date) {
        String dateStr = "";
        if (date != null) {
            dateStr = new SimpleDateFormat(pattern, Locale.CHINESE).format(date);
        }
        return dateStr;
    }

    /**
     * With a total of 20 and pages of 15, page 1 leaves 15 rows, fewer than 20, so loading more
     * stays enabled; page 2 brings the count to 20 and marks the last page. An empty adapter shows
     * noResultTv.
     */
    private void handleSelfVacationData(List<SelfVacation> list, int totalSize) {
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
        if (mAdapter.getCount() < 1) {
            noResultTv.setVisibility(View.VISIBLE);
        } else {
            noResultTv.setVisibility(View.GONE);
        }
    }

    private ViewCreator<SelfVacation, SelfVacationViewHolder> itemViewCreator
            = new ViewCreator<SelfVacation, SelfVacationViewHolder>() {

        @NonNull
        @Override
        public SelfVacationViewHolder createHolder(int viewType, @NonNull ViewGroup parent) {
            return new SelfVacationViewHolder(LayoutInflater.from(SelfVacationActivity.this).inflate(R.layout.item_self_vacation, parent, false));
        }

        @Override
        public void bindData(int position, @NonNull SelfVacationViewHolder holder, @NonNull SelfVacation entity) {
            holder.vacationTv.setText(entity.leaveName);
            // Amounts are shown with their unit text inside brackets and inserted into the hint
            // string with String.format.
            String usedAmount = "【" + entity.usedAmount + entity.leaveUnitTxt + "】";
            holder.usedTv.setText(String.format(getResources().getString(R.string.used_amount_hint), usedAmount));
            if ("4007000002".equals(entity.leaveAttr)) {//此类假期不显示剩余额度
                holder.remainTv.setText(String.format(getResources().getString(R.string.remain_amount_hint), "——"));
            } else {
                String remainAmount = "【" + entity.restAmount + entity.leaveUnitTxt + "】";
                holder.remainTv.setText(String.format(getResources().getString(R.string.remain_amount_hint), remainAmount));
            }
            // The progress row appears only for a positive total, which also keeps the division
            // below from having a zero divisor.
            if (entity.totalAmount > 0) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                double rate = entity.usedAmount / entity.totalAmount;
                rate *= 100;
                // Rounds the percentage half up to a whole number through BigDecimal, e.g. 66.7
                // becomes 67; the scale-0 string has no decimal point, so parseInt accepts it.
                int rateInt = Integer.parseInt(new BigDecimal(rate).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                holder.progressBar.setProgress(rateInt);
                holder.progressTv.setText(rateInt + "%");
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only LEAVE_ID is passed, so the list page reads a null applicant id.
     */
    private void gotoSameTypeApplyPage(String leaveId) {
        if (!StringUtils.isEmpty(leaveId)) {
            Intent intent = new Intent(this, SameTypeApplyListActivity.class);
            intent.putExtra("LEAVE_ID", leaveId);
            startActivity(intent);
        }
    }

    /**
     * One handler serves both year arrows and the year text; it returns early while isWindowLocked
     * reports true.
     */
    @OnClick({R.id.iv_last_year, R.id.iv_next_year, R.id.tv_current_year})
    @Override
    public void onViewClick(View view) {
        if (isWindowLocked())
            return;
        switch (view.getId()) {
            case R.id.iv_last_year:
                searchLastYear();
                break;
            case R.id.iv_next_year:
                searchNextYear();
                break;
            case R.id.tv_current_year:
                showSelectYearDialog();
                break;
        }
    }

    /**
     * Moves selectDate back one calendar year and keeps its month and day, updates the year text,
     * and reloads from page 1 with a loading dialog.
     */
    private void searchLastYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        calendar.add(Calendar.YEAR, -1);
        selectDate = calendar.getTime();
        currentYearTv.setText(formatDateTime(PATTERN_YEAR, selectDate));

        currentPage = 1;
        requestSelfVacation(true);
    }

    /**
     * Same as searchLastYear but one year forward; resetting currentPage makes the new year's rows
     * replace the old ones.
     */
    private void searchNextYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        calendar.add(Calendar.YEAR, 1);
        selectDate = calendar.getTime();
        currentYearTv.setText(formatDateTime(PATTERN_YEAR, selectDate));

        currentPage = 1;
        requestSelfVacation(true);
    }

    /**
     * 选择年的对话框
     */
    private void showSelectYearDialog() {
        // The picker opens on selectDate and uses the year-only format type.
        Calendar calendar = CalendarUtils.getCalendarInstance();
        calendar.setTime(selectDate);
        DateTimePickerUtil.showDateTimePicker(this, calendar, null, null, DateTimePickerUtil.FormatType.TYPE_yyyy,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            // Only a different timestamp triggers a reload; picking an instant
                            // equal to selectDate leaves the list as it is.
                            if (date.getTime() != selectDate.getTime()) {
                                selectDate = date;
                                currentYearTv.setText(formatDateTime(PATTERN_YEAR, selectDate));

                                currentPage = 1;
                                requestSelfVacation(true);
                            }
                        }
                    }
                });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_self_vacation;
    }
}
