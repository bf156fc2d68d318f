// Stand-in for MPAndroidChart's Utils (v3.1.0 API), written for this project; only the members its code calls.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class Utils {

    private static DisplayMetrics sMetrics;

    private Utils() {
    }

    /** Charts call this with their context so dp values follow the app's display. */
    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }
}
