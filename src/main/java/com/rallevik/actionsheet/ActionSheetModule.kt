package com.rallevik.actionsheet

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.sylara.core.events.ShowBottomMenuEvent

/**
 * Shows an action sheet as core's BottomMenu: the host's BottomMenuDrawer opens it on
 * ShowBottomMenuEvent, and the chosen option's index goes back to JS through the callback.
 */
class ActionSheetModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "ActionSheet"

  @ReactMethod
  fun showActionSheetWithOptions(options: ReadableMap, callback: Callback) {
    fun index(key: String): Int? = if (options.hasKey(key) && !options.isNull(key)) options.getInt(key) else null

    ShowBottomMenuEvent(
      options.getArray("options")!!.toArrayList(),
      if (options.hasKey("title")) options.getString("title") else null,
      index("cancelButtonIndex"),
      index("destructiveButtonIndex"),
      callback
    ).fire()
  }
}
