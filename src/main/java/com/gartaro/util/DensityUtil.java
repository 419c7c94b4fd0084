package com.gartaro.util;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the current display, rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
        // plus 0.5 gives 17 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also carries the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
