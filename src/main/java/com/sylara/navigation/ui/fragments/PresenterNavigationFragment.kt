/*
 * A container fragment that runs its own child navigation stack through a PushDelegate bound to
 * childFragmentManager and to the root view. On first creation it pushes the fragment named in its
 * arguments, along with that fragment's args. The delegate is registered with the navigation
 * handler in onStart and removed in onStop, so it only takes events while the fragment is started.
 * presenterBundle writes the two argument keys that the getters read back.
 */
package com.sylara.navigation.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.sylara.core.Transition
import com.sylara.navigation.R
import com.sylara.navigation.databinding.FragmentNavigationPresenterBinding
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.fragments.base.BaseNavigationFragment
import com.sylara.navigation.ui.navigation.getNavigationHandler
import com.sylara.navigation.ui.navigation.delegates.PushDelegate

open class PresenterNavigationFragment : BaseNavigationFragment() {

  /**
   * Set in onViewCreated; onStart and onStop use it and rely on that call having come first.
   */
  lateinit var pushDelegate: PushDelegate

  override fun getLayoutId() = R.layout.fragment_navigation_presenter

  protected val binding get() = getLayoutBinding() as FragmentNavigationPresenterBinding

  override fun bindLayout(view: View): ViewBinding = FragmentNavigationPresenterBinding.bind(view)

  /**
   * Open so that subclasses can supply the target without arguments; the default returns null when
   * no arguments or key are present.
   */
  open fun getFragmentToPresent(): String? {
    return this.arguments?.getString(FRAGMENT_TO_PRESENT_KEY)
  }

  open fun getFragmentArgs(): Bundle? {
    return this.arguments?.getBundle(FRAGMENT_ARGS_KEY)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    pushDelegate = PushDelegate(
          activity = this.activity!!,
          fragmentManager = childFragmentManager,
          rootId = binding.root.id
    )

    val fragToPresent = getFragmentToPresent()
    val fragArgs = getFragmentArgs()

    // When state is being restored, the push is skipped, which leaves the child stack as the
    // fragment manager restores it and does not add a duplicate.
    if (savedInstanceState == null && fragToPresent != null) {
      pushDelegate.push(NavigationEvent(Transition.PUSH).withTarget(fragToPresent).withArgs(fragArgs))
    }

    // This reads arguments directly, not getFragmentArgs, so an override of that getter does not
    // change it; if the nested bundle has no backgroundColor, getInt gives 0.
    arguments?.getBundle(FRAGMENT_ARGS_KEY)?.getBundle("transitionParams")?.let {
      view.setBackgroundColor(it.getInt("backgroundColor"))
    }
  }

  override fun onStart() {
    super.onStart()
    // Pairs with onStop, so the delegate is registered no more than once per start.
    getNavigationHandler().add(pushDelegate)
  }

  override fun onStop() {
    super.onStop()
    getNavigationHandler().remove(pushDelegate)
  }

  companion object {

    private const val FRAGMENT_TO_PRESENT_KEY = "FRAGMENT_TO_PRESENT_KEY"
    private const val FRAGMENT_ARGS_KEY = "FRAGMENT_ARGS_KEY"

    fun presenterBundle(fragmentToPresent: String, fragmentArgs: Bundle): Bundle {
      val bundle = Bundle()
      bundle.putString(FRAGMENT_TO_PRESENT_KEY, fragmentToPresent)
      bundle.putBundle(FRAGMENT_ARGS_KEY, fragmentArgs)
      return bundle
    }
  }
}
