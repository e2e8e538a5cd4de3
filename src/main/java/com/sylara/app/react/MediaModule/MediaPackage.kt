/*
 * Registers MediaModule with React Native and passes on the context it was built with; it supplies
 * no view managers.
 */
package com.sylara.app.react.MediaModule

import android.content.Context
import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList
import java.util.Collections

class MediaPackage(val activity: Context): ReactPackage {
    override fun getModule(
        name: String,
        reactContext: ReactApplicationContext
    ): NativeModule? {
        // Defers to the ReactPackage default lookup.
        return super.getModule(name, reactContext)
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return ArrayList<NativeModule>().apply {
            // A new MediaModule is built each time React Native asks for this package's modules,
            // so player state belongs to that instance.
            add(MediaModule(activity))
        }
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return Collections.emptyList()
    }
}
