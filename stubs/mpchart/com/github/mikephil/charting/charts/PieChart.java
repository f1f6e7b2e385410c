// Stand-in for MPAndroidChart's PieChart: a plain view that draws the slices of its PieData with
// Canvas.drawArc, sized in proportion to their values and coloured by the data set, plus the
// hole, the values, the entry labels and the legend as configured.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Slices start at the rotation angle (degrees clockwise from 3 o'clock) and go clockwise; entries
 * of zero or less draw no slice. Sizes and offsets are in dp, radii of the hole in percent of
 * the pie's radius. The chart does not react to touch, highlight or animate.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** With true, values are written as percent of the total. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** Space kept free around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Colour of the ring drawn around the hole, made translucent by the transparent circle alpha. */
    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Accepted; the chart has no center text. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Accepted; slices are always drawn first, the hole over them. */
    public void setDrawSlicesUnderHole(boolean enabled) {
    }

    /** Accepted; the chart is not dragged or rotated by touch. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    /** Accepted; the chart highlights nothing. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    /** Draws the chart at once, without animation. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + extraLeft * density;
        float top = getPaddingTop() + extraTop * density;
        float right = getWidth() - getPaddingRight() - extraRight * density;
        float bottom = getHeight() - getPaddingBottom() - extraBottom * density;
        legend.draw(canvas, set, right, top, bottom, density);
        right -= legend.reservedWidth(set, density);
        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.max(0, entry.getY());
        }
        if (total <= 0 || right <= left || bottom <= top) {
            return;
        }
        boolean drawValues = set.isDrawValuesEnabled();
        float part1 = drawValues ? set.getValueLinePart1Length() : 0;
        float part2 = drawValues ? set.getValueLinePart2Length() : 0;
        float radius = Math.min((right - left) / 2 / (1 + part1 + part2), (bottom - top) / 2 / (1 + part1));
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.max(0, entries.get(i).getY()) / total;
            if (sweep > gap) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        float labelRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.6f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * Math.max(0, entry.getY()) / total;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float cos = (float) Math.cos(mid);
                float sin = (float) Math.sin(mid);
                if (drawValues) {
                    float value = usePercentValues ? entry.getY() / total * 100 : entry.getY();
                    drawValue(canvas, set, data.formatValue(value), cx, cy, radius, cos, sin, density);
                }
                if (drawEntryLabels && entry.getLabel() != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(entryLabelColor);
                    paint.setTextSize(entryLabelTextSize * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(entry.getLabel(), cx + labelRadius * cos,
                            cy + labelRadius * sin - (paint.ascent() + paint.descent()) / 2, paint);
                }
            }
            angle += sweep;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws the value line of a slice whose middle points along (cos, sin), and the text at its end. */
    private void drawValue(Canvas canvas, PieDataSet set, String text, float cx, float cy, float radius,
                           float cos, float sin, float density) {
        float start = radius * set.getValueLinePart1OffsetPercentage() / 100;
        float elbow = radius * (1 + set.getValueLinePart1Length());
        float side = cos >= 0 ? 1 : -1;
        float elbowX = cx + elbow * cos;
        float elbowY = cy + elbow * sin;
        float endX = elbowX + side * radius * set.getValueLinePart2Length();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getValueLineColor());
        canvas.drawLine(cx + start * cos, cy + start * sin, elbowX, elbowY, paint);
        canvas.drawLine(elbowX, elbowY, endX, elbowY, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(data.getValueTextSize() * density);
        paint.setTextAlign(side > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, endX + side * 2 * density, elbowY - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
