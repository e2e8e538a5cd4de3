/*
 * Base class for routed fragments. It places each subclass's content layout inside a shared base
 * layout and tracks a Background, Foreground or Destroyed state from the lifecycle callbacks. It
 * keeps absoluteBus registered from onCreate to onDestroy and bus from onStart to onStop. onShow
 * and onHide run from onResume and onPause, and they act only in the Foreground state. Results
 * given to handleCloseWithResult are merged into the arguments, or parked there until the next
 * onViewCreated.
 */
package com.sylara.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylara.app.BuildConfig
import com.sylara.app.R
import com.sylara.core.IBaseFragment
import com.sylara.core.events.CloseFragmentEvent
import com.sylara.core.events.CroutonShowEvent
import com.sylara.core.events.absoluteBus
import com.sylara.core.events.bus
import com.sylara.core.lifecycle.RockyLifecycleState
import com.sylara.core.lifecycle.RockyRetrofitCallerInterface
import com.sylara.core.remotes.JTError
import com.sylara.core.routing.Router
import com.sylara.core.utils.ConnectionDetector
import com.sylara.app.services.MessageType
import com.sylara.core.utils.RockyKeyboardManager

abstract class BaseRouterFragment : Fragment(), IBaseFragment, RockyRetrofitCallerInterface {

    private var _binding: ViewBinding? = null
    /**
     * Casts the binding made by bindLayout to the caller's type. It is null unless
     * getContentLayoutId returns something other than -1.
     */
    protected fun <T : ViewBinding> getLayoutBinding(): T {
        return _binding as T
    }

    private var contentLayout: ViewGroup? = null

    override fun isInForeground(): Boolean {
        return state == RockyLifecycleState.Foreground
    }

    private var state = RockyLifecycleState.Background
    override fun getState(): RockyLifecycleState = state

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        absoluteBus.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        if (requireArguments().containsKey("MARK_OF_DEATH_KEY")) {
            // A fragment whose arguments carry MARK_OF_DEATH_KEY fires a forced close event at
            // once, yet the base layout is still inflated and returned. requireArguments throws if
            // the fragment has no arguments bundle.
            closeFragment()
        }
        return inflater.inflate(R.layout.fragment_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getContentLayoutId() != -1) {
            // The content is inserted at index 0 of the view tagged content_layout, ahead of that
            // container's existing children; fragment_base must contain that tag or the !! below
            // throws.
            contentLayout = view.findViewWithTag("content_layout")
            val contentView = LayoutInflater.from(activity)
                .inflate(getContentLayoutId(), contentLayout, false)
            contentLayout!!.addView(contentView, 0)
            _binding = bindLayout(contentView)
        }

        // A parked result is removed before merging, so it is applied only once.
        if (requireArguments().containsKey(RESULT_KEY)) {
            val parkedResult = requireArguments().getBundle(RESULT_KEY)
            requireArguments().remove(RESULT_KEY)
            onFragmentResult(parkedResult)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        state = RockyLifecycleState.Destroyed
        absoluteBus.unregister(this);
    }

    /**
     * A child fragment's exit gets a 250 ms alpha 1 to 1 animation, so its view stays fully
     * visible and unchanged for that time instead of using the default exit.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        if (!enter && this.parentFragment != null) {
            dummyAnimation
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }

    abstract fun bindLayout(view: View): ViewBinding

    open fun getContentLayoutId(): Int {
        return -1
    }

    protected fun hideKeyboard(view: View?) {
        RockyKeyboardManager.getInstance().hideKeyboard(activity, view)
    }

    override fun onStart() {
        super.onStart()
        state = RockyLifecycleState.Foreground
        bus.register(this)
        hideKeyboard(requireActivity().currentFocus)
    }

    override fun onResume() {
        super.onResume()
        // Only the fragment the Router reports as current is shown on resume.
        if (Router.get().isCurrentFragment(this)) {
            onShow()
        }
    }

    // Set by onShow and cleared by onHide, so a pager hides only the page it showed.
    private var shown = false

    fun isShown(): Boolean = shown

    open fun onShow() {
        // Calls outside Foreground leave shown untouched and are logged to Crashlytics only when
        // the new-architecture flag is on.
        if (!isInForeground()) {
            if (BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
                FirebaseCrashlytics.getInstance()
                    .log("Error: attempt to show zombie fragment of type ${this.javaClass.simpleName}")
            }
            return
        }
        shown = true
        if (!isConnected()) {
            loadingError(
                JTError.noConnection()
            )
        }
    }

    open fun onHide() {
        if (!isInForeground()) {
            if (BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
                FirebaseCrashlytics.getInstance()
                    .log("Error: attempt to hide zombie fragment of type ${this.javaClass.simpleName}")
            }
            return
        }
        shown = false
        RockyKeyboardManager.getInstance().hideKeyboard(activity, requireActivity().currentFocus)
    }

    override fun onPause() {
        // onHide runs before super.onPause while the state is still Foreground, because it only
        // drops to Background in onStop, so its guard lets it proceed.
        onHide()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        state = RockyLifecycleState.Background
        hideKeyboard(requireActivity().currentFocus)
        bus.unregister(this)
    }

    protected fun dismissFragment() {
        CloseFragmentEvent().dismiss().force().fire()
    }

    protected fun closeFragment() {
        CloseFragmentEvent().force().fire()
    }

    override fun handleClose(): Boolean = false
    /**
     * Always reports the result as handled. If the fragment is in the foreground, the result is
     * merged now. Otherwise it waits under RESULT_KEY, where a second result replaces the first.
     */
    override fun handleCloseWithResult(result: Bundle): Boolean {
        if (isInForeground()) {
            onFragmentResult(result)
        } else {
            requireArguments().putBundle(RESULT_KEY, result)
        }
        return true
    }

    /**
     * Copies every key of result into the arguments, overwriting keys with the same name.
     */
    protected fun onFragmentResult(result: Bundle?) {
        requireArguments().putAll(result)
    }

    protected fun loadingError(error: JTError?) {
        CroutonShowEvent("LOADING ERROR", MessageType.Error).fire()
    }

    protected open fun isConnected(): Boolean {
        return ConnectionDetector(context).isConnectedToInternet
    }

    companion object {
        private const val RESULT_KEY = "RESULT_KEY"
        private val dummyAnimation: Animation = AlphaAnimation(1.0f, 1.0f)

        init {
            dummyAnimation.duration = 250
        }
    }
}
