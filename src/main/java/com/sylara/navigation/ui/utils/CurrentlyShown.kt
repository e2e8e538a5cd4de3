/*
 * Finds the deepest nested fragment by repeatedly following the last fragment in each child
 * fragment manager.
 */
package com.sylara.navigation.ui.utils

import androidx.fragment.app.Fragment

fun Fragment.lastShownChildFragment(): Fragment {
    var currentFragment: Fragment = this

    while(currentFragment.childFragmentManager.fragments.isNotEmpty()) {
        currentFragment = currentFragment.childFragmentManager.fragments.last()
    }

    // With no child fragments, this is the receiver itself.
    return currentFragment
}
