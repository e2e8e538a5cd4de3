/*
 * React Native asks the package for its modules and view managers. Here the native-module list is
 * always empty, and each call returns a new RangeControlViewManager, built without the React
 * context.
 */
package com.sylara.app.react.controls.rangecontrol

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the RangeControlView view manager. It provides no native modules.
 */
class RangeControlPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf(RangeControlViewManager())
    }
}
