/*
 * A dialog that shows labels on a CycleWheelView and reports the chosen index through
 * OnCustomDialogListener when OK is pressed. The layout passed in must contain btn_dialog_ok and
 * cycleWheelView. The wheel is preset to the given position, and its selection callback keeps
 * positions current. Pressing the button passes positions to backI and dismisses the dialog.
 */
package com.android.zhongzhi.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.zhongzhi.R;

import java.util.List;

public class BiZhongDialog extends Dialog {

    Context context;

    // 确定按钮
    private Button btn;

    private CycleWheelView cycleWheelView;

    // 自定义Dialog监听器
    private OnCustomDialogListener customDialogListener;

    List<String> list;

    /**
     * The initial wheel index from the constructor; setSelection uses it in onCreate.
     */
    private int position=0;

    String rlabel;

    /**
     * Starts at 100 and changes only when the wheel reports a selection. If no selection is
     * reported before OK is pressed, backI receives 100.
     */
    int positions=100;

    /**
     * The constructor always overwrites this default with its layoutRes argument.
     */
    int layoutRes = R.layout.dialog_custom;

    public BiZhongDialog(Context context, List<String> list, int layoutRes, OnCustomDialogListener customDialogListener,int position) {
        super(context);
        this.context = context;
        this.list = list;
        this.position = position;
        this.customDialogListener = customDialogListener;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        btn = (Button) findViewById(R.id.btn_dialog_ok);
        cycleWheelView = (CycleWheelView) findViewById(R.id.cycleWheelView);

        cycleWheelView.setLabels(list);
        cycleWheelView.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                positions=position;
            }
        });

        // The listener is attached before this call, so any selection event that setSelection
        // raises is already recorded in positions.
        cycleWheelView.setSelection(position);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                customDialogListener.backI(positions);
                dismiss();
            }
        });
    }

    public interface OnCustomDialogListener {
        public void backI(int s);
    }
}
