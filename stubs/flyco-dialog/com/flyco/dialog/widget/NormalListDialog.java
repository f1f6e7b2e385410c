// Stand-in for FlycoDialog's NormalListDialog: a dialog with an optional title bar over a list of
// text items, built in code; a tap on an item calls the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * The chained setters only store style values; onCreate, which Dialog runs on first show(), builds
 * the rounded panel, optional title and item list from them, so later setter calls do not restyle
 * a dialog already shown. The window background is made transparent so the rounded corners show,
 * and its width is screen width times widthScale, e.g. 1080 px × 0.8 = 864 px. show() plays
 * showAnim on root after super.show() has created it, and item taps only reach the listener.
 */
public class NormalListDialog extends Dialog {
    private final String[] items;
    private String title = "";
    private boolean titleShow = true;
    private float titleTextSizeSp = 16;
    private int titleBgColor = 0xFF303030;
    private int itemPressColor = 0xFFE0E0E0;
    private int itemTextColor = 0xFF303030;
    private float itemTextSizeSp = 15;
    private float cornerRadiusDp = 5;
    private float widthScale = 0.8f;
    private BaseAnimatorSet showAnim;
    private OnOperItemClickL itemClickL;
    private LinearLayout root;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalListDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalListDialog titleTextSize_SP(float size) {
        titleTextSizeSp = size;
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        itemPressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float sizeSp) {
        itemTextSizeSp = sizeSp;
        return this;
    }

    /** Corner radius of the dialog in dp. */
    public NormalListDialog cornerRadius(float radiusDp) {
        cornerRadiusDp = radiusDp;
        return this;
    }

    /** Dialog width as a fraction of the screen width. */
    public NormalListDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public NormalListDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    /** Accepted for the callers' chains; the stand-in closes at once, without an exit animation. */
    public NormalListDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL itemClickL) {
        this.itemClickL = itemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float dp = getContext().getResources().getDisplayMetrics().density;
        final int pad = Math.round(14 * dp);
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(cornerRadiusDp * dp);
        root.setBackground(bg);

        if (titleShow) {
            TextView titleTv = new TextView(getContext());
            titleTv.setText(title);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
            titleTv.setTextColor(Color.WHITE);
            titleTv.setBackgroundColor(titleBgColor);
            titleTv.setPadding(pad, pad, pad, pad);
            root.addView(titleTv);
        }

        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                tv.setText(getItem(position));
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
                tv.setPadding(pad, pad, pad, pad);
                StateListDrawable itemBg = new StateListDrawable();
                itemBg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
                itemBg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
                tv.setBackground(itemBg);
                return tv;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickL != null) {
                    itemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(list);
        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(Math.round(getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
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
