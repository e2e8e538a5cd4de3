/*
 * Base fragment that inflates a layout, keeps its view binding, and applies the status bar look
 * and soft input mode passed in its arguments. The window's status bar look from before the first
 * change is captured in tryUpdateStatusBar and put back in onDestroyView. The in-app message
 * delegate is created in onViewCreated, added to the shared navigation handler in onResume and
 * removed in onPause, so it must exist before the first resume. Close requests become an animated
 * BACK event sent through the same handler.
 */
package com.sylara.ui.fragments.base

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
import com.sylara.core.IBaseFragment
import com.sylara.core.Transition
import com.sylara.core.utils.RockyKeyboardManager
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.navigation.delegates.InAppMessageDelegate
import com.sylara.ui.navigation.getNavigationHandler

abstract class BaseNavigationFragment : Fragment(), IBaseFragment {

    /**
     * Status bar colour and style string ("dark" or "default") as they were before this fragment
     * changed them.
     */
    data class StatusBarState(
        @param:ColorInt
        val color: Int,
        val statusBarStyle: String
    )

    companion object {
        /**
         * Argument keys: the colour is a string that Color.parseColor can read, and the style is
         * compared against statusBarStyleDark.
         */
        const val statusBarColorKey = "statusBarColor"
        const val statusBarStyleKey = "statusBarStyle"
        const val statusBarStyleDefault = "default"
        const val statusBarStyleDark = "dark"
        const val isAdjustableByKeyboard = "isAdjustableByKeyboard"
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun bindLayout(view: View): ViewBinding

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only non-null while the view
     * exists.
     */
    private var _binding: ViewBinding? = null

    /**
     * The caller chooses T and the cast is not checked here; calling this outside the view's
     * lifetime throws on the null binding.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : ViewBinding> getLayoutBinding(): T {
        return _binding!! as T
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        view?.let { _binding = bindLayout(it) }
        return view
    }

    /**
     * Accessing this before onViewCreated throws, so onResume relies on onViewCreated having run
     * first.
     */
    protected lateinit var showInAppMessageDelegate: InAppMessageDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires an attached activity; the !! throws otherwise.
        showInAppMessageDelegate =
            InAppMessageDelegate(this.activity!!, this.activity!!.supportFragmentManager)

        arguments?.let { arguments ->
            if (arguments.containsKey(statusBarColorKey)) {
                // An unparsable colour string makes parseColor throw; a missing style is null,
                // which is treated as not "dark" and sets the light status bar flag.
                tryUpdateStatusBar(
                    Color.parseColor(arguments.getString(statusBarColorKey)),
                    arguments.getString(statusBarStyleKey)
                )
            }


            // With no key the default is true, giving resize plus hidden keyboard state.
            trySetSoftInputMode(arguments.getBoolean(isAdjustableByKeyboard, true))
        }
    }

    override fun onDestroyView() {
        savedStatusBarState?.let {
            tryUpdateStatusBar(it.color, it.statusBarStyle)
        }
        // Cleared so a new view starts a fresh capture on its first tryUpdateStatusBar call.
        savedStatusBarState = null
        // Restoring puts back the window look captured by the first tryUpdateStatusBar call,
        // before that call changed it.
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The collection treats the last added delegate as current, so the most recently resumed
        // fragment receives in-app message events.
        getNavigationHandler().add(showInAppMessageDelegate)
    }

    override fun onPause() {
        // Removed before super so a paused fragment no longer receives in-app messages.
        getNavigationHandler().remove(showInAppMessageDelegate)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard(activity?.currentFocus)
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is hidden both on start and on stop; hideKeyboard does nothing when the
        // activity has no focused view.
        hideKeyboard(activity?.currentFocus)
    }

    private fun hideKeyboard(view: View?) {
        view ?: return
        RockyKeyboardManager.getInstance().hideKeyboard(activity, view)
    }

    /**
     * For example, true gives SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN, and false gives
     * SOFT_INPUT_ADJUST_NOTHING; nothing happens without an activity or window.
     */
    fun trySetSoftInputMode(isAdjustable: Boolean) {
        val softInputMode = if (isAdjustable) {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        } else {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }

        activity?.window?.apply { setSoftInputMode(softInputMode) }
    }

    private var savedStatusBarState: StatusBarState? = null

    /**
     * Example: with the light flag set, a call with "dark" saves style "default" and clears the
     * flag, and the restore in onDestroyView sets the flag again.
     */
    fun tryUpdateStatusBar(@ColorInt statusBarColor: Int, statusBarStyle: String?) {
        activity?.window?.let { window ->

            val savedStatusBarStyle =
                if ((window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                    statusBarStyleDark
                } else {
                    statusBarStyleDefault
                }
            // Only the first call saves the state, so the look from before any change is
            // kept.
            if (savedStatusBarState == null) {
                savedStatusBarState = StatusBarState(window.statusBarColor, savedStatusBarStyle)
            }

            window.statusBarColor = statusBarColor
            // Only "dark" clears the light status bar flag; any other value, null included, sets
            // it.
            window.decorView.systemUiVisibility = if (statusBarStyle == statusBarStyleDark) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun handleClose(): Boolean {
        // The event is posted and runs later, so true only means the request was sent.
        getNavigationHandler().handle(NavigationEvent(Transition.BACK).animated())
        return true
    }

    override fun handleCloseWithResult(givenBundle: Bundle): Boolean {
        throw UnsupportedOperationException("Shell doesn't implement closing with result yet")
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Keep this fragment visible while its parent fragment is being removed
        val parent = parentFragment

        // A 1-to-1 alpha animation keeps this child fully drawn for 250 ms during its parent's
        // removal.
        return if (!enter && parent != null && parent.isRemoving) {
            AlphaAnimation(1f, 1f).apply { duration = 250 }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }
}
