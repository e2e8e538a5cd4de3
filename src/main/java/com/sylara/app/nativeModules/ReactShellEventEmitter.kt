/*
 * Carries events between native code and JS. Native callers use the companion's dispatch and
 * dispatchDataEvent, which queue until setReady(true) and then emit through the last constructed
 * module. Draining the queues spaces the sends on the UI thread. JS calls the dispatch method,
 * which forwards to AppBridge.application.
 */
package com.sylara.app.nativeModules

import android.annotation.SuppressLint

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.sylara.app.AppBridge

class ReactShellEventEmitter(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

	companion object {
		/**
		 * Shared by all instances, and false until setReady(true) is called.
		 */
		private var isReady = false

		fun isReady(): Boolean {
			return isReady
		}

		fun setReady(value: Boolean) {
			isReady = value
			// Three queued events run at 0, 300 and 600 ms. The data queue counts its own index,
			// so the first of each queue runs together.
			val dispatchInterval = 300L
			if (isReady) {
				// Flush events queued before JS was ready, spaced out in time
				val queued = queue.toList()
				// The delayed dispatch rechecks readiness, so setReady(false) before it runs puts
				// the event back in the queue.
				queue.clear()

				queued.forEachIndexed { index, item ->
					UiThreadUtil.runOnUiThread({
						dispatch(item.first, item.second)
					}, dispatchInterval * index)
				}

				// Repeated keys collapse: for [a→x, b→y, a→z], only a→z and b→y are sent, with a
				// first.
				val dataMap = dataQueue.toMap()
				dataQueue.clear()

				dataMap.entries.forEachIndexed { index, item ->
					UiThreadUtil.runOnUiThread({
						dispatchDataEvent(item.key, item.value)
					}, dispatchInterval * index)
				}
			}
		}

		/**
		 * While null, a ready dispatch is neither sent nor queued.
		 */
		private var instance: ReactShellEventEmitter? = null

		private var queue = mutableListOf<Pair<String, Map<String, Any>>>()

		fun dispatch(type: String, data: Map<String, Any>) {
			if (!isReady()) {
				queue.add(type to data)
				return
			}

			val newData = mutableMapOf<String, Any>()
			newData.putAll(data)
			// The copy leaves the caller's map untouched, and type overwrites any type key in
			// data.
			newData["type"] = type
			instance?.sendEventToJS("ReactShellDispatchEvent", newData)
		}

		private var dataQueue = mutableListOf<Pair<String, Map<String, Any>>>()

		fun dispatchDataEvent(key: String, data: Map<String, Any>) {
			if (!isReady()) {
				dataQueue.add(key to data)
				return
			}
			val newData = mapOf("key" to key, "data" to data)
			instance?.sendEventToJS("ReactShellDataEvent", newData)
		}
	}

	init {
		instance = this
	}

	private fun sendEventToJS(eventName: String, params: Map<String, Any>) {
		reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
			.emit(eventName, Arguments.makeNativeMap(params))
	}

	override fun getName(): String {
		return "ReactShellEventEmitter"
	}

	@ReactMethod
	@SuppressLint("unused")
	fun dispatch(tag: Int, name: String, data: String) {
		// This is the JS-to-native path, separate from the companion's native-to-JS dispatch.
		AppBridge.application.onActionReceived(tag, name, data)
	}

	@ReactMethod
	fun addListener(type: String) {

	}

	@ReactMethod
	fun removeListeners(type: Int?) {

	}
}
