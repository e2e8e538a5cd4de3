/*
 * Keeps one Activity class in a process-wide atomic slot that any thread can set or read; each set
 * overwrites the last, and nothing here resets it to null.
 */
package io.intercom.android.sdk.m5.navigation

import android.app.Activity
import java.util.concurrent.atomic.AtomicReference

internal object BackstackManager {
    private val backstackItem = AtomicReference<Class<out Activity>?>(null)

    fun setBackstackItem(activityClass: Class<out Activity>) {
        backstackItem.set(activityClass)
    }

    fun getBackstackItem(): Class<out Activity>? {
        return backstackItem.get()
    }

    /**
     * True after any set call, since the slot starts null.
     */
    fun hasBackstackItem(): Boolean {
        return backstackItem.get() != null
    }
}
