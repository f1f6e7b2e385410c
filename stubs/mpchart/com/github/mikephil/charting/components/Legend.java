// Stand-in for MPAndroidChart's Legend: the key of a pie chart, one row per slice with a form in
// the slice's colour and the slice's label.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Laid out as a column at the chart's right, centred vertically: the one placement the app asks
 * for. Sizes and offsets are in dp. Zero-value slices get a row too.
 */
public class Legend {
    private static final float FORM_TO_TEXT = 5f;

    public enum LegendForm {
        CIRCLE, LINE
    }

    public enum LegendVerticalAlignment {
        CENTER
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LegendForm form = LegendForm.CIRCLE;
    private float formSize = 8f;
    private float formLineWidth = 3f;
    private boolean drawInside;
    private float yEntrySpace;
    private float xOffset = 5f;
    private float yOffset;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    /** Stroke width of the LINE form. */
    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    /** With false the chart keeps the legend's width free of the pie. */
    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }

    /** Accepted; it spaces entries along a row and the legend is a column. */
    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    /** Distance of the column from the chart's right edge. */
    public void setXOffset(float offset) {
        xOffset = offset;
    }

    /** Moves the column down (up when negative). */
    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    /** Width the pie must leave free at the right: none when the legend is drawn inside. */
    public float reservedWidth(PieDataSet set, float density) {
        return drawInside ? 0 : width(set, density) + xOffset * density;
    }

    private float width(PieDataSet set, float density) {
        paint.setTextSize(textSize * density);
        float text = 0;
        for (PieEntry entry : set.getEntries()) {
            if (entry.getLabel() != null) {
                text = Math.max(text, paint.measureText(entry.getLabel()));
            }
        }
        return (formSize + FORM_TO_TEXT) * density + text;
    }

    /** Draws the column inside right, between top and bottom. */
    public void draw(Canvas canvas, PieDataSet set, float right, float top, float bottom, float density) {
        List<PieEntry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        float x = right - xOffset * density - width(set, density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float form = formSize * density;
        float rowHeight = Math.max(metrics.descent - metrics.ascent, form);
        float gap = yEntrySpace * density;
        float y = (top + bottom - entries.size() * (rowHeight + gap) + gap) / 2 + yOffset * density;
        for (int i = 0; i < entries.size(); i++) {
            float centerY = y + rowHeight / 2;
            paint.setColor(set.getColor(i));
            if (this.form == LegendForm.CIRCLE) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + form / 2, centerY, form / 2, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(formLineWidth * density);
                canvas.drawLine(x, centerY, x + form, centerY, paint);
            }
            String label = entries.get(i).getLabel();
            if (label != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                canvas.drawText(label, x + form + FORM_TO_TEXT * density,
                        centerY - (metrics.ascent + metrics.descent) / 2, paint);
            }
            y += rowHeight + gap;
        }
    }
}
