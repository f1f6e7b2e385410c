/*
 * Shows a salary breakdown as a pie chart. initViews configures the chart and draws one full slice
 * labelled 实发金额. refresh requests the composition from the server; the response handler sets the
 * month label, turns each named item with a value into a slice of its share of the total, and
 * switches between the chart and the empty-result layout. Every redraw goes through setData, which
 * builds the styled data set and clears highlights.
 */
package com.android.zhongzhi.fragment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseFragment;
import com.android.zhongzhi.bean.SalaryCompositionInfo;
import com.android.zhongzhi.bean.request.GetSalaryCompositionReq;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Utils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SalaryChartFragment extends BaseFragment {
    @BindView(R.id.chart_salary)
    PieChart salaryChart;
    @BindView(R.id.tv_date_time)
    TextView dateTime;
    @BindView(R.id.no_result_layout)
    View noResultLayout;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_salary_chart;
    }

    @Override
    protected void initViews() {
        initSalaryChart();
    }

    private void initSalaryChart() {
        // Percent mode shows each slice as its percentage of the total rather than the raw value,
        // which pairs with the PercentFormatter set in setData.
        salaryChart.setUsePercentValues(true);
        salaryChart.getDescription().setEnabled(false);
        salaryChart.setExtraOffsets(0, 10, 0, 10);

        salaryChart.setDragDecelerationFrictionCoef(0.95f);

        salaryChart.setDrawHoleEnabled(false);
        salaryChart.setHoleColor(Color.WHITE);

        salaryChart.setTransparentCircleColor(Color.WHITE);
        salaryChart.setTransparentCircleAlpha(110);

        salaryChart.setHoleRadius(40f);
        salaryChart.setTransparentCircleRadius(61f);

        salaryChart.setDrawCenterText(false);

        salaryChart.setRotationAngle(0);
        // rotation of the chart by touch is disabled
        salaryChart.setRotationEnabled(false);
        salaryChart.setHighlightPerTapEnabled(true);

        // The initial data is a single slice of 100, so the pie appears as one full circle reading
        // 100% until refresh loads real data.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100, "实发金额"));
        setData(entries);

        // Slices animate in along the Y axis over 1400 ms.
        salaryChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend sits vertically on the right outside the chart; because entry labels are
        // turned off below, slice names appear only in the legend.
        Legend l = salaryChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(20f);
        l.setFormLineWidth(10f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(4f);
        l.setYOffset(4f);
        l.setTextSize(10);
        l.setTextColor(0xff666666);
        salaryChart.setDrawEntryLabels(false);
        salaryChart.setDrawSlicesUnderHole(false);
        salaryChart.setEntryLabelColor(Color.WHITE);
        salaryChart.setEntryLabelTextSize(12f);
    }

    private void setData(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSelectionShift(5f);

        // Values are drawn outside each slice, joined to it by a gray two-part leader line.
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLineColor(Color.GRAY);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        ArrayList<Integer> colors = new ArrayList<>();

        // Palettes are appended in this order, and slices take colors by index, wrapping around
        // once the list is used up.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(0xff333333);
        salaryChart.setData(data);

        // undo all highlights
        salaryChart.highlightValues(null);

        // invalidate forces the chart to redraw with the new data.
        salaryChart.invalidate();
    }

    /**
     * Entry point for loading or reloading the breakdown; each call issues a fresh request.
     */
    public void refresh() {
        requestSalaryComposition();
    }

    private void requestSalaryComposition() {
        GetSalaryCompositionReq getSalaryCompositionReq = new GetSalaryCompositionReq();
        // The request carries no fields set here. No loading dialog is shown on subscribe, but
        // dismissAllDialog still runs on complete or error. A network error hides the chart and
        // shows the empty-result layout.
        RetrofitClient.getSalaryComposition(getSalaryCompositionReq).compose(bindToLifecycle())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        processGetSalaryCompositionResp(jsonObject);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        Logger.e(e.toString());
                        salaryChart.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    /**
     * The response must carry success true; otherwise, or when the parsed list is empty, the chart
     * is hidden and the empty layout shown. The data field is serialized back to JSON and parsed
     * into SalaryCompositionInfo objects.
     */
    private void processGetSalaryCompositionResp(JSONObject jsonObject) {
        try {
            boolean isSuccess = jsonObject.getBooleanValue("success");
            if (isSuccess) {
                dateTime.setText(jsonObject.getString("month"));
                List<SalaryCompositionInfo> salaryCompositionInfos = JSONArray.
                        parseArray(JSONObject.toJSONString(jsonObject.get("data")),
                                SalaryCompositionInfo.class);
                if (!Utils.isListEmpty(salaryCompositionInfos)) {
                    // The first pass sums the parsed values and caches each one in doubleValue;
                    // the second pass emits each item's fraction of that sum. Items with an empty
                    // name or value are skipped in both passes, so the sum and the slices stay
                    // consistent. For example, values 6000 and 2000 give a sum of 8000 and entries
                    // 0.75 and 0.25, shown as 75% and 25%.
                    float sumAmount = 0f;
                    for (SalaryCompositionInfo salaryCompositionInfo : salaryCompositionInfos) {
                        if (!Utils.isEmpty(salaryCompositionInfo.name) &&
                                !Utils.isEmpty(salaryCompositionInfo.value)) {
                            sumAmount += salaryCompositionInfo.doubleValue = Float
                                    .parseFloat(salaryCompositionInfo.value);
                        }
                    }
                    ArrayList<PieEntry> entries = new ArrayList<>();
                    for (SalaryCompositionInfo salaryCompositionInfo : salaryCompositionInfos) {
                        if (!Utils.isEmpty(salaryCompositionInfo.name) &&
                                !Utils.isEmpty(salaryCompositionInfo.value)) {
                            entries.add(new PieEntry(salaryCompositionInfo.doubleValue
                                    / sumAmount, salaryCompositionInfo.name));
                        }
                    }
                    setData(entries);
                    salaryChart.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    salaryChart.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                }
            } else {
                salaryChart.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A value that Float.parseFloat rejects, or any other exception, is only logged. The
            // chart and empty layout keep their previous visibility, though the month text may
            // already have changed.
            Logger.e(e.toString());
        }
    }
}
