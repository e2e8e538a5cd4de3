/*
 * Hosts navigation inside the layout's root FrameLayout, creating a present delegate and a root
 * delegate over the child fragment manager once the view exists. Both delegates are added to the
 * navigation handler in onStart and removed in onStop, so the handler holds them only while the
 * fragment is started. onViewCreated must run before onStart because both delegates are lateinit.
 */
package com.sylara.shell.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.sylara.ui.fragments.PresenterNavigationFragment
import com.sylara.ui.navigation.getNavigationHandler
import com.sylara.ui.navigation.ScreenMapper
import com.sylara.ui.navigation.delegates.PresentDelegate
import com.sylara.ui.navigation.delegates.RootDelegate
import com.sylara.shell.R

class ShellNavigationFragment : PresenterNavigationFragment() {

    private lateinit var presentDelegate: PresentDelegate
    private lateinit var rootDelegate: RootDelegate

    /**
     * Looked up in ScreenMapper.current under a fixed key each time the property is read.
     */
    override val fragmentToPresent: String?
        get() = ScreenMapper.current["shell_navigation_tab_host"]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout has no root view; both delegates get that same
        // container id.
        presentDelegate = PresentDelegate(requireActivity(), childFragmentManager, this.view?.findViewById<FrameLayout>(R.id.root)!!.id)
        rootDelegate = RootDelegate(requireActivity(), childFragmentManager, this.view?.findViewById<FrameLayout>(R.id.root)!!.id)
    }

    override fun onStart() {
        super.onStart()

        getNavigationHandler().add(presentDelegate)
        getNavigationHandler().add(rootDelegate)
    }

    override fun onStop() {
        // Removal happens before super.onStop, mirroring registration after super.onStart.
        getNavigationHandler().remove(presentDelegate)
        getNavigationHandler().remove(rootDelegate)

        super.onStop()
    }
}
