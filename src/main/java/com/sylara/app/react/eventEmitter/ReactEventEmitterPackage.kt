/*
 * Supplies React Native with one native module, ReactShellEventEmitter, built on the application
 * context it is given, and no view managers, so JavaScript can send shell events to native code.
 */
package com.sylara.app.react.eventEmitter

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ReactEventEmitterPackage: ReactPackage {
    /**
     * Adds nothing and returns whatever the ReactPackage default gives.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return super.getModule(name, reactContext)
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = mutableListOf<NativeModule>()
        modules.add(ReactShellEventEmitter(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf()
    }
}
