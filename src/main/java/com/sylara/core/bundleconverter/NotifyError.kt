/*
 * Logs converter errors at error level without throwing, so callers carry on with fallback values.
 */
package com.sylara.core.bundleconverter

import android.util.Log

fun notifyError(message: String) {
    Log.e("ExTimber.notifyError", message)
}
