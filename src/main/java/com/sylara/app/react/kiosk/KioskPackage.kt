/*
 * Registers KioskModule with React Native, building it with the App as its activity provider.
 */
package com.sylara.app.react.kiosk

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.sylara.app.App

class KioskPackage(val application: App) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            KioskModule(application),
        )
    }

    /**
     * The list is empty because the package adds no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View?, ReactShadowNode<*>?>?> { return emptyList() }
}
