/*
 * Logs conversion problems at error level under one fixed tag; callers carry on with a fallback
 * value.
 */
package com.sylara.bundleconverter

import android.util.Log

internal fun notifyError(message: String) {
    Log.e("ExTimber.notifyError", message)
}
