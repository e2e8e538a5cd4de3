/*
 * Hosts the React Native screen and sends key-up and back events to the deepest visible fragment
 * found by findCurrent. Back presses that JavaScript does not consume come back through
 * invokeDefaultOnBackPressed as a forced close event.
 */
package com.sylara.app.react

import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.sylara.app.AnalyticsActivity
import com.sylara.app.App
import com.sylara.app.ReactNativeApp
import com.sylara.app.react.fragment.JTReactFragment
import com.sylara.core.AppBridge
import com.sylara.core.IBaseFragment
import com.sylara.core.IReactNativeApp
import com.sylara.core.events.CloseFragmentEvent
import com.sylara.core.ui.BaseRouterFragment

import expo.modules.ReactActivityDelegateWrapper

open class JTReactActivity: AnalyticsActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    protected var reactNativeApp: IReactNativeApp? = null

    override fun createReactActivityDelegate(): ReactActivityDelegate {
      // Expo's wrapper surrounds the default delegate, which mounts the JS component registered as
      // "App".
      return ReactActivityDelegateWrapper(
            this,
            false,
            DefaultReactActivityDelegate(
                this,
                "App",
                false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate, and then the same instance is handed to AppBridge.
        reactNativeApp = ReactNativeApp(this.getApplication() as App, this)

        AppBridge.register(application, reactNativeApp)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment's own result is ignored, and the activity's onKeyUp decides the return
        // value.
        val currentFragment = findCurrent(this.supportFragmentManager);
        if (currentFragment is JTReactFragment) {
            currentFragment.onKeyUp(keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    override fun onBackPressed() {
        when (val currentFragment = findCurrent(this.supportFragmentManager)) {
            is JTReactFragment -> { currentFragment.onBackPressed() }
            is BaseRouterFragment -> { CloseFragmentEvent().fire() }
            else -> super.onBackPressed()
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Called by React Native when JavaScript leaves a back press unhandled.
        CloseFragmentEvent().force().fire();
    }

    private fun findCurrent(rootManager: FragmentManager) : IBaseFragment? {
        // Scans from the last-added fragment downward for the first IBaseFragment, and an empty
        // list gives null.
        val currentFragment = rootManager.fragments?.takeIf { !it.isEmpty() }?.let { fragments -> fragments.indices.reversed().firstNotNullOfOrNull { index -> rootManager.fragments[index] as? IBaseFragment }
        }

        if (currentFragment != null) {
            // Descends into that fragment's children and falls back to it when none qualify:
            // children [B, C] with only B an IBaseFragment return B.
            return findCurrent((currentFragment as Fragment).childFragmentManager) ?: currentFragment
        }

        return null;
    }
}
