/*
 * Registers the action sheet native module with React Native. createNativeModules returns one
 * ActionSheetModule for the given context, no view managers are supplied, and getModule falls back
 * to the ReactPackage default.
 */
package com.rallevik.actionsheet

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ActionSheetPackage : ReactPackage {

  override fun getModule(s: String, reactApplicationContext: ReactApplicationContext): NativeModule? = super.getModule(s, reactApplicationContext)

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(ActionSheetModule(reactContext))

  override fun createViewManagers(
    reactContext: ReactApplicationContext
  ): List<ViewManager<*, *>> = emptyList()
}
