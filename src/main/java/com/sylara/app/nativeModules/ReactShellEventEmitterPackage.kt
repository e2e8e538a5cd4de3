/*
 * Registers ReactShellEventEmitter with React Native and supplies no view managers. Each module it
 * creates becomes the emitter's companion instance when constructed.
 */
package com.sylara.app.nativeModules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ReactShellEventEmitterPackage : ReactPackage {

	override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
		val modules = ArrayList<NativeModule>()
		// A new emitter is created on each call, replacing the previous companion instance.
		modules.add(ReactShellEventEmitter(reactContext))
		return modules
	}

	override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
		return ArrayList()
	}

	override fun getModule(name: String, context: ReactApplicationContext): NativeModule? {
		return super.getModule(name, context)
	}
}
