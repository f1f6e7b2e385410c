/*
 * Shows bottom-anchored wheel pickers for dates and times, built on the pickerview
 * TimePickerBuilder, and hands the chosen value to the caller's OnTimeSelectListener. Every public
 * method follows the same sequence. It chooses which of the six wheels to show and applies the
 * shared button texts, colours and sizes. It then optionally sets the initial date and a range,
 * builds the view, and pins its dialog container to the bottom edge with a slide animation before
 * calling show(). The four-argument range overload delegates to the format-aware overload with the
 * full year-to-second wheels. No state is kept between calls; each call builds a new picker.
 */
package com.android.zhongzhi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.zhongzhi.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * date time picker util
 *
 */

public class DateTimePickerUtil {
    /**
     * Selects the wheels for the range-aware picker. Each constant enables a leading run of the
     * year, month, day, hour, minute, second sequence, so TYPE_yyyy_MM_dd turns on the first three
     * wheels and leaves the time wheels off.
     */
    public enum FormatType {
        TYPE_yyyy, // year
        TYPE_yyyy_MM, //year month
        TYPE_yyyy_MM_dd, //year month day
        TYPE_yyyy_MM_dd_HH, //year month day hour
        TYPE_yyyy_MM_dd_HH_mm, //year month day hour minute
        TYPE_yyyy_MM_dd_HH_mm_ss //year month day hour minute second
    }

    /**
     * show date time picker
     *
     * @param focusDate 默认显示日期
     * @param showHourMinute 是否显示时和分
     */
    public static void showDateTimePicker(Context context,
                                          Calendar focusDate,
                                          boolean showHourMinute,
                                          OnTimeSelectListener listener) {
        //设置时间选择器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, showHourMinute, showHourMinute, false})
                .setCancelText(context.getResources().getString(R.string.qu_xiao))//取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.tips_dialog_txt_queding))//确认按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isDialog(false)
                .setSubmitColor(context.getResources().getColor(R.color.color_4499ff))
                .setCancelColor(context.getResources().getColor(R.color.color_999999));

        // The flag array passed to setType above is ordered year, month, day, hour, minute,
        // second. So showHourMinute toggles the fourth and fifth wheels together while seconds
        // stay hidden. A null focusDate leaves the initial date to the builder.
        if (focusDate != null) {
            pickerBuilder.setDate(focusDate);//需注意应在setRangDate()之前调用
        }

        // build() has to come after every builder setting, because the view is created from the
        // values collected up to this point.
        TimePickerView pvTime = pickerBuilder.build();
        Dialog mDialog = pvTime.getDialog();
        // The bottom layout and slide animation are applied only when the picker exposes a Dialog;
        // when getDialog() returns null the view is shown as built, without these adjustments.
        if (mDialog != null) {
            // Full width, content height, gravity BOTTOM and zero side margins make the wheel
            // panel span the screen edge to edge along the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            // getWindow() can return null, and in that case the animation and gravity are skipped
            // rather than failing.
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Called only after the layout and window changes, so the first appearance already uses
        // them.
        pvTime.show();
    }

    /**
     * show year and month picker
     *
     * @param focusDate 默认显示日期
     */
    public static void showDateWithoutDayPicker(Context context,
                                                Calendar focusDate,
                                                OnTimeSelectListener listener) {

        // Same setup as the hour/minute picker but with only the year and month wheels, and no
        // date range is applied.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, false, false, false, false}) //只显示年月
                .setCancelText(context.getResources().getString(R.string.qu_xiao))//取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.tips_dialog_txt_queding))//确认按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isDialog(false)//是否显示为对话框样式
                .setSubmitColor(context.getResources().getColor(R.color.color_4499ff))
                .setCancelColor(context.getResources().getColor(R.color.color_999999));

        if (focusDate != null) {
            pickerBuilder.setDate(focusDate);//需注意应在setRangDate()之前调用
        }

        // From here on, the build, bottom layout and show steps mirror the other two display
        // methods, so presentation changes need to be made in all three to keep them consistent.
        TimePickerView pvTime = pickerBuilder.build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }


    /**
     * 动态设置时间范围
     */

    //默认类型为 "yyyy-MM-dd HH:mm:ss"
    public static void showDateTimePicker(Context context,
                                          Calendar focusDate,
                                          Calendar startDate,
                                          Calendar endDate,
                                          OnTimeSelectListener listener) {
        // Delegates with TYPE_yyyy_MM_dd_HH_mm_ss, so all six wheels show. A null startDate or
        // endDate means no range is applied.
        showDateTimePicker(context, focusDate, startDate, endDate, FormatType.TYPE_yyyy_MM_dd_HH_mm_ss, listener);
    }

    /**
     * @param focusData 默认显示日期
     * @param startDate 设置范围的时间
     * @param endDate   设置范围的时间
     * @param formatType 显示的时间字段
     */
    public static void showDateTimePicker(Context context,
                                          Calendar focusData,
                                          Calendar startDate,
                                          Calendar endDate,
                                          FormatType formatType,
                                          OnTimeSelectListener listener) {
        boolean[] types = new boolean[]{true, true, true, true, true, true}; //默认全部显示
        // Switching on a null formatType throws NullPointerException, so callers must pass a
        // constant. Each case replaces types with a fresh array; for example, TYPE_yyyy_MM_dd_HH
        // gives {true, true, true, true, false, false}, showing wheels down to the hour.
        switch (formatType) {
            case TYPE_yyyy:
                types = new boolean[]{true, false, false, false, false, false};
                break;
            case TYPE_yyyy_MM:
                types = new boolean[]{true, true, false, false, false, false};
                break;
            case TYPE_yyyy_MM_dd:
                types = new boolean[]{true, true, true, false, false, false};
                break;
            case TYPE_yyyy_MM_dd_HH:
                types = new boolean[]{true, true, true, true, false, false};
                break;
            case TYPE_yyyy_MM_dd_HH_mm:
                types = new boolean[]{true, true, true, true, true, false};
                break;
            case TYPE_yyyy_MM_dd_HH_mm_ss:
            default:
                types = new boolean[]{true, true, true, true, true, true};
                break;
        }

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, listener)
                .setType(types)
                .setCancelText(context.getResources().getString(R.string.qu_xiao))//取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.tips_dialog_txt_queding))//确认按钮文字
                .setSubCalSize(14)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isDialog(false)//是否显示为对话框样式
                .setSubmitColor(context.getResources().getColor(R.color.color_4499ff))
                .setCancelColor(context.getResources().getColor(R.color.color_999999));

        if (focusData != null) {
            pickerBuilder.setDate(focusData);//需注意应在setRangDate()之前调用
        }

        // The range is applied only when both bounds are non-null; passing just one leaves the
        // picker unbounded on both sides.
        if (startDate != null && endDate != null) {
            pickerBuilder.setRangDate(startDate, endDate);
        }

        TimePickerView pvTime = pickerBuilder.build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

}
