/*
 * Contract for a React Native host that also receives activity lifecycle callbacks. start takes a
 * FragmentActivity, a back-button handler and optional user experience and SSO data. The other
 * members open screens, dispatch actions, global prop updates and data events, report foreground
 * state and kill the host.
 */
package com.sylara.core

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactNativeHost
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.sylara.core.models.UserExperience

interface IReactNativeApp : Application.ActivityLifecycleCallbacks {
    fun getRootFragmentClass(): Class<out Fragment>
    fun getReactNativeHost(): ReactNativeHost

    fun start(context: FragmentActivity, backBtnHandler: DefaultHardwareBackBtnHandler, userExperience: UserExperience?, sso: SsoData?)
    fun isInForeground(): Boolean
    fun openScreen(config: NavigationConfig)
    fun openSsoScreen(ssoData: SsoData?)
    fun dispatchAction(type: String, payload: Map<String, Any?>)
    fun dispatchGlobalPropsUpdate(payload: Bundle)
    /**
     * type selects the event, and its code holds the string that identifies it.
     */
    fun dispatchDataEvent(type: ReactDataEventKeys, payload: Map<String, Any?>)
    fun kill()

}
