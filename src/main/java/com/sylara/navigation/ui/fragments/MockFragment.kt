/*
 * A test screen that paints its root in one of several pastel colors and has two buttons, push and
 * present. Each button sends a NavigationEvent through the navigation handler that targets this
 * same class, so every tap opens another MockFragment. The companion's idBundle writes the key
 * that the lazy id reads back.
 */
package com.sylara.navigation.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.sylara.core.Transition
import com.sylara.navigation.R
import com.sylara.navigation.databinding.FragmentMockBinding
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.fragments.base.BaseNavigationFragment
import com.sylara.navigation.ui.navigation.getNavigationHandler
import com.sylara.navigation.ui.utils.randomOf

class MockFragment : BaseNavigationFragment() {

  /**
   * Read once, on first access; it is null when the fragment has no arguments or no "id" entry.
   */
  val id: String? by lazy {
    this.arguments?.getString(ID_KEY)
  }

  override fun getLayoutId() = R.layout.fragment_mock

  /**
   * Casts the binding from the base class, so it only works once bindLayout has produced a
   * FragmentMockBinding.
   */
  private val binding get() = getLayoutBinding() as FragmentMockBinding

  override fun bindLayout(view: View): ViewBinding = FragmentMockBinding.bind(view)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // randomOf gets all eighteen color resource ids; the id it returns is resolved to a color int
    // through resources.getColor.
    binding.mockRoot.setBackgroundColor(
      resources.getColor(randomOf(
        R.color.red_200 ,
        R.color.pink_200 ,
        R.color.purple_200 ,
        R.color.deep_purple_200 ,
        R.color.indigo_200 ,
        R.color.blue_200 ,
        R.color.light_blue_200 ,
        R.color.teal_200 ,
        R.color.green_200 ,
        R.color.light_green_200 ,
        R.color.lime_200 ,
        R.color.yellow_200 ,
        R.color.amber_200 ,
        R.color.orange_200 ,
        R.color.deep_orange_200 ,
        R.color.brown_200 ,
        R.color.gray_200 ,
        R.color.blue_gray_200,
      ))
    )

    // Each click builds a new animated event whose target is this class's fully qualified name, so
    // the handler opens another MockFragment on top.
    binding.pushBtn.setOnClickListener { view ->
      getNavigationHandler().handle(NavigationEvent(Transition.PUSH).withTarget(MockFragment::class.java.name).animated())
    }

    // Same as push, except the PRESENT transition is used.
    binding.presentBtn.setOnClickListener { view ->
      getNavigationHandler().handle(NavigationEvent(Transition.PRESENT).withTarget(MockFragment::class.java.name).animated())
    }
  }

  companion object {

    private const val ID_KEY = "id"

    fun idBundle(id: String): Bundle {
      val bundle = Bundle()
      bundle.putString(ID_KEY, id)
      return bundle
    }
  }
}
