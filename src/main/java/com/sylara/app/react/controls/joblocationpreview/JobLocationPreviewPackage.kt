/*
 * React Native calls both factories when it builds this package. Each call returns a new mutable
 * list: an empty one for native modules, and one holding a JobLocationPreviewViewManager built
 * with the React context.
 */
package com.sylara.app.react.controls.joblocationpreview

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the JobLocationPreview view manager. It provides no native modules.
 */
class JobLocationPreviewPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf(JobLocationPreviewViewManager(reactContext))
    }
}
