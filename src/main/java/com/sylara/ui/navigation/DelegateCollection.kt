/*
 * Keeps delegates of one kind in the order they were added; the last one is current and is the
 * only one given events. Removing it makes the one added before it current again.
 */
package com.sylara.ui.navigation

import com.sylara.core.logging.Logger
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.navigation.delegates.NavigationDelegate

class DelegateCollection<TDelegate : NavigationDelegate> {
    /**
     * Returns the backing list itself, so later adds and removes show through it.
     */
    val delegates: List<TDelegate>
        get() = internalFlowFragments
    private val internalFlowFragments = ArrayList<TDelegate>()
    fun add(delegateToAdd: TDelegate) {
        internalFlowFragments.add(delegateToAdd)
    }

    fun remove(delegateTo: TDelegate) {
        // Removes only the first equal entry and does nothing if it is absent.
        internalFlowFragments.remove(delegateTo)
    }

    val current: TDelegate?
        get() = if (internalFlowFragments.any()) {
            internalFlowFragments.last()
        } else {
            null
        }

    fun handleWithCurrent(event: NavigationEvent) {
        val current = current
        if (current != null) {
            current.handle(event)
        } else {
            // With no delegate, the event is logged as an error and dropped.
            Logger.e(IllegalStateException("No navigationDelegate to handle ${event.transition} event"))
        }
    }
}
