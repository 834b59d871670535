/*
 * A small replacement, written for this project, of the MPAndroidChart radar chart (outside code that
 * the package registries do not serve). Only the members the app calls are here.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    /**
     * dp to pixels with the display density of the system resources.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private Utils() {
    }
}
