// Stand-in for MPAndroidChart's Description: the chart's caption. The app only switches it off
// and never sets a text, so the stand-in chart has no caption to draw.
package com.github.mikephil.charting.components;

public class Description {

    /** Accepted; there is no caption text to show or hide. */
    public void setEnabled(boolean enabled) {
    }
}
