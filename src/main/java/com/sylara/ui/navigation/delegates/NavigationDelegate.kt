/*
 * Base for delegates that each serve some navigation transitions on one fragment manager and
 * container view.
 */
package com.sylara.ui.navigation.delegates

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.fragments.base.BaseNavigationFragment

abstract class NavigationDelegate(val activity: Activity,
                                  val manager: FragmentManager,
                                  val contentViewId: Int) {

    abstract fun handle(event: NavigationEvent)

    protected fun getCurrentNavigationFragment(): BaseNavigationFragment? {
        // Null when the container is empty; any fragment there that is not a
        // BaseNavigationFragment makes the cast throw.
        return manager.findFragmentById(contentViewId) as BaseNavigationFragment?
    }
}
