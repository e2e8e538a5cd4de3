/*
 * Handles PUSH and BACK transitions. Push instantiates the named fragment class with the event's
 * arguments and adds it over the current one as a back stack entry, animated when the event asks
 * for it. Back pops one entry, but when only one or none is left it sends a DISMISS event to the
 * shared navigation handler.
 */
package com.sylara.ui.navigation.delegates

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sylara.app.R
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.navigation.getNavigationHandler

class PushDelegate(activity: Activity,
                   fManager: FragmentManager,
                   containerId: Int) : NavigationDelegate(activity, fManager, containerId) {

    override fun handle(event: NavigationEvent) {
        return when (event.transition) {
            Transition.PUSH -> push(event)
            Transition.BACK -> back(event)
            else -> throw RuntimeException("PushDelegate is unable to handle ${event.transition} event")
        }
    }

    fun push(event: NavigationEvent) {
        // NO_SCREEN means nothing to show, so no transaction is made.
        if ("NO_SCREEN" == event.fragmentName) {
            return
        }

        // fragmentName must be a fully qualified Fragment class name, or instantiation throws.
        val toStartFragment = Fragment.instantiate(this.activity, event.fragmentName, event.args)

        val transaction = manager.beginTransaction()

        if (event.animated) {
            transaction.setCustomAnimations(R.anim.push, R.anim.fade_out, R.anim.dummy, R.anim.back)
        }

        transaction.addToBackStack(event.fragmentName)
        transaction.add(contentViewId, toStartFragment, toStartFragment.javaClass.simpleName)
        transaction.commit()
    }

    fun back(backEvent: NavigationEvent) {
        if (manager.backStackEntryCount > 1) {
            manager.popBackStackImmediate()
        } else {
            getNavigationHandler().handle(NavigationEvent(Transition.DISMISS))
        }
    }
}
