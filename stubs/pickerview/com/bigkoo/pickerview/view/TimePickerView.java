// Stand-in for Android-PickerView's TimePickerView: a dialog with one wheel per shown date field
// (year to second) under a cancel/confirm bar; confirm reports the picked Date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** 年 月 日 时 分 秒 */
    private static final String[] UNITS = {"\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206", "\u79d2"};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final WheelView[] wheels = new WheelView[6];
    /** Value of each wheel's first item. */
    private final int[] first = {1900, 1, 1, 0, 0, 0};

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Calendar focus = options.date != null ? options.date : Calendar.getInstance();
        int[] last = {2100, 12, 31, 23, 59, 59};
        if (options.startDate != null && options.endDate != null) {
            first[0] = options.startDate.get(Calendar.YEAR);
            last[0] = options.endDate.get(Calendar.YEAR);
        }
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);

        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(options.cancelText, options.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = button(options.submitText, options.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (options.listener != null) {
                    options.listener.onTimeSelect(pickedDate().getTime(), v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar);

        // The wheels' items are fixed once here, so the day wheel always lists 1 to 31 and only
        // the year wheel follows the range. The library's picker refills the month and day wheels
        // as the year and month change; pickedDate makes up for this by cutting the day to the
        // month's length and clamping to the range.
        LinearLayout wheelRow = new LinearLayout(options.context);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            List<String> items = new ArrayList<>();
            for (int value = first[i]; value <= last[i]; value++) {
                // Each item carries its unit in its own text: for example, 5 on the month wheel
                // gives "05月". The library instead shows the unit as a label beside the wheel.
                items.add((value < 10 ? "0" + value : String.valueOf(value)) + UNITS[i]);
            }
            WheelView wheel = new WheelView(options.context);
            wheel.setTextSize(options.contentTextSize);
            wheel.setCyclic(options.cyclic);
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            int value = focus.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheel.setCurrentItem(Math.max(0, Math.min(items.size() - 1, value - first[i])));
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        container.addView(wheelRow);

        FrameLayout root = new FrameLayout(options.context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(options.context);
        int pad = Math.round(12 * options.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(options.buttonTextSize);
        return tv;
    }

    /**
     * The focus date with the shown fields replaced by the wheels' values; the day is cut to the
     * month's length and the result kept inside the range, if one was set.
     */
    private Calendar pickedDate() {
        Calendar c = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = wheels[i] != null ? first[i] + wheels[i].getCurrentItem() : c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        c.set(v[0], v[1] - 1, 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.startDate != null && c.before(options.startDate)) return (Calendar) options.startDate.clone();
        if (options.endDate != null && c.after(options.endDate)) return (Calendar) options.endDate.clone();
        return c;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The panel holding the bar and the wheels; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }
}
