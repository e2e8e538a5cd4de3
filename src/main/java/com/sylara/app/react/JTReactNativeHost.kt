/*
 * Configures the React Native runtime for the app: which JS module and bundle asset to load,
 * Hermes as the engine, and the full list of native packages. The new-architecture switch comes
 * from the build config, while developer support stays off.
 */
package com.sylara.app.react

import com.facebook.hermes.reactexecutor.HermesExecutorFactory
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.defaults.DefaultReactNativeHost
import com.sylara.app.App
import com.sylara.app.BuildConfig
import com.sylara.app.nativeModules.JTFileLoaderPackage
import com.sylara.app.nativeModules.JTSharePackage
import com.sylara.app.nativeModules.KioskPackage
import com.sylara.app.react.MediaModule.MediaPackage
import com.sylara.app.react.controls.joblocationpreview.JobLocationPreviewPackage
import com.sylara.app.react.controls.rangecontrol.RangeControlPackage
import com.sylara.app.react.controls.staticmap.StaticMapPackage
import com.sylara.app.react.deeplinking.DeeplinkingPackage
import com.sylara.app.react.eventEmitter.ReactEventEmitterPackage
import com.sylara.app.react.socialAuthorization.SocialNetworkAuthorizationPackage
import com.sylara.core.react.ReactEventBusPackage

class JTReactNativeHost(val app: App, private val bundleId: String?) :
    DefaultReactNativeHost(app) {
    override fun getJSMainModuleName(): String {
        return "App"
    }

    override fun getBundleAssetName(): String? {
        // Uses the bundle name given to the constructor instead of a fixed asset name.
        return bundleId
    }

    override val isNewArchEnabled: Boolean = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED
    /**
     * Kept true to match the Hermes executor factory returned below.
     */
    override val isHermesEnabled: Boolean = true

    override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory {
        return HermesExecutorFactory()
    }

    override fun getPackages(): MutableList<ReactPackage> {
        // Autolinked packages come first, then the hand-registered ones are appended. Packages
        // that take app get the application; the Kiosk module reaches it through AppBridge.
        return PackageList(this).packages.apply {
            add(ReactEventBusPackage())
            add(ReactEventEmitterPackage())
            add(StaticMapPackage())
            add(JobLocationPreviewPackage())
            add(RangeControlPackage())
            add(JTFileLoaderPackage())
            add(JTSharePackage())
            add(KioskPackage())
            // MediaModule uses this context for the vibrator service and the ringtone player.
            add(MediaPackage(app))
            add(DeeplinkingPackage(app))
            add(SocialNetworkAuthorizationPackage(app))
        }
    }

    override fun getUseDeveloperSupport(): Boolean {
        // With developer support off, no dev server or dev menu is used, and JS comes from the
        // bundled asset.
        return false
    }
}
