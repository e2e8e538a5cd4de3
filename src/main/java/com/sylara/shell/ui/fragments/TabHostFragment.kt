/*
 * Hosts nested navigation inside this fragment's root view. Two delegates are built on the child
 * fragment manager once the view exists, and they are registered with the navigation handler only
 * while the fragment is started.
 */
package com.sylara.shell.ui.fragments

import android.os.Bundle
import android.view.View
import com.sylara.ui.fragments.PresenterNavigationFragment
import com.sylara.ui.navigation.ScreenMapper
import com.sylara.ui.navigation.delegates.PresentDelegate
import com.sylara.ui.navigation.delegates.RootDelegate
import com.sylara.ui.navigation.getNavigationHandler

class TabHostFragment : PresenterNavigationFragment() {

    private lateinit var rootDelegate: RootDelegate
    private lateinit var presentDelegate: PresentDelegate

    /**
     * Looked up from the current screen mapping on each read, so it is null when the key has no
     * entry.
     */
    override val fragmentToPresent: String? get() = ScreenMapper.current["shell_navigation_tab_host"]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presentDelegate = PresentDelegate(requireActivity(), childFragmentManager, binding.root.id)
        rootDelegate = RootDelegate(requireActivity(), childFragmentManager, binding.root.id)
    }

    override fun onStart() {
        super.onStart()
        // Relies on onViewCreated having run first to initialise both lateinit delegates.
        getNavigationHandler().add(presentDelegate)
        getNavigationHandler().add(rootDelegate)
    }

    /**
     * The delegates are removed before super.onStop, so no navigation reaches them once the
     * fragment stops.
     */
    override fun onStop() {
        getNavigationHandler().remove(presentDelegate)
        getNavigationHandler().remove(rootDelegate)
        super.onStop()
    }
}
