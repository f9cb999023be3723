package com.drarinex.drarinex.utils;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the screen density of the device.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
