// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie chart with their colours and how
// their values are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Slice i is drawn in colour i, the colours repeating when there are fewer colours than slices.
 * Values are drawn outside their slice at the end of a two-part line: the first part runs
 * outward from part1OffsetPercentage % of the radius to (1 + part1Length) radii, the second runs
 * part2Length radii sideways.
 */
public class PieDataSet {

    /** Where slice values go; the app only puts them outside the slices. */
    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    final List<PieEntry> entries;
    final String label;
    List<Integer> colors = new ArrayList<>();
    boolean drawValues = true;
    float sliceSpace;
    float valueLinePart1Length = 0.3f;
    float valueLinePart2Length = 0.4f;
    float valueLinePart1OffsetPercentage = 75f;
    int valueLineColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(Color.GRAY);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            this.colors = colors;
        }
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /** Gap between neighbouring slices, in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /** Accepted; the stand-in chart does not highlight slices. */
    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        valueLinePart1OffsetPercentage = percentage;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
