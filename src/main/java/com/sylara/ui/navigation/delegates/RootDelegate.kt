/*
 * Handles OPEN_TAB by unwinding the back stack to its first entry; any other transition throws.
 */
package com.sylara.ui.navigation.delegates

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent

class RootDelegate(activity: Activity,
                   manager: FragmentManager,
                   contentViewId: Int) : NavigationDelegate(activity, manager, contentViewId) {

    override fun handle(event: NavigationEvent) {
        return when (event.transition) {
            Transition.OPEN_TAB -> reset()
            else -> throw RuntimeException("RootDelegate is unable to handle ${event.transition} event")
        }
    }

    // Pops everything above the first back stack entry
    private fun reset() {
        if (manager.backStackEntryCount > 1) {
            // The range is read once before any pop and runs count minus one times; for example,
            // with 4 entries it pops 3, leaving the root.
            for (index in 2..manager.backStackEntryCount) {
                manager.popBackStackImmediate()
            }
        }
    }
}
