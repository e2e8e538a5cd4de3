/*
 * Keeps delegates of one kind in registration order and sends each event to the most recently
 * added one, or logs an error when none is registered.
 */
package com.sylara.navigation.ui.navigation

import com.sylara.dependencies.logging.Logger
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.navigation.delegates.NavigationDelegate

class DelegateCollection<TDelegate : NavigationDelegate> {
    val delegates = mutableListOf<TDelegate>()

    fun add(delegateToAdd: TDelegate) {
        delegates.add(delegateToAdd)
    }

    /**
     * Removes only the first equal entry.
     */
    fun remove(delegateTo: TDelegate) {
        delegates.remove(delegateTo)
    }

    /**
     * The last added delegate wins; null when the list is empty.
     */
    fun getCurrent() = delegates.lastOrNull()

    fun handleWithCurrent(event: NavigationEvent) {
        val current = getCurrent()

        if (current != null) {
            current.handle(event)

        } else {
            Logger.e(IllegalStateException("No navigationDelegate to handle ${event.transition} event"))
        }
    }
}
