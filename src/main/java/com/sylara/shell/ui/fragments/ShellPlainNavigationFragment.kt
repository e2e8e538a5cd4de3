/*
 * Open navigation host that registers only a present delegate, built over the child fragment
 * manager and the root FrameLayout, with the handler while the fragment is started.
 */
package com.sylara.shell.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.sylara.ui.fragments.PresenterNavigationFragment
import com.sylara.ui.navigation.getNavigationHandler
import com.sylara.ui.navigation.delegates.PresentDelegate
import com.sylara.shell.R

open class ShellPlainNavigationFragment : PresenterNavigationFragment() {

    private lateinit var presentDelegate: PresentDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws through !! if the layout lacks a root view.
        presentDelegate = PresentDelegate(requireActivity(), childFragmentManager, this.view?.findViewById<FrameLayout>(R.id.root)!!.id)

    }

    override fun onStart() {
        super.onStart()
        getNavigationHandler().add(presentDelegate)
    }

    override fun onStop() {
        // Removed before super.onStop, matching the add made after super.onStart.
        getNavigationHandler().remove(presentDelegate)

        super.onStop()
    }
}
