package com.sylara.core.ui.utils

import android.content.Context
import android.content.Intent

/**
 * Handles an incoming intent (a deep link); true when it was this handler's.
 */
interface IntentHandler {
    fun handle(context: Context, intent: Intent): Boolean
}
