/*
 * Gives a JTReactActivity its React Native host and instance manager from AppBridge instead of
 * from the activity, so every activity using this delegate shares one instance.
 */
package com.sylara.app.react

import androidx.lifecycle.LifecycleObserver
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.sylara.core.AppBridge

class JTReactActivityDelegate(val reactActivity: JTReactActivity) :
    ReactActivityDelegate(reactActivity, null),
    LifecycleObserver {
    override fun getReactNativeHost(): ReactNativeHost = AppBridge.getReactNativeHost()
    /**
     * Reruns the delegate's onCreate with the current intent's extras, which may be null.
     */
    fun recreate() = onCreate(reactActivity.intent.extras)
    override fun getReactInstanceManager(): ReactInstanceManager = AppBridge.getReactNativeHost().reactInstanceManager
}
