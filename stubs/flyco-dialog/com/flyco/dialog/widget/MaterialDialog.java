// Stand-in for FlycoDialog's MaterialDialog: a dialog with a title, a message and one to three
// buttons, built in code; each button calls its OnBtnClickL, or closes the dialog if it has none.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {
    private String title = "";
    private String content = "";
    private int btnNum = 2;
    private String[] btnTexts = new String[0];
    private OnBtnClickL[] btnListeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private LinearLayout root;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MaterialDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    /** Number of buttons, 1 to 3; the buttons are laid out left to right in btnText order. */
    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    /** Accepted for the callers' chains; the stand-in closes at once, without an exit animation. */
    public MaterialDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        return this;
    }

    /** Listeners for the buttons, in button order. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        btnListeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getContext().getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * dp);
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * dp);
        root.setBackground(bg);

        TextView titleTv = new TextView(getContext());
        titleTv.setText(title);
        titleTv.setTextSize(18);
        titleTv.setTextColor(0xFF333333);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleTv);

        TextView contentTv = new TextView(getContext());
        contentTv.setText(content);
        contentTv.setTextSize(15);
        contentTv.setTextColor(0xFF666666);
        contentTv.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(contentTv);

        LinearLayout btnRow = new LinearLayout(getContext());
        btnRow.setGravity(Gravity.END);
        // A btnNum outside 1 to 3 is clamped here, so 0 gives one button and 5 gives three.
        // FlycoDialog's btnNum throws an IllegalStateException for such counts instead.
        for (int i = 0; i < Math.max(1, Math.min(btnNum, 3)); i++) {
            final int index = i;
            TextView btn = new TextView(getContext());
            btn.setText(i < btnTexts.length ? btnTexts[i] : "");
            btn.setTextSize(15);
            btn.setTextColor(0xFF4499FF);
            btn.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < btnListeners.length && btnListeners[index] != null) {
                        btnListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            btnRow.addView(btn);
        }
        root.addView(btnRow);
        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        super.show();
        if (showAnim != null) {
            showAnim.playOn(root);
        }
    }
}
