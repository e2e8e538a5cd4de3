package com.sylara.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.crashlytics.android.Crashlytics
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.FirebaseApp
import com.squareup.otto.Bus
import com.sylara.IActivityProvider
import com.sylara.app.common.api.models.DeviceInfoBody
import com.sylara.app.common.api.remotes.DeviceInfoRemote
import com.sylara.app.migration.MigrationManager
import com.sylara.app.react.JTReactNativeHost
import com.sylara.app.react.eventEmitter.ReactShellEventEmitter
import com.sylara.app.rocky.Validator
import com.sylara.app.rocky.services.RockyLifecycleState
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface
import com.sylara.core.AppBridge
import com.sylara.core.GoogleClient
import com.sylara.core.analytics.InstallAttributionTracker
import com.sylara.core.models.DeviceType
import com.sylara.core.state.Preferences
import com.sylara.core.utils.Device
import io.fabric.sdk.android.Fabric
import io.paperdb.Paper
import java.util.Date

/**
 * The Application. onCreate runs core's AppBridge.init first, then builds the older code's
 * AppState; the companion holds the static API that the older Java code calls. It owns the React
 * Native host and hands the resumed activity to the modules that need one.
 */
class App : Application(), ReactApplication, IActivityProvider, AppBridgeApplication {

    override val reactNativeHost: ReactNativeHost by lazy { JTReactNativeHost(this, BUNDLE_ASSET_NAME) }

    override var activity: Activity? = null

    private var googleApiClient: GoogleApiClient? = null

    /**
     * Foreground while at least one activity is started.
     */
    private val lifecycleState = object : RockyRetrofitCallerInterface, ActivityLifecycleCallbacks {
        private var started = 0

        override fun getState() = if (started > 0) RockyLifecycleState.Foreground else RockyLifecycleState.Background
        override fun isInForeground() = started > 0

        override fun onActivityStarted(activity: Activity) { started++ }
        override fun onActivityStopped(activity: Activity) { started-- }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) { this@App.activity = activity }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { if (this@App.activity === activity) this@App.activity = null }
    }

    override fun onCreate() {
        super.onCreate()
        AppBridge.init(this)
        // The version the previous run stored (empty on a new install): the migrations start from it.
        val previousVersion = Preferences.app.appVersion ?: ""
        // The version that JS's global props and API headers carry (ReactNativeApp reads it).
        Preferences.app.appVersion = AppBridge.getAppVersion()
        Preferences.app.buildVersion = AppBridge.getBuildVersion()
        com.sylara.app.AppBridge.init(this)
        instance = this
        registerActivityLifecycleCallbacks(lifecycleState)
        if (BuildConfig.FABRIC_ENABLED) {
            Fabric.with(this, Crashlytics())
        }
        // AppState reads its Paper book in its constructor.
        Paper.init(this)
        appState = AppState(this)
        // After an update, the older code's state is migrated from the previous version.
        if (previousVersion != Preferences.app.appVersion) MigrationManager.migrate(this, appState, previousVersion)
        enableModernTLS()
        // Firebase reads its project settings from the resources (the device's FirebaseInitProvider may have done it).
        FirebaseApp.initializeApp(this)
        // The install attribution window opens at the first start; the Play Store's referrer is one of its sources.
        if (Preferences.app.installDate == null) Preferences.app.setInstallDate(Date())
        InstallReferrerHelper(this).fetchInstallReferrer(object : InstallReferrerHelper.Callback {
            override fun onResult(attribution: InstallAttribution?) = InstallAttributionTracker.track(
                attribution?.let { com.sylara.core.analytics.InstallAttribution.fromPlayStoreData(it) })
        })
        // AppsFlyer's conversion data is another; Analytics starts the SDK once the consent is known.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: MutableMap<String, Any>) = InstallAttributionTracker.track(
                com.sylara.core.analytics.InstallAttribution.fromAppsflyerData(AppsFlyerLib.getInstance().getAppsFlyerUID(this@App) ?: Device.id, data))
            override fun onConversionDataFail(error: String?) {}
            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}
            override fun onAttributionFailure(error: String?) {}
        }, this)
    }

    /**
     * A new push token is always stored, and sent to the server only while authorized.
     */
    fun onNewPushToken(pushToken: String) {
        Preferences.api.pushToken = pushToken
        if (AppBridge.state.isAuthorized) {
            DeviceInfoRemote.update(DeviceInfoBody(pushToken, DeviceType.ANDROID))
        }
    }

    /**
     * One client for the app, with the sign-in and location APIs, connected on first use.
     */
    fun getGoogleApiClient(): GoogleApiClient {
        return googleApiClient ?: GoogleClient.get(this, GoogleClient.EMPTY_CALLBACK).also {
            googleApiClient = it
            it.connect()
        }
    }

    fun getLifecycleState(): RockyRetrofitCallerInterface = lifecycleState

    override fun isInForeground(): Boolean = lifecycleState.isInForeground()

    override val currentUserId: String? get() = Preferences.user.userId

    /**
     * A command that JS sends through the native module goes to the shell's event emitter, which
     * handles every command.
     */
    override fun onActionReceived(rootTag: Int, type: String, payload: String) {
        reactNativeHost.reactInstanceManager.currentReactContext
            ?.getNativeModule(ReactShellEventEmitter::class.java)
            ?.dispatch(rootTag, type, payload)
    }

    /**
     * Only a code that differs from the stored one is saved and pushed to React Native as a global
     * prop.
     */
    override fun onAppStoreCountryCode(countryCode: String) {
        if (Preferences.user.appStoreCountryCode != countryCode) {
            Preferences.user.appStoreCountryCode = countryCode
            AppBridge.getReactNativeApp()?.dispatchGlobalPropsUpdate(bundleOf("appStoreCountryCode" to countryCode))
        }
    }

    companion object {
        /** The JS bundle the host reads from the assets. */
        private const val BUNDLE_ASSET_NAME = "index.android.bundle"

        private lateinit var instance: App
        private lateinit var appState: AppState
        private val sharedValidator by lazy { Validator() }

        @JvmStatic fun get(): App = instance

        @JvmStatic fun getAppState(): AppState = appState

        /** Core's bus, shared by the older and the newer code. */
        @JvmStatic fun getBus(): Bus = com.sylara.core.events.bus

        @JvmStatic fun getAbsoluteBus(): Bus = com.sylara.core.events.absoluteBus

        @JvmStatic fun runOnUI(runnable: Runnable) = AppBridge.runOnUI(runnable)

        @JvmStatic fun runOnUI(runnable: Runnable, millis: Long) = AppBridge.runOnUI(runnable, millis)

        @JvmStatic fun cancel(runnable: Runnable) = AppBridge.cancel(runnable)

        @JvmStatic fun getContext(): Context = AppBridge.getContext()

        @JvmStatic fun getValidator(): Validator = sharedValidator

        @JvmStatic fun getVersion(): String = AppBridge.getAppVersion()
    }
}
