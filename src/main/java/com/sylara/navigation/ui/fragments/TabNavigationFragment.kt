/*
 * Hosts a child navigation stack inside its own root FrameLayout, and on first creation pushes a
 * start fragment named in its arguments. tabBundle writes those arguments, and onViewCreated reads
 * them back under the same keys. The push happens only while the child fragment manager is empty,
 * so a stack the framework has restored is not pushed a second time.
 */
package com.sylara.navigation.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.sylara.core.Transition
import com.sylara.navigation.R
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.fragments.base.BaseNavigationFragment
import com.sylara.navigation.ui.navigation.delegates.PushDelegate

open class TabNavigationFragment : BaseNavigationFragment() {

    lateinit var pushDelegate:PushDelegate

    override fun getLayoutId(): Int { return R.layout.fragment_navigation_presenter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate is built here because it needs the inflated root view's id, so pushDelegate
        // must not be read before onViewCreated runs.
        pushDelegate = PushDelegate(getLifecycleActivity()!!, childFragmentManager, requireView().findViewById<FrameLayout>(R.id.root).id)

        val args = arguments

        if (childFragmentManager.fragments.isEmpty() && args != null && args.containsKey(FRAGMENT_TO_PRESENT_KEY)) {
            pushDelegate.push(NavigationEvent(Transition.PUSH).withTarget(args.getString(FRAGMENT_TO_PRESENT_KEY)!!)
                .withArgs(args.getBundle(FRAGMENT_ARGS_KEY)).animated())
        }

    }

    companion object {
        private const val FRAGMENT_TO_PRESENT_KEY = "FRAGMENT_TO_PRESENT_KEY"
        private const val FRAGMENT_ARGS_KEY = "FRAGMENT_ARGS_KEY"

        fun tabBundle(fragmentToPresent: String, fragmentArgs: Bundle): Bundle {
            return Bundle().apply {
                putString(FRAGMENT_TO_PRESENT_KEY, fragmentToPresent)
                putBundle(FRAGMENT_ARGS_KEY, fragmentArgs)
            }
        }
    }

}
