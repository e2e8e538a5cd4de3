/*
 * Registers JTShare with React Native: createNativeModules builds the module for the given
 * context, the package supplies no view managers, and getModule defers to the ReactPackage
 * default.
 */
package com.sylara.app.nativeModules

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class JTSharePackage : ReactPackage {
  override fun getModule(
    name: String,
    reactApplicationContext: ReactApplicationContext,
  ): NativeModule? {
    return super.getModule(name, reactApplicationContext)
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // Each call creates a new JTShare bound to the context passed in.
    return listOf(JTShare(reactContext))
  }

  override fun createViewManagers(
    reactContext: ReactApplicationContext,
  ): List<ViewManager<View, ReactShadowNode<*>>> {
    return emptyList()
  }
}
