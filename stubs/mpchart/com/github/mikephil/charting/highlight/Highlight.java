// Stand-in for MPAndroidChart's Highlight: a selected value of a chart. The stand-in chart has no
// selection, so this only names the type.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
