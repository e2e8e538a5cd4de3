/*
 * Each call gives React Native one new native module, built from the React context and the
 * IActivityProvider passed into the package, along with an empty view-manager list.
 */
package com.sylara.app.react.socialAuthorization

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.sylara.IActivityProvider

/**
 * Registers SocialNetworkAuthorizationModule with the application as its activity provider. It
 * provides no view managers.
 */
class SocialNetworkAuthorizationPackage(val application: IActivityProvider) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // Every module built here gets the same provider instance that was handed to the package.
        return mutableListOf(SocialNetworkAuthorizationModule(reactContext, application))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf()
    }
}
