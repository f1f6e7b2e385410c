// Stand-in for MPAndroidChart's PercentFormatter: writes a percentage with one decimal.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("0.0");

    /** 12.345f gives "12.3 %". */
    public String format(float percent) {
        return format.format(percent) + " %";
    }
}
