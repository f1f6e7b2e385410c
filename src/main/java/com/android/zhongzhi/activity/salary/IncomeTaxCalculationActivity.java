/*
 * Computes income tax for an entered amount by sending it to the server with the chosen tax type
 * and a disabled flag, then shows the net pay and a pie chart of tax against net pay. initViews
 * fills the type list from string resources, configures the chart and attaches the listeners. The
 * calculate button and the disabled switch both go through validateData, which parses the amount
 * into the shared totalAmount field, before requestCalculateTax posts it.
 * processCalculateSalaryResp converts the response to CalculateIncomeTax, turns it into six pie
 * entries for setData, and switches between the result layout and the no-result image.
 */
package com.android.zhongzhi.activity.salary;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.CalculateIncomeTax;
import com.android.zhongzhi.bean.CalculateTaxType;
import com.android.zhongzhi.bean.request.CalculateIncomeTaxReq;
import com.android.zhongzhi.fragment.WheelSelectDialogFragment;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.ToastUtils;
import com.android.zhongzhi.util.Utils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个税计算
 */
public class IncomeTaxCalculationActivity extends BaseActivity {

    @BindView(R.id.et_total_amount)
    EditText totalAmountEt;                             //合计金额
    @BindView(R.id.tv_tax_type)
    TextView taxTypeTv;                                 //所属类型
    @BindView(R.id.switch_is_disabled)
    Switch disabledSwitch;                              //是否残疾switch
    @BindView(R.id.tv_calculated_amount)
    TextView calculatedAmountTv;                        //计算金额
    @BindView(R.id.no_result_layout)
    ImageView noResultIv;                                //暂无数据提示
    @BindView(R.id.ll_calculated_layout)
    LinearLayout calculatedLayout;                     //包含薪资图表和明细的layout
    @BindView(R.id.chart_income_tax)
    PieChart taxPieChart;                               //个税图表
    //DATA
    private String[] calResultDescArr;                  //个税计算结果描述
    /**
     * Display texts from the type string array; entry i here matches typeList entry i, whose type
     * code is i + 1.
     */
    private String[] typeDescArr;                       //个税类型数组
    /**
     * Index into both typeList and typeDescArr, starting at the first entry; only the wheel
     * selector changes it, and only after a bounds check.
     */
    private int selectType = 0;                         //选择的个税类型
    private List<CalculateTaxType> typeList;            //个税类型
    /**
     * Mirrors the switch state and is sent as 1 or 0 in the next request.
     */
    private boolean isDisabled;                         //是否残疾
    /**
     * Set only when validateData parses the input; it is read both when building the request and
     * when labelling the result chart.
     */
    private double totalAmount;                         //合计金额

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_income_tax_calculation;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_cal_title);
        // Must run before any click handler can fire, since selecting a type and building a
        // request both read typeList.
        initCalculateTaxType();
        initSalaryChart();
        initEvent();
    }

    private void initEvent(){
        disabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored even when no amount has been entered, so a later manual
                // calculation still uses it.
                isDisabled = isChecked;
                // A toggle recalculates only when the field has text; validateData still rejects
                // text that does not parse.
                if(Utils.isEmpty(totalAmountEt.getText().toString())){
                    return;
                }
                handleCalculateIncomeTax();
            }
        });
        totalAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Trims input to at most two decimal places. For "12.345" the dot is at index 2 and
            // the tail ".345" has length 4, so the text becomes "12.34". setText fires this
            // watcher again, but the shortened tail has length 3 and passes unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                //最多保留两位小数
                String content = s.toString();
                if(content.contains(".")) {
                    int index = content.indexOf(".");
                    if (content.substring(index).length() > 3) {
                        totalAmountEt.setText(content.substring(0, index+3));
                        // setText leaves the cursor at the start, so it is moved back to the end
                        // for continued typing.
                        totalAmountEt.setSelection(totalAmountEt.getText().toString().length());
                    }
                }
            }
        });
    }

    @OnClick({R.id.rtv_calculate_btn, R.id.tv_tax_type})
    public void onClick(View v) {
        // Clicks are dropped while isWindowLocked() reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tax_type:
                handleSelectTaxType();
                break;
            case R.id.rtv_calculate_btn:
                handleCalculateIncomeTax();
                break;
        }
    }

    private void handleCalculateIncomeTax() {
        //校验数据
        if (!validateData()) {
            return;
        }
        //请求接口计算个税
        requestCalculateTax();
    }

    private void handleSelectTaxType() {
        WheelSelectDialogFragment.newInstance(Arrays.asList(typeDescArr), new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An index outside typeList is ignored, so the previous selection and its text
                // stay in place.
                if((index >= 0 && index < typeList.size())) {
                    selectType = index;
                    taxTypeTv.setText(typeList.get(selectType).typeDesc);
                }
            }
        }, selectType, true).show(getSupportFragmentManager(), "select_cal_tax_type");
    }

    /**
     * Returns false with a toast for empty or unparsable input. On success it stores the parsed
     * value in totalAmount as a side effect, so "1500.5" becomes 1500.5.
     */
    private boolean validateData() {
        String totalAmountInput = totalAmountEt.getText().toString();
        if(StringUtils.isEmpty(totalAmountInput)){
            ToastUtils.showToast(this, R.string.tax_cal_fill_in_amount_hint);
            return false;
        }else {
            try {
                totalAmount = Double.parseDouble(totalAmountInput);
                return true;
            }catch (Exception e){
                Logger.e(e.getMessage());
                ToastUtils.showToast(this, R.string.tax_cal_correct_amount_tip);
                return false;
            }
        }
    }

    private void requestCalculateTax() {
        CalculateIncomeTaxReq calculateIncomeTaxReq = new CalculateIncomeTaxReq();
        calculateIncomeTaxReq.yfje = totalAmount;
        // The server receives the one-based type code, not the list index: selecting the second
        // entry sends 2.
        calculateIncomeTaxReq.jstype = typeList.get(selectType).type;
        calculateIncomeTaxReq.isdisabled = isDisabled ? 1 : 0;

        // bindToLifecycle ties the subscription to the activity lifecycle. The loading dialog
        // shown on subscribe is dismissed in onError or onComplete.
        RetrofitClient.calculateSalary(calculateIncomeTaxReq).compose(bindToLifecycle())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        // A response that fails checkNetworkResponse is not rendered, so the
                        // previous result stays on screen.
                        if(NetworkUtil.checkNetworkResponse(IncomeTaxCalculationActivity.this, response)){
                            processCalculateSalaryResp(response);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissAllDialog();
                        Logger.e(e.toString());
                        // A request failure hides any earlier result and shows the no-result
                        // image.
                        calculatedLayout.setVisibility(View.GONE);
                        noResultIv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        dismissAllDialog();
                    }
                });
    }

    private void processCalculateSalaryResp(JSONObject response) {
        try {
            // The "data" node is serialized back to JSON text and parsed again, which maps it onto
            // CalculateIncomeTax.
            CalculateIncomeTax calculateIncomeTax = JSONObject.parseObject(
                    JSONObject.toJSONString(response.get("data")), CalculateIncomeTax.class);
            if(calculateIncomeTax != null){
                ArrayList<PieEntry> pieData = new ArrayList<>();
                // The ".00" pattern always prints two decimals, so 10000 becomes "10000.00".
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                // The first four entries have value 0, so they take no arc and appear only as
                // legend lines, each a resource label followed by a value. calResultDescArr needs
                // at least six labels.
                pieData.add(new PieEntry(0, calResultDescArr[0] + decimalFormat.format(totalAmount)));
                pieData.add(new PieEntry(0, calResultDescArr[1]+calculateIncomeTax.qze));
                pieData.add(new PieEntry(0, calResultDescArr[2]+calculateIncomeTax.ysje));
                pieData.add(new PieEntry(0, calResultDescArr[3]+calculateIncomeTax.shuilv));
                // Slice value is the tax as a share of the total: 300 tax on 10000 gives 0.03. The
                // net pay slice is computed the same way. These two are the only visible slices.
                // A zero total leaves the values unscaled.
                double ratioBase = totalAmount == 0 ? 1 : totalAmount;
                // shuijin and shifa must be numeric strings. A parse failure is caught below and
                // logged, and the views stay as they were.
                pieData.add(new PieEntry((float)(Double.parseDouble(calculateIncomeTax.shuijin)/ ratioBase), calResultDescArr[4]+calculateIncomeTax.shuijin));
                pieData.add(new PieEntry((float)(Double.parseDouble(calculateIncomeTax.shifa)/ ratioBase), calResultDescArr[5] + calculateIncomeTax.shifa));
                // The headline amount is shifa prefixed with the currency symbol resource.
                calculatedAmountTv.setText(getResources().getString(R.string.rmb_symbol)+calculateIncomeTax.shifa);
                setData(pieData);
                calculatedLayout.setVisibility(View.VISIBLE);
                noResultIv.setVisibility(View.GONE);
            }else {
                calculatedLayout.setVisibility(View.GONE);
                noResultIv.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Logger.e(e.toString());
        }
    }

    private void initCalculateTaxType() {
        calResultDescArr = getResources().getStringArray(R.array.tax_calculate_result_item);
        typeList = new ArrayList<>();
        typeDescArr = getResources().getStringArray(R.array.tax_calculate_type_item);
        // Builds one CalculateTaxType per description with a one-based code, so three descriptions
        // yield codes 1, 2 and 3.
        for (int i = 0; i < typeDescArr.length; i++) {
            CalculateTaxType calculateTaxType = new CalculateTaxType();
            calculateTaxType.typeDesc = typeDescArr[i];
            calculateTaxType.type = i + 1;
            typeList.add(calculateTaxType);
        }

        // Shows the default selection; the type array must not be empty, or get(0) throws.
        taxTypeTv.setText(typeList.get(selectType).typeDesc);
    }

    /**
     * 初始化薪资图表
     */
    private void initSalaryChart() {
        // With percent values on, slice sizes depend only on the ratio between entries, so
        // dividing both values by the same total leaves the drawn proportions unchanged.
        taxPieChart.setUsePercentValues(true);
        taxPieChart.getDescription().setEnabled(false);
        taxPieChart.setExtraOffsets(0, 10, 0, 10);

        taxPieChart.setDragDecelerationFrictionCoef(0.95f);

        taxPieChart.setDrawHoleEnabled(true);
        taxPieChart.setHoleColor(Color.WHITE);

        taxPieChart.setTransparentCircleColor(Color.WHITE);
        // Alpha 0 makes the transparent ring around the hole invisible.
        taxPieChart.setTransparentCircleAlpha(0);

        taxPieChart.setHoleRadius(60f);
        taxPieChart.setTransparentCircleRadius(61f);

        taxPieChart.setDrawCenterText(false);

        // A rotation of -90 degrees starts the first slice at the top of the circle.
        taxPieChart.setRotationAngle(-90);
        // disable rotation of the chart by touch
        taxPieChart.setRotationEnabled(false);
        taxPieChart.setHighlightPerTapEnabled(true);

        // An empty data set is installed so the chart has data before it animates and before any
        // result arrives.
        setData(new ArrayList<PieEntry>());

        taxPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend sits outside the chart, on the right in a vertical column. With entry labels
        // turned off, it is where all six result lines are shown, including the zero-valued ones.
        Legend l = taxPieChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(10);
        l.setFormLineWidth(10);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setXOffset(10f);
        l.setYOffset(-30f);
        l.setTextSize(14f);
        l.setTextColor(0xff666666);

        // entry label styling
        taxPieChart.setDrawEntryLabels(false);
        taxPieChart.setDrawSlicesUnderHole(false);
        taxPieChart.setEntryLabelColor(Color.WHITE);
        taxPieChart.setEntryLabelTextSize(14f);
    }

    /**
     * Each call builds a fresh data set that replaces the chart data, so earlier results are never
     * merged with new ones.
     */
    private void setData(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);

        dataSet.setValueLineColor(Color.GRAY);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Colors match entries by position: the four zero-valued legend lines share the first
        // color, the tax entry takes the fifth and the net pay entry the sixth. Any extra entries
        // reuse colors from the start of the list.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.color_CCCCCC));
        colors.add(getResources().getColor(R.color.color_CCCCCC));
        colors.add(getResources().getColor(R.color.color_CCCCCC));
        colors.add(getResources().getColor(R.color.color_CCCCCC));
        colors.add(getResources().getColor(R.color.color_42CC98));
        colors.add(getResources().getColor(R.color.color_F6CE54));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(0xff666666);
        taxPieChart.setData(data);

        // undo all highlights
        taxPieChart.highlightValues(null);
        // Redraws so the new data and the cleared highlight appear at once.
        taxPieChart.invalidate();
    }
}
