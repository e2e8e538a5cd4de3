/*
 * Converts dp values to pixels using the display density, read once and then kept for all later
 * calls.
 */
package com.sylara.core.utils;

import android.content.Context;
import android.content.res.Resources;

import com.sylara.core.AppBridge;
import com.sylara.core.sugar.Optional;

public final class Appearance {

    private static float density;

    public static int dpToPx(int dp) {
        return dpToPx(AppBridge.getContext(), dp);
    }

    public static int dpToPx(Context context, int dp) {
        // Density is cached on the first call; if the lookup chain yields no value, 2 is used
        // instead.
        if (density == 0) {
            density = Optional.of(context).map(Context::getResources).map(Resources::getDisplayMetrics).map(displayMetrics -> displayMetrics.density).get(2f);
        }
        // Rounds up: 3 dp at density 1.5 gives 4.5, which becomes 5 px.
        return (int) Math.ceil(dp * density);
    }
}
