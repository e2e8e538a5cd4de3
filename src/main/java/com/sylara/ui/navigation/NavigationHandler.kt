/*
 * Routes navigation events to one of five delegate collections chosen by transition. add and
 * remove sort a delegate by its type in the order of the when branches, so a delegate matching
 * several types goes only into the first, and one matching none is ignored. handle posts its work
 * to the main looper, so events sent from any thread run later, in the order they were posted.
 * OPEN_TAB is given to the current root delegate first and then to the current open-tab delegate.
 * Transitions not listed are dropped without a log.
 */
package com.sylara.ui.navigation

import android.os.Handler
import android.os.Looper
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.events.UpdateCountersEvent
import com.sylara.ui.fragments.TabHostNavigationFragment.OpenTabDelegate
import com.sylara.ui.navigation.delegates.InAppMessageDelegate
import com.sylara.ui.navigation.delegates.NavigationDelegate
import com.sylara.ui.navigation.delegates.PresentDelegate
import com.sylara.ui.navigation.delegates.PushDelegate
import com.sylara.ui.navigation.delegates.RootDelegate

class NavigationHandler internal constructor() {
    private val openTabDelegates = DelegateCollection<OpenTabDelegate>()
    private val presentDelegates = DelegateCollection<PresentDelegate>()
    private val rootDelegates = DelegateCollection<RootDelegate>()
    private val pushDelegates = DelegateCollection<PushDelegate>()
    private val inAppMessageDelegates = DelegateCollection<InAppMessageDelegate>()
    var tabOpenDelegate: ((String) -> Unit)? = null
    val handler = Handler(Looper.getMainLooper())
    fun add(delegateToAdd: NavigationDelegate) {
        when (delegateToAdd) {
            is OpenTabDelegate -> openTabDelegates.add(delegateToAdd)
            is RootDelegate -> rootDelegates.add(delegateToAdd)
            is PresentDelegate -> presentDelegates.add(delegateToAdd)
            is PushDelegate -> pushDelegates.add(delegateToAdd)
            is InAppMessageDelegate -> inAppMessageDelegates.add(delegateToAdd)
        }
    }

    fun remove(delegateToRemove: NavigationDelegate) {
        when (delegateToRemove) {
            is OpenTabDelegate -> openTabDelegates.remove(delegateToRemove)
            is RootDelegate -> rootDelegates.remove(delegateToRemove)
            is PresentDelegate -> presentDelegates.remove(delegateToRemove)
            is PushDelegate -> pushDelegates.remove(delegateToRemove)
            is InAppMessageDelegate -> inAppMessageDelegates.remove(delegateToRemove)
        }
    }

    fun handle(event: NavigationEvent) {
        handler.post {
            if (event.transition === Transition.OPEN_TAB) {
                rootDelegates.handleWithCurrent(event)
                openTabDelegates.handleWithCurrent(event)
            } else if (listOf(Transition.DISMISS, Transition.PRESENT).contains(event.transition)) {
                presentDelegates.handleWithCurrent(event)
            } else if (listOf(Transition.BACK, Transition.PUSH).contains(event.transition)) {
                pushDelegates.handleWithCurrent(event)
            } else if (event.transition === Transition.SHOW_INAPP_MESSAGE) {
                inAppMessageDelegates.handleWithCurrent(event)
            }
        }
    }

    fun handleUpdateCounter(event: UpdateCountersEvent) {
        // Only the current open-tab delegate gets counter updates; with none, the update is
        // dropped without a log.
        handler.post { openTabDelegates.current?.handleUpdateCounters(event) }
    }
}
