/*
 * Builds an on-screen digit pad in a PopupWindow and sends its key presses into whichever
 * registered EditText last asked for it. registerEditText takes over the field's touches and shows
 * the pad. show records the field in target, and press then edits that field at its selection. The
 * popup is created once in the constructor and reused, so one instance serves several fields of
 * one activity. unregisterEditText gives a field back the system keyboard and hides the pad if
 * that field was the target.
 */
package com.android.zhongzhi.widget.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhongzhi.util.DisplayUtil;

/**
 * 数字键盘：registered EditTexts get this keyboard, shown at the bottom of the activity, instead
 * of the system one. Keys 0-9 insert at the cursor, "删除" deletes before it.
 */
public class NumberKeyboardBinder {

    private static final String DELETE = "删除";
    /**
     * Laid out three per row, which gives four rows; the empty entry becomes a blank cell to the
     * left of 0 that cannot be tapped.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final Activity activity;
    private final PopupWindow popup;
    private EditText target;

    public NumberKeyboardBinder(Activity activity) {
        this.activity = activity;
        LinearLayout keyboard = new LinearLayout(activity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.LTGRAY);
        int gap = DisplayUtil.dip2px(activity, 1);
        int keyHeight = DisplayUtil.dip2px(activity, 52);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, so row is always set before the first key
            // is added to it.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                keyboard.addView(row);
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(activity);
            keyView.setText(key);
            keyView.setTextSize(20);
            keyView.setGravity(Gravity.CENTER);
            // The blank key takes the pad's gray and gets no listener, so it reads as a gap.
            keyView.setBackgroundColor(key.length() == 0 ? Color.LTGRAY : Color.WHITE);
            if (key.length() > 0) {
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
            }
            // Width 0 with weight 1 splits each row into three equal keys; the 1 dp margins on the
            // top and sides let the gray background show through as grid lines.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, keyHeight, 1);
            lp.setMargins(gap, gap, gap, 0);
            row.addView(keyView, lp);
        }
        popup = new PopupWindow(keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns off the system keyboard for editText and shows this one when it is touched; if it
     * already has focus the keyboard is shown now. Registering again is harmless.
     */
    public void registerEditText(final EditText editText) {
        // setShowSoftInputOnFocus exists from API 21 on; below that, only the touch listener keeps
        // the system keyboard away.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        }
        // The touch is consumed here, so the EditText never opens the system keyboard itself.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release focuses the field and shows the pad, while every event, the
                // down included, is consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.requestFocus();
                    show(editText);
                }
                return true;
            }
        });
        // requestFocus is only tried when the field lacks focus; if it is refused, the pad is not
        // shown.
        if (editText.hasFocus() || editText.requestFocus()) {
            show(editText);
        }
    }

    public void unregisterEditText(EditText editText) {
        editText.setOnTouchListener(null);
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(true);
        }
        // Only the field the pad is typing into closes it; unregistering any other field leaves
        // the pad open.
        if (target == editText) {
            dismiss();
            target = null;
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    private void show(EditText editText) {
        target = editText;
        // Shows the popup only when it is hidden, so switching targets keeps the same popup; a
        // finishing activity gets no popup.
        if (!popup.isShowing() && !activity.isFinishing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void press(String key) {
        if (target == null) {
            return;
        }
        // A field with no cursor reports -1, which is clamped to 0; min and max below put a
        // selection made backwards in order.
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        if (DELETE.equals(key)) {
            if (start != end) {
                // A selection is removed whole; otherwise the one character before the cursor
                // goes, and nothing happens at position 0.
                target.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                target.getText().delete(start - 1, start);
            }
        } else {
            // A digit replaces any selection, or is inserted at the cursor when start equals end.
            target.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
