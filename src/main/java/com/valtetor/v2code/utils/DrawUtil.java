/*
 * Converts an alignment choice into the vertical shift to add to a text draw position, using a
 * Paint's FontMetricsInt. The shift lets a y coordinate mean the top, bottom or centre of the text
 * instead of its baseline.
 */
package com.valtetor.v2code.utils;

import android.graphics.Paint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  文字对齐
 */
public class DrawUtil {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALIGN_TOP, ALIGN_BOTTOM, ALIGN_CENTER, ALIGN_BASELINE})
    public @interface AlignType {
    }

    public static final int ALIGN_TOP = 1;
    public static final int ALIGN_BOTTOM = 1 << 1;
    /**
     * ALIGN_CENTER equals 3, the bits of TOP and BOTTOM combined, but the switch treats it as a
     * separate case.
     */
    public static final int ALIGN_CENTER = 1 << 1 | 1;
    public static final int ALIGN_BASELINE = 1 << 2;

    /**
     * With includePaddings set, the outer top/bottom metrics are used instead of ascent/descent.
     * Example: ascent -30 and descent 8 give TOP 30, BOTTOM -8 and CENTER -(-22)/2 = 11. BASELINE
     * and unknown values give 0.
     */
    public static int getTextDeltaY(Paint.FontMetricsInt metrics, @AlignType int alignType, boolean includePaddings) {
        int top = (includePaddings ? metrics.top : metrics.ascent);
        int bottom = (includePaddings ? metrics.bottom : metrics.descent);
        switch (alignType) {
            case ALIGN_TOP:
                return -top;
            case ALIGN_BOTTOM:
                return -bottom;
            case ALIGN_CENTER:
                return -(top + bottom) / 2;
            default:
                return 0;
        }
    }


}
