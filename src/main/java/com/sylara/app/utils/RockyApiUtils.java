/*
 * Tells whether the running SDK level is at least versionCode.
 */
package com.sylara.app.utils;

import android.os.Build;

public class RockyApiUtils {
    public static boolean isCompatWith(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }
}
