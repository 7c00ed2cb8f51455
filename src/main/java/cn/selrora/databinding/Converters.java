/*
 * Static helpers for binding expressions: array to list, boolean to 1 or 0, and a pair of inverse
 * mappings between a float factor in start..end and a ProgressBar's integer progress out of
 * getMax().
 */
package cn.selrora.databinding;

import android.widget.ProgressBar;

import androidx.databinding.InverseMethod;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Converters {

    public static <T> List<T> convertArrayToList(T[] array) {
        return Arrays.asList(array);
    }

    // 通过 Factor 求 progress
    @InverseMethod("toFactor")
    public static int toProgress(ProgressBar progressBar, float start, float end, float factor) {
        // Example: start 0.5, end 2.0, max 100, factor 1.25 gives diff 1.5, then (0.75 / 1.5) *
        // 100 = 50.
        final float diff = end - start;
        return Math.round((factor - start) / diff * progressBar.getMax());
    }

    // 通过 progress 求 Factor
    public static float toFactor(ProgressBar progressBar, float start, float end, int progress) {
        final float diff = end - start;
        // The 1.0f forces float division. Progress 50 of 100 gives 0.5, and 0.5 * 1.5 + 0.5 =
        // 1.25, inverting toProgress.
        float factor = 1.0f * progress / progressBar.getMax();
        return factor * diff + start;
    }

    public static int convertBooleanToInt(boolean value) {
        return value ? 1 : 0;
    }
}
