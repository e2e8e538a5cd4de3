/*
 * Resource helpers based on the app context: drawable ids become android.resource URIs, and dp
 * values become pixels.
 */
package com.sylara.app.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.util.TypedValue;

import com.sylara.app.App;

public class DrawingUtils {

    static public String drawableIdToUri(int drawableId) {
        Resources res = App.getContext().getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                res.getResourcePackageName(drawableId) + '/' +
                res.getResourceTypeName(drawableId) + '/' +
                res.getResourceEntryName(drawableId);
    }

    /**
     * This is an instance method, unlike drawableIdToUri. It scales by the current display
     * density, so 10 dp on a density-2 screen gives 20.
     */
    public float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getContext().getResources().getDisplayMetrics());
    }
}
