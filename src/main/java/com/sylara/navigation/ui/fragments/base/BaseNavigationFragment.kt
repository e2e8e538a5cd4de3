/*
 * Base fragment that inflates a layout, keeps its view binding while the view exists, and applies
 * the status-bar colour and soft-input mode from its arguments when the view is created. It puts
 * the previous status-bar state back when the view is destroyed. While resumed it registers an
 * InAppMessageDelegate with the shared navigation handler and removes it on pause, so in-app
 * messages go to whichever fragment registered last. Closing posts an animated BACK event to that
 * handler. Subclasses supply the layout id and the binding function, and onCreateView must run
 * before any call to getLayoutBinding.
 */
package com.sylara.navigation.ui.fragments.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.sylara.core.Transition
import com.sylara.core.utils.RockyKeyboardManager
import com.sylara.dependencies.IBaseFragment
import com.sylara.navigation.ui.events.NavigationEvent
import com.sylara.navigation.ui.navigation.getNavigationHandler
import com.sylara.navigation.ui.navigation.delegates.InAppMessageDelegate

@Suppress("PropertyName")
internal abstract class BaseNavigationFragment : Fragment(), IBaseFragment {
    companion object {
        /**
         * Argument keys and values read in onViewCreated; the colour key holds a string that
         * Color.parseColor accepts, and the style value is compared only with statusBarStyleDark.
         */
        const val statusBarColorKey = "statusBarColor"
        const val statusBarStyleKey = "statusBarStyle"
        const val statusBarStyleDark = "dark"
        const val statusBarStyleDefault = "default"
        const val isAdjustableByKeyboard = "isAdjustableByKeyboard"
    }

    private var binding: ViewBinding? = null
    /**
     * Status-bar colour and style captured by the most recent tryUpdateStatusBar call, put back in
     * onDestroyView.
     */
    private var savedStatusBarState: StatusBarState? = null

    protected lateinit var showInAppMessageDelegate: InAppMessageDelegate

    /**
     * Casts the stored binding to the caller's type; it works only between onCreateView and
     * onDestroyView, because the !! throws once the binding is null.
     */
    protected fun <T : ViewBinding> getLayoutBinding(): T {
        return binding!! as T
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun bindLayout(view: View): ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)

        if (view != null) {
            binding = bindLayout(view)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created each time the view is created, so it exists before onResume registers it.
        showInAppMessageDelegate = InAppMessageDelegate(activity!!, activity!!.supportFragmentManager)

        arguments?.let {
            if (it.containsKey(statusBarColorKey)) {
                tryUpdateStatusBar(Color.parseColor(it.getString(statusBarColorKey)), it.getString(statusBarStyleKey))
            }

            // A missing key defaults to true, so the window resizes for the keyboard unless the
            // arguments turn that off.
            trySetSoftInputMode(it.getBoolean(isAdjustableByKeyboard, true))
        }
    }

    override fun onDestroyView() {
        // Restores the status bar only when an earlier call changed it; otherwise the window is
        // left as it is.
        savedStatusBarState?.let {
            tryUpdateStatusBar(it.color, it.statusBarStyle)
        }
        super.onDestroyView()
        // Cleared after super so the binding is no longer reachable once the view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        getNavigationHandler().add(showInAppMessageDelegate)
    }

    override fun onPause() {
        getNavigationHandler().remove(showInAppMessageDelegate)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard(activity?.currentFocus)
    }

    override fun onStart() {
        super.onStart()
        hideKeyboard(activity?.currentFocus)
    }

    private fun hideKeyboard(view: View?) {
        if (view == null) return
        RockyKeyboardManager.getInstance().hideKeyboard(activity, view)
    }

    fun trySetSoftInputMode(isAdjustable: Boolean) {
        val flag = if (isAdjustable) {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        } else {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }
        activity?.window?.setSoftInputMode(flag)
    }

    fun tryUpdateStatusBar(statusBarColor: Int, statusBarStyle: String?) {
        activity?.window?.let { window ->
            savedStatusBarState = StatusBarState(window.statusBarColor, if (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == 0) {
                statusBarStyleDark
            } else {
                statusBarStyleDefault
            })
            window.statusBarColor = statusBarColor
            // Only "dark" clears the light flag; any other value, null included, sets it.
            window.decorView.systemUiVisibility = if (statusBarStyle == statusBarStyleDark) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun handleClose(): Boolean {
        getNavigationHandler().handle(NavigationEvent(Transition.BACK).animated())
        return true
    }

    override fun handleCloseWithResult(givenBundle: Bundle): Boolean {
        throw UnsupportedOperationException("Shell doesn't implement closing with result yet")
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // keep this fragment visible while its parent fragment is being removed
        return if (!enter && parentFragment != null && parentFragment!!.isRemoving) {
            // Opacity stays at 1 for 250 ms, so the view is still drawn while the parent's exit
            // runs.
            val anim = AlphaAnimation(1f, 1f)
            anim.duration = 250

            anim

        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    data class StatusBarState(@ColorInt val color: Int, val statusBarStyle: String)
}
