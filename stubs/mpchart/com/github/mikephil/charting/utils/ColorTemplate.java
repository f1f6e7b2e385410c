// Stand-in for MPAndroidChart's ColorTemplate: ready-made colour lists for chart slices. The
// palettes are this stand-in's own choice.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xFF4E79A7, 0xFFF28E2B, 0xFFE15759, 0xFF76B7B2, 0xFF59A14F};
    public static final int[] JOYFUL_COLORS = {0xFFEDC948, 0xFFB07AA1, 0xFFFF9DA7, 0xFF9C755F, 0xFFBAB0AC};
    public static final int[] COLORFUL_COLORS = {0xFF1B9E77, 0xFFD95F02, 0xFF7570B3, 0xFFE7298A, 0xFF66A61E};
    public static final int[] LIBERTY_COLORS = {0xFFA6CEE3, 0xFF1F78B4, 0xFFB2DF8A, 0xFF33A02C, 0xFFFB9A99};
    public static final int[] PASTEL_COLORS = {0xFFFBB4AE, 0xFFB3CDE3, 0xFFCCEBC5, 0xFFDECBE4, 0xFFFED9A6};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
