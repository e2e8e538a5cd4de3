/*
 * Routes navigation events to the matching kind of delegate, with each kind held in its own
 * DelegateCollection where the last registered delegate is the one that acts. Fragments and hosts
 * add and remove themselves as they come and go. Events are posted to the main looper, so a caller
 * on any thread gets its handling later on the main thread. That handling goes to whatever
 * delegates are registered at that moment.
 */
package com.sylara.navigation.ui.navigation

import android.os.Handler
import android.os.Looper

import com.sylara.core.Transition
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.events.UpdateCountersEvent
import com.sylara.navigation.ui.fragments.TabHostNavigationFragment
import com.sylara.navigation.ui.navigation.delegates.InAppMessageDelegate
import com.sylara.navigation.ui.navigation.delegates.NavigationDelegate
import com.sylara.navigation.ui.navigation.delegates.PresentDelegate
import com.sylara.navigation.ui.navigation.delegates.PushDelegate
import com.sylara.navigation.ui.navigation.delegates.RootDelegate

@Suppress("MemberVisibilityCanBePrivate")
class NavigationHandler {
    val handler = Handler(Looper.getMainLooper())
    var tabOpenDelegate: ((tag: String) -> Unit)? = null
    private val openTabDelegates = DelegateCollection<TabHostNavigationFragment.OpenTabDelegate>()
    private val presentDelegates = DelegateCollection<PresentDelegate>()
    private val pushDelegates = DelegateCollection<PushDelegate>()
    private val rootDelegates = DelegateCollection<RootDelegate>()
    private val inAppMessageDelegates = DelegateCollection<InAppMessageDelegate>()

    /**
     * The first matching branch wins, so a delegate implementing several of these types goes into
     * one collection only, and a type matching none is ignored. remove checks in the same order,
     * so it finds the same collection.
     */
    fun add(delegateToAdd: NavigationDelegate) {
        when {
            delegateToAdd is TabHostNavigationFragment.OpenTabDelegate -> openTabDelegates.add(delegateToAdd)
            delegateToAdd is RootDelegate -> rootDelegates.add(delegateToAdd)
            delegateToAdd is PresentDelegate -> presentDelegates.add(delegateToAdd)
            delegateToAdd is PushDelegate -> pushDelegates.add(delegateToAdd)
            delegateToAdd is InAppMessageDelegate -> inAppMessageDelegates.add(delegateToAdd)
        }
    }

    fun remove(delegateToRemove: NavigationDelegate) {
        when {
            delegateToRemove is TabHostNavigationFragment.OpenTabDelegate -> openTabDelegates.remove(delegateToRemove)
            delegateToRemove is RootDelegate -> rootDelegates.remove(delegateToRemove)
            delegateToRemove is PresentDelegate -> presentDelegates.remove(delegateToRemove)
            delegateToRemove is PushDelegate -> pushDelegates.remove(delegateToRemove)
            delegateToRemove is InAppMessageDelegate -> inAppMessageDelegates.remove(delegateToRemove)
        }
    }

    fun handle(event: NavigationEvent) {
        handler.post {
            when {
                // OPEN_TAB goes to both the current root delegate and the current tab host, root
                // first.
                event.transition == Transition.OPEN_TAB -> {
                    rootDelegates.handleWithCurrent(event)
                    openTabDelegates.handleWithCurrent(event)
                }

                listOf(Transition.DISMISS, Transition.PRESENT).contains(event.transition) -> {
                    presentDelegates.handleWithCurrent(event)
                }

                listOf(Transition.BACK, Transition.PUSH).contains(event.transition) -> pushDelegates.handleWithCurrent(event)

                // Transitions not named in any branch are dropped without logging.
                event.transition == Transition.SHOW_INAPP_MESSAGE -> inAppMessageDelegates.handleWithCurrent(event)
            }
        }
    }

    fun handleUpdateCounter(event: UpdateCountersEvent) {
        handler.post {
            // Does nothing when no tab host is registered.
            openTabDelegates.getCurrent()?.handleUpdateCounters(event)
        }
    }
}
