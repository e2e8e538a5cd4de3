/*
 * On creation, pushes the "jobseeker-authorization" route onto the current Shell with an empty
 * bundle, so this fragment only redirects and never shows content of its own.
 */
package com.sylara.app.ui

import android.os.Bundle
import com.sylara.core.Transition
import androidx.core.os.bundleOf
import com.sylara.shell.Shell
import com.sylara.shell.ui.fragments.ShellPlainNavigationFragment

class JobseekerUnauthorizedFragment : ShellPlainNavigationFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Shell.current.navigate(Transition.PUSH, "jobseeker-authorization", bundleOf())
    }
}
