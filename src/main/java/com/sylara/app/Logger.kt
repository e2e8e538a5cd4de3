/*
 * Every logged message goes to the Android log at error level and is also recorded in Crashlytics
 * as a non-fatal IllegalStateException.
 */
package com.sylara.app

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger {
    fun log(msg: String) {
        Log.e(LOGGER_TAG, msg)
        FirebaseCrashlytics.getInstance().recordException(IllegalStateException(msg))
    }

    fun e(format: String, vararg params: Any?) {
        // Null arguments are printed as "is null" before formatting.
        val msg = params.map { param -> if (param is String) param else param?.toString() ?: "is null" }
        log(String.format(format, *msg.toTypedArray()))
    }

    fun e(msg: Any?) {
        if (msg == null) return
        log(msg.toString())
    }

    private const val LOGGER_TAG = "### JT"
}
