/*
 * Registers DeeplinkingModule with React Native, passing it the activity provider, and supplies no
 * view managers.
 */
package com.sylara.app.react.deeplinking

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.sylara.IActivityProvider

class DeeplinkingPackage(val context: IActivityProvider) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Builds a new module on each call and returns it in a mutable list, as the interface's
        // return type requires.
        return DeeplinkingModule(context).run { listOf(this) }.toMutableList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList<ViewManager<View, ReactShadowNode<*>>>().toMutableList()
    }

}
