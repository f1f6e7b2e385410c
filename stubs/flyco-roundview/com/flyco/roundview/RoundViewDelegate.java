// Stand-in for FlycoRoundView's RoundViewDelegate: keeps a rounded GradientDrawable as the view's
// background and lets callers change its fill and stroke colours.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounded background of a Round* view. A plain colour background set in the layout becomes the
 * fill; corners are rounded by 4dp and the stroke (1dp) shows once a stroke colour is set.
 */
public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private final float density;

    public RoundViewDelegate(View view) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
        drawable.setCornerRadius(4 * density);
        Drawable bg = view.getBackground();
        if (bg == null || bg instanceof ColorDrawable) {
            drawable.setColor(bg == null ? Color.TRANSPARENT : ((ColorDrawable) bg).getColor());
            view.setBackground(drawable);
        }
    }

    public void setBackgroundColor(int color) {
        drawable.setColor(color);
        apply();
    }

    public void setStrokeColor(int color) {
        drawable.setStroke(Math.max(1, Math.round(density)), color);
        apply();
    }

    private void apply() {
        if (view.getBackground() != drawable) {
            view.setBackground(drawable);
        }
        drawable.invalidateSelf();
    }
}
