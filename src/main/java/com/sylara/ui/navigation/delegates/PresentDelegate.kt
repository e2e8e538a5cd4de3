/*
 * Handles PRESENT and DISMISS transitions by stacking fragments in the container and unwinding
 * them. A normal present wraps the named screen in a PresenterNavigationFragment. The screen
 * mapped to shell_navigation_tab_host is instead instantiated directly with the event's arguments
 * and no animation. Each present adds a back stack entry named after the screen; dismiss pops one
 * entry or finishes the activity.
 */
package com.sylara.ui.navigation.delegates

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sylara.app.R
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.fragments.PresenterNavigationFragment
import com.sylara.ui.navigation.ScreenMapper

class PresentDelegate(activity: Activity,
                      manager: FragmentManager,
                      contentViewId: Int) : NavigationDelegate(activity, manager, contentViewId) {

    override fun handle(event: NavigationEvent) {
        return when (event.transition) {
            Transition.PRESENT -> present(event)
            Transition.DISMISS -> dismiss(event)
            else -> throw RuntimeException("PresentDelegate is unable to handle ${event.transition} event")
        }
    }

    private fun present(event: NavigationEvent) {
        // NO_SCREEN marks a present with nothing to show, so no transaction is made.
        if ("NO_SCREEN" == event.fragmentName) {
            return
        }

        if(event.fragmentName == ScreenMapper.current.get("shell_navigation_tab_host")) {
            presentTabHost(event)
            return
        }

        val currentToPresent = Fragment.instantiate(this.activity, PresenterNavigationFragment::class.java.name,
                PresenterNavigationFragment.presenterBundle(event.fragmentName, event.args))

        val transaction = manager.beginTransaction()
        transaction.addToBackStack(event.fragmentName)

        if (event.animated) {
            transaction.setCustomAnimations(R.anim.push, R.anim.fade_out, R.anim.dummy, R.anim.back)
        }

        // The fragment is added rather than replaced, so the presenting screen stays underneath
        // and reappears when this entry is popped.
        transaction.add(contentViewId, currentToPresent, currentToPresent.javaClass.simpleName)
        transaction.commit()
    }

    private fun presentTabHost(event: NavigationEvent) {
        val fragmentName = ScreenMapper.current.get("shell_navigation_tab_host")
        val fragmentClass = fragmentName
        val bundle = event.args

        val currentToPresent = Fragment.instantiate(this.activity, fragmentClass, bundle)
        val transaction = manager.beginTransaction()
        transaction.addToBackStack(event.fragmentName)

        transaction.add(contentViewId, currentToPresent, currentToPresent.javaClass.simpleName)
        transaction.commit()
    }

    fun dismiss(dismissEvent: NavigationEvent) {
        // The last remaining entry is never popped; with one entry or none, the whole activity
        // closes instead.
        if (manager.backStackEntryCount > 1) {
            manager.popBackStackImmediate()
        } else {
            this.activity.finish()
        }
    }
}
