/*
 * A container fragment that hosts its own stack of child fragments. When its view is created it
 * builds a push delegate tied to its child fragment manager and root view, then pushes the
 * fragment named in its arguments as the first child. While started, it registers that delegate
 * with the navigation handler, so push events can land in this container. presenterBundle writes
 * the arguments, and the open getters read them back.
 */
package com.sylara.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.sylara.app.R
import com.sylara.app.databinding.FragmentNavigationPresenterBinding
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.fragments.base.BaseNavigationFragment
import com.sylara.ui.navigation.getNavigationHandler
import com.sylara.ui.navigation.delegates.PushDelegate

open class PresenterNavigationFragment : BaseNavigationFragment() {

    /**
     * Set in onViewCreated, which runs before onStart, so it is initialized by the time onStart
     * registers it.
     */
    lateinit var pushDelegate: PushDelegate
    protected val binding get() = getLayoutBinding() as FragmentNavigationPresenterBinding
    override fun getLayoutId() = R.layout.fragment_navigation_presenter

    override fun bindLayout(view: View): ViewBinding {
        return FragmentNavigationPresenterBinding.bind(view)
    }

    /**
     * Open getters let subclasses supply the first child and its arguments without using this
     * fragment's arguments.
     */
    open val fragmentToPresent: String? get() = arguments?.getString(FRAGMENT_TO_PRESENT_KEY)
    open val fragmentArgs: Bundle? get() = arguments?.getBundle(FRAGMENT_ARGS_KEY)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment is not attached to an activity, and children are placed in
        // the root view.
        pushDelegate = PushDelegate(
            activity = activity!!,
            fManager = childFragmentManager,
            containerId = binding.root.id
        )
        val name = fragmentToPresent
        val args = fragmentArgs

        // Only on first creation; after recreation the child fragment manager restores its
        // children, so pushing again would add a duplicate.
        if (savedInstanceState == null && name != null) {
            pushDelegate.push(
                NavigationEvent(Transition.PUSH).withTarget(name)
                    .withArgs(args)
            )
        }

        // This reads the arguments directly rather than through fragmentArgs, so subclass
        // overrides don't reach it, and a missing backgroundColor gives 0.
        val transitionArgs = arguments?.getBundle(FRAGMENT_ARGS_KEY)?.getBundle("transitionParams")

        transitionArgs?.let {
            view.setBackgroundColor(it.getInt("backgroundColor"))
        }
    }

    /**
     * Add on start and remove on stop, so this container only takes events while started.
     */
    override fun onStart() {
        super.onStart()
        getNavigationHandler().add(pushDelegate)
    }

    override fun onStop() {
        super.onStop()
        getNavigationHandler().remove(pushDelegate)
    }

    companion object {
        private const val FRAGMENT_TO_PRESENT_KEY = "FRAGMENT_TO_PRESENT_KEY"
        private const val FRAGMENT_ARGS_KEY = "FRAGMENT_ARGS_KEY"

        /**
         * The fragmentArgs are passed on to the first child, together with any nested
         * transitionParams.
         */
        fun presenterBundle(fragmentToPresent: String, fragmentArgs: Bundle): Bundle {
            return Bundle().apply {
                putString(FRAGMENT_TO_PRESENT_KEY, fragmentToPresent)
                putBundle(FRAGMENT_ARGS_KEY, fragmentArgs)
            }
        }
    }
}
