/*
 * Routes SHOW_INAPP_MESSAGE navigation events to a ShowInAppMessageEvent fired with the event's
 * arguments, unless a registered filter rejects them. Callers register predicates through
 * withFilter before events arrive; filters pile up in order and are never removed. Any other
 * transition throws.
 */
package com.sylara.ui.navigation.delegates

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.sylara.app.R
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.events.ShowInAppMessageEvent

class InAppMessageDelegate(activity: Activity, manager: FragmentManager) : NavigationDelegate(activity, manager, R.id.root) {

    /**
     * Each filter gets the raw argument bundle, which may be null; with no filters, every message
     * is shown.
     */
    private var filters: MutableList<(Bundle?) -> Boolean> = ArrayList()

    override fun handle(event: NavigationEvent) {
        return when (event.transition) {
            Transition.SHOW_INAPP_MESSAGE -> showInappMessage(event)
            else -> throw RuntimeException("InAppMessageDelegate unable to handle ${event.transition} event")
        }
    }

    fun withFilter(givenFilter: (Bundle?) -> Boolean) {
        filters.add(givenFilter)
    }

    // The message is suppressed as soon as any filter matches its arguments
    private fun showInappMessage(event: NavigationEvent) {
        if (filters.none { filter -> filter(event.args) }) {
            ShowInAppMessageEvent(event.args).fire()
        }
    }
}
