/*
 * Shows salary totals for a month range. initData sets the range from the previous month to the
 * current one, shows both dates and requests immediately. Two pickers, bounded by START_DATE_STR
 * and the current calendar, change startDate and endDate and keep start not after end; a new
 * request is sent only from the query button. requestSalarySummary sends both dates as "yyyy-MM",
 * and processSalarySummaryResp rebuilds the detail layout with a title row per group followed by
 * one row per item, or shows the no-result layout.
 */
package com.android.zhongzhi.activity.salary;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.WageQueryDetailEntity;
import com.android.zhongzhi.bean.request.SalarySummaryReq;
import com.android.zhongzhi.bean.response.SalarySummaryResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.CalendarUtils;
import com.android.zhongzhi.util.DateTimePickerUtil;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.WageDetailListViewHolder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 薪资汇总
 */
public class SalarySummaryActivity extends BaseActivity {

    @BindView(R.id.tv_query_start_date)
    TextView startDateTv;       //起始日期
    @BindView(R.id.tv_query_end_date)
    TextView endDateTv;         //截止日期
    @BindView(R.id.tv_wage_title)
    TextView wageItemTitleTv;   //薪资项标题
    @BindView(R.id.ll_wage_detail_layout)
    LinearLayout detailLayout;  //具体薪资项内容布局
    @BindView(R.id.fl_item_no_result_layout)
    FrameLayout noResultLayout; //暂无结果
    //DATE
    private Date startDate;                             //开始时间
    /**
     * Together with startDate, this is the only query state; the text views show the same dates in
     * the display format.
     */
    private Date endDate;                               //结束时间
    //CONST
    private static final String FORMAT_YEAR_MONTH_EN = "yyyy-MM";
    private static final String START_DATE_STR = "1950-01-01";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_salary_summary;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.salary_summary_title);
        initData();
    }

    private void initData() {
        // 初始化时间
        Calendar curCal = CalendarUtils.formatDateHHMMSSMS(CalendarUtils.getCalendarInstance());
        // The end is the current month and the start one month earlier, so on a day in March the
        // range runs from February to March.
        endDate = curCal.getTime();
        String endDateStr = Utils.formatDateToString(curCal.getTime(), getResources().getString(R.string.format_year_month_1));
        endDateTv.setText(endDateStr);
        // add mutates curCal in place, which is why both end values are read before this line and
        // the start values after it.
        curCal.add(Calendar.MONTH, -1);
        startDate = curCal.getTime();
        String startDateStr = Utils.formatDateToString(curCal.getTime(), getResources().getString(R.string.format_year_month_1));
        startDateTv.setText(startDateStr);
        //数据初始化完毕，立即发起请求
        handleRequestSalarySummary();
    }

    /**
     * The title is built from the displayed texts, which mirror startDate and endDate, so it
     * matches the range being requested.
     */
    private void handleRequestSalarySummary(){
        //薪资汇总项title
        wageItemTitleTv.setText(startDateTv.getText() + " " + getResources().getString(R.string.to)+" " + endDateTv.getText());
        requestSalarySummary();
    }

    @OnClick({R.id.tv_query_start_date, R.id.tv_query_end_date, R.id.tv_query_btn})
    @Override
    public void onViewClick(View v) {
        // Clicks are ignored while isWindowLocked() reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_query_start_date:
                handleClickStartDateBtn();
                break;
            case R.id.tv_query_end_date:
                handleClickEndDateBtn();
                break;
            case R.id.tv_query_btn:
                handleRequestSalarySummary();
                break;
        }
    }

    private void handleClickStartDateBtn() {
        Calendar selectedCal = CalendarUtils.getCalendarInstance();
        // The picker opens on the current start date.
        selectedCal.setTime(startDate);
        DateTimePickerUtil.showDateTimePicker(this, selectedCal,
                CalendarUtils.parseCalendar(START_DATE_STR), CalendarUtils.getCalendarInstance(),
                DateTimePickerUtil.FormatType.TYPE_yyyy_MM, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Picking the same month again returns without change, and a start after
                        // endDate is rejected with a toast, so the range never inverts. Equal
                        // start and end months remain allowed.
                        Date tempSelectDate = CalendarUtils.formatDateHHMMSSMS(date).getTime();
                        //避免选择日期一致的情况
                        if(tempSelectDate == null || tempSelectDate.getTime() == startDate.getTime()){
                            return;
                        }else if(tempSelectDate.after(endDate)){
                            ToastUtils.showToast(SalarySummaryActivity.this, R.string.summary_date_select_tip);
                            return;
                        }
                        // Only the field and its text change here; the summary is fetched again
                        // only when the query button is pressed.
                        startDate = tempSelectDate;
                        String dateStr = Utils.formatDateToString(startDate, getResources().getString(R.string.format_year_month_1));
                        startDateTv.setText(dateStr);
                    }
                });
    }

    private void handleClickEndDateBtn() {
        Calendar selectedCal = CalendarUtils.getCalendarInstance();
        selectedCal.setTime(endDate);
        DateTimePickerUtil.showDateTimePicker(this, selectedCal,
                CalendarUtils.parseCalendar(START_DATE_STR), CalendarUtils.getCalendarInstance(),
                DateTimePickerUtil.FormatType.TYPE_yyyy_MM, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Date tempSelectDate = CalendarUtils.formatDateHHMMSSMS(date).getTime();
                        // Mirrors the start picker: an unchanged end is ignored, and an end before
                        // startDate is rejected with the same toast.
                        if(tempSelectDate == null || tempSelectDate.getTime() == endDate.getTime()){
                            return;
                        }else if(startDate.after(tempSelectDate)){
                            ToastUtils.showToast(SalarySummaryActivity.this, R.string.summary_date_select_tip);
                            return;
                        }
                        endDate = tempSelectDate;
                        String dateStr = Utils.formatDateToString(endDate, getResources().getString(R.string.format_year_month_1));
                        endDateTv.setText(dateStr);
                    }
                });
    }

    private void requestSalarySummary() {
        SalarySummaryReq salarySummaryReq = new SalarySummaryReq();
        // Only year and month are sent, so any day within the chosen month gives the same request
        // value.
        salarySummaryReq.startTime = Utils.formatDateToString(startDate, FORMAT_YEAR_MONTH_EN);
        salarySummaryReq.endTime = Utils.formatDateToString(endDate, FORMAT_YEAR_MONTH_EN);

        RetrofitClient.salarySummary(salarySummaryReq).compose(bindToLifecycle())
                .subscribe(new Observer<SalarySummaryResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull SalarySummaryResp salarySummaryResp) {
                        // A response that fails checkNetworkResponse leaves the detail layout as
                        // it was.
                        if(NetworkUtil.checkNetworkResponse(SalarySummaryActivity.this, salarySummaryResp)){
                            processSalarySummaryResp(salarySummaryResp);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the old rows are removed and the no-result layout is shown,
                        // along with the toast.
                        dismissAllDialog();
                        noResultLayout.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                        detailLayout.removeAllViews();
                        ToastUtils.showToast(SalarySummaryActivity.this, R.string.errors_tip_request_failure);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * 处理薪资查询汇总响应
     * @param salarySummaryResp 薪资汇总查询响应
     */
    private void processSalarySummaryResp(SalarySummaryResp salarySummaryResp) {
        List<WageQueryDetailEntity> wageQueryDetailEntities = salarySummaryResp.dataList;
        // Both branches clear detailLayout first, so a repeated query replaces rows instead of
        // appending to them.
        if(Utils.isListEmpty(wageQueryDetailEntities)){
            noResultLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            detailLayout.removeAllViews();
        }else {
            noResultLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            detailLayout.removeAllViews();
            for(WageQueryDetailEntity wageQueryDetailEntity : wageQueryDetailEntities){
                //生成标题
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(this, 40));
                // Each group title is a full-width FrameLayout 40dp high, holding a TextView with
                // the icon on its left, 12dp left padding and 10dp between icon and text; every dp
                // value is converted with DisplayUtil.dip2px.
                params.gravity = Gravity.CENTER_VERTICAL;
                FrameLayout frameLayout = new FrameLayout(this);
                frameLayout.setLayoutParams(params);
                frameLayout.setBackgroundColor(getResources().getColor(R.color.color_FCFCFC));
                TextView titleTv = new TextView(this);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleTv.setTextColor(getResources().getColor(R.color.color_333333));
                titleTv.setPadding(DisplayUtil.dip2px(this, 12), 0, 0, 0);
                titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wage_detail_icon, 0,
                        0, 0);
                titleTv.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 10));
                titleTv.setGravity(Gravity.CENTER_VERTICAL);
                titleTv.setText(wageQueryDetailEntity.title);
                frameLayout.addView(titleTv);
                detailLayout.addView(frameLayout);
                //生成内容
                if(!Utils.isListEmpty(wageQueryDetailEntity.itemList)){
                    // A group with an empty itemList gets only its title row. Otherwise rows
                    // follow in list order, each freshly inflated and bound to the item's name and
                    // money with an empty third argument.
                    for(int i = 0; i < wageQueryDetailEntity.itemList.size(); i++){
                        WageDetailListViewHolder wageDetailListViewHolder = new WageDetailListViewHolder(
                                LayoutInflater.from(this).inflate(R.layout.layout_wage_detail_list_item, null));
                        wageDetailListViewHolder.bindDataToView(wageQueryDetailEntity.itemList.get(i).name,
                                wageQueryDetailEntity.itemList.get(i).money, "");
                        // The inflated row root goes straight into detailLayout, directly below
                        // its group's title.
                        detailLayout.addView(wageDetailListViewHolder.itemView);
                    }
                }

            }
        }
    }
}
