/*
 * A placeholder screen that paints its root a randomly chosen light color and offers two buttons
 * that ask the navigation handler for animated transitions. One button pushes and the other
 * presents, and each targets another instance of this same class, so screens can be stacked
 * without limit. Its optional id comes from the arguments that idBundle builds.
 */
package com.sylara.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.sylara.app.R
import com.sylara.app.databinding.FragmentMockBinding
import com.sylara.core.Transition
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.fragments.base.BaseNavigationFragment
import com.sylara.ui.navigation.getNavigationHandler
import com.sylara.ui.utils.randomOf

class MockFragment : BaseNavigationFragment() {

    private val binding get() = getLayoutBinding() as FragmentMockBinding

    /**
     * Read once, on first access, from the arguments under ID_KEY, and null when there are no
     * arguments or no such key.
     */
    val id: String? by lazy {
        arguments?.getString(ID_KEY)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mock
    }

    override fun bindLayout(view: View): ViewBinding {
        return FragmentMockBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spread array gives randomOf one color resource id, and run passes that id to
        // resources.getColor to get the color value.
        binding.mockRoot.setBackgroundColor(
            randomOf(
                *arrayOf(
                    R.color.red_200,
                    R.color.pink_200,
                    R.color.purple_200,
                    R.color.deep_purple_200,
                    R.color.indigo_200,
                    R.color.blue_200,
                    R.color.light_blue_200,
                    R.color.teal_200,
                    R.color.green_200,
                    R.color.light_green_200,
                    R.color.lime_200,
                    R.color.yellow_200,
                    R.color.amber_200,
                    R.color.orange_200,
                    R.color.deep_orange_200,
                    R.color.brown_200,
                    R.color.gray_200,
                    R.color.blue_gray_200,
                )
            ).run(resources::getColor)
        )

        // The target is this class's own name, so each press pushes a fresh mock onto whatever
        // stack handles the event.
        binding.pushBtn.setOnClickListener {
            getNavigationHandler().handle(
                NavigationEvent(Transition.PUSH).withTarget(MockFragment::class.java.name)
                    .animated()
            )
        }
        // Same target as the push button, but with the PRESENT transition.
        binding.presentBtn.setOnClickListener {
            getNavigationHandler().handle(
                NavigationEvent(Transition.PRESENT).withTarget(MockFragment::class.java.name)
                    .animated()
            )
        }
    }

    companion object {
        private const val ID_KEY = "id"
        /**
         * Builds the arguments that the lazy id reads back under the same key.
         */
        fun idBundle(id: String): Bundle {
            return Bundle().apply {
                putString(ID_KEY, id)
            }
        }
    }
}
