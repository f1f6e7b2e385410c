package com.android.zhongzhi.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.zhongzhi.R;

import java.util.List;

/**
 * Wheel picker dialog over a list of labels. Like BiZhongDialog, the layout must contain
 * btn_dialog_ok and cycleWheelView. OK hands the index of the label in the middle of the wheel to
 * the listener; it starts at the first label.
 */
public class CustomDialog extends Dialog {

    private List<String> list;
    private int layoutRes;
    private OnCustomDialogListener customDialogListener;
    private int position = 0;

    public CustomDialog(Context context, List<String> list, int layoutRes, OnCustomDialogListener customDialogListener) {
        super(context);
        this.list = list;
        this.layoutRes = layoutRes;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        CycleWheelView wheel = (CycleWheelView) findViewById(R.id.cycleWheelView);
        wheel.setLabels(list);
        wheel.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String label) {
                position = index;
            }
        });
        findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogListener.backI(position);
                dismiss();
            }
        });
    }

    public interface OnCustomDialogListener {
        void backI(int position);
    }
}
