package com.sylara.app.react.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.sylara.app.databinding.FragmentReactBinding
import com.sylara.core.IBaseFragment

/**
 * Shows one React Native screen: the root view of the module named in the "module" argument
 * ("AppDefault" when none is given) with the "props" argument as its initial props. Tabs and
 * shell screens are opened with these two arguments.
 */
class JTReactFragment : Fragment(), IBaseFragment {
    private var reactRootView: ReactRootView? = null

    private val reactInstanceManager: ReactInstanceManager
        get() = (requireActivity().application as ReactApplication).reactNativeHost.reactInstanceManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReactBinding.inflate(inflater, container, false)
        reactRootView = ReactRootView(requireContext()).also {
            it.startReactApplication(
                reactInstanceManager,
                arguments?.getString(MODULE_NAME_KEY) ?: DEFAULT_MODULE_NAME,
                arguments?.getBundle(PROPS_KEY)
            )
            binding.root.addView(it)
        }
        return binding.root
    }

    override fun onDestroyView() {
        unmount()
        super.onDestroyView()
    }

    /**
     * Developer support is off, so no key opens the dev menu: nothing is consumed here.
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    /**
     * JS hears the back press first; what JS leaves unhandled comes back to the activity's
     * invokeDefaultOnBackPressed.
     */
    fun onBackPressed() {
        reactInstanceManager.onBackPressed()
    }

    fun unmount() {
        reactRootView?.unmountReactApplication()
        reactRootView = null
    }

    override fun handleClose(): Boolean = false

    override fun handleCloseWithResult(givenBundle: Bundle): Boolean = false

    companion object {
        private const val MODULE_NAME_KEY = "module"
        private const val PROPS_KEY = "props"
        private const val DEFAULT_MODULE_NAME = "AppDefault"
    }
}
