// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    public static float convertDpToPixel(float dp) {
        // Needs no init here; the library returns dp unchanged until Utils.init has run.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
