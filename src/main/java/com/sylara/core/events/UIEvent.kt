/*
 * Base for events whose fire posts them to the UI bus from the main looper.
 */
package com.sylara.core.events

import android.os.Handler
import android.os.Looper

abstract class UIEvent {
    private val handler = Handler(Looper.getMainLooper())

    fun fire() {
        handler.post { bus.post(this) }
    }

    companion object {
        const val Bus = "UI"
    }
}
