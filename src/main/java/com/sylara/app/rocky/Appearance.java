/*
 * Converts dp to pixels using the display density, read once from the first context given and then
 * cached; e.g. 3 dp at density 1.5 is 4.5, rounded up to 5.
 */
package com.sylara.app.rocky;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.sylara.app.App;

public final class Appearance {
    private static float density;
    public static final float pressedbuttonAlpha = 0.6f;

    public static int dpToPx(int dp) {
        return dpToPx(App.getContext(), dp);
    }

    public static int dpToPx(Context context, int dp) {
        if (density == 0) {
            Resources res = context.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();

            density = metrics.density;
        }
        return (int) Math.ceil(dp * density);
    }

    public static int dpToPx(boolean isRetina, int dp) {
        // The retina flag doubles dp directly and ignores the cached density.
        return isRetina ? 2 * dp : dpToPx(dp);
    }
}
