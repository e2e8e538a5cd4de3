/*
 * Hosts the React Native side of the app for one FragmentActivity. start builds a Shell with tab
 * layouts for each role and global props read from Preferences, ApiConfig and AppBridge state, and
 * it picks an app bridge that matches the user experience. openScreen stores each navigation
 * request in pendingNavigation, then either asks JS to switch role first or navigates the shell
 * once ReactUtils runs its deferred block; every start replays a stored request. Otto
 * subscriptions are live while MainActivity is started, and all outgoing JS messages are deferred
 * through ReactUtils.runContextAware. start must run before getRootFragmentClass or any deferred
 * navigation reads the lateinit shell.
 */
package com.sylara.app

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.sylara.app.debug.JTInAppTestFragment
import com.sylara.app.ui.test.JTTestSettingsFragment
import com.sylara.app.react.fragment.JTReactFragment
import com.sylara.app.services.ShellNavigationInterceptor
import com.sylara.app.ui.onboarding.IntroFragment
import com.sylara.app.ui.ShellTabHostFragment
import com.sylara.core.ApiConfig
import com.sylara.core.AppBridge
import com.sylara.core.IAppBridge
import com.sylara.core.IReactNativeApp
import com.sylara.core.NavigationConfig
import com.sylara.core.ReactDataEventKeys
import com.sylara.core.SsoData
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.events.AnalyticsEvent
import com.sylara.core.events.AppLaunchEvent
import com.sylara.core.events.DevicePositionChangedEvent
import com.sylara.app.analytics.EventAction
import com.sylara.core.events.LaunchAppViaSsoEvent
import com.sylara.core.events.ReloadTabsEvent
import com.sylara.core.events.ShowRateUsEvent
import com.sylara.core.events.bus
import com.sylara.core.models.Role
import com.sylara.core.models.UserExperience
import com.sylara.core.react.Priority
import com.sylara.core.react.ReactEventBus
import com.sylara.core.react.ReactUtils
import com.sylara.core.routing.RouterTransaction
import com.sylara.core.state.Preferences
import com.sylara.core.utils.bundleOf
import com.sylara.core.utils.Device
import com.sylara.shell.Shell
import com.sylara.shell.model.Address
import com.sylara.shell.model.Environment
import com.sylara.shell.model.GlobalProps
import com.sylara.shell.model.Session
import com.sylara.shell.model.Tab
import com.sylara.shell.model.TabProp
import com.squareup.otto.Subscribe

/**
 * Each call to start replaces the activity passed to the constructor, but navigationInterceptor
 * keeps the constructor's activity.
 */
class ReactNativeApp(
    private val application: App,
    private var activity: FragmentActivity,
) : IReactNativeApp {
    /**
     * Assigned only in start; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var shell: Shell
    /**
     * Closed and replaced on every start, so only the bridge from the latest start stays open.
     */
    private var appBridge: IAppBridge? = null

    private var backBtnHandler: DefaultHardwareBackBtnHandler? = null
    private var userExperience: UserExperience? = null
    /**
     * Set only by onActivityCreated for a MainActivity and read by isInForeground. It is separate
     * from activity, which start sets.
     */
    private var context: FragmentActivity? = null
    /**
     * Holds the last valid request until the shell navigates, and it survives a role switch so the
     * next start can replay it.
     */
    private var pendingNavigation: NavigationConfig? = null

    private var navigationInterceptor = ShellNavigationInterceptor(activity)

    override fun getReactNativeHost(): ReactNativeHost = application.reactNativeHost

    override fun isInForeground(): Boolean {
        // Returns false until a MainActivity has been seen.
        return (context as? MainActivity)?.isInForeground() ?: false
    }

    override fun kill() {
        // Only the stored experience changes; shell, bridge and bus registration stay as they are.
        userExperience = UserExperience.Jobseeker
    }

    override fun start(
        activity: FragmentActivity,
        backBtnHandler: DefaultHardwareBackBtnHandler,
        userExperience: UserExperience?,
        sso: SsoData?
    ) {
        this.userExperience = userExperience
        this.activity = activity
        this.backBtnHandler = backBtnHandler

        // Props are built from current state on every start, and the SSO data is attached
        // afterwards.
        val globalProps = getGlobalProps()
        globalProps.sso = sso

        // The map links string keys to fragment class names, which the Shell uses for its tab host
        // and React screens.
        shell = Shell(
            activity,
            mapOf(
                "shell_navigation_tab_host" to ShellTabHostFragment::class.java.name,
                "react_native" to JTReactFragment::class.java.name
            ),
            getTabBarConfig(),
            navigationInterceptor,
            globalProps
        )

        appBridge?.close()
        // All three JS experiences share JSAppBridge, Employer gets EMAppBridge, and a null or
        // other experience gets IAppBridge.Empty.
        appBridge = when(userExperience) {
            UserExperience.Jobseeker,
            UserExperience.ServiceProvider,
            UserExperience.ServiceRequester -> JSAppBridge()
            UserExperience.Employer -> EMAppBridge(activity, true)
            else -> {
                IAppBridge.Empty
            }
        }

        // Replays a request stored before this start, for example a deeplink that triggered a role
        // switch. It goes back through openScreen, which checks the role again.
        pendingNavigation?.let {
            ReactUtils.instance.runContextAware(Priority.LAST) {
                this.openScreen(it)
            }
        }

        // Tab variants are reloaded from Preferences through a ReloadTabsEvent, delayed by 750
        // through AppBridge.runOnUI.
        AppBridge.runOnUI({
            ReloadTabsEvent(Preferences.user.tabVariants).fire()
        }, 750)
    }

    /**
     * Each tab is defined once in tabsByKey, and each role lists tab keys in display order.
     */
    private fun getTabBarConfig(): Map<String, List<TabProp>> {
        val tabsByKey: Map<String, TabProp> = mapOf(
            "intro" to TabProp("intro", null),
            "feed" to TabProp("default-universal-feed", Tab("Search", "tab_feed")),
            "notifications" to TabProp("notification-center", Tab("Notifications", "tab_notifications")),
            "jobseekerChatInbox" to TabProp("jobseeker-chat-inbox", Tab("Chats", "tab_chat")),
            "jobseekerProfile" to TabProp("profile", Tab("Profile", "tab_profile")),
            "serviceRequesterRequests" to TabProp("service-requests", Tab("My Gigs", "tab_myjobs")),
            "serviceRequesterProfile" to TabProp("service-requester-account", Tab("Profile", "tab_profile")),
            "employerChatInbox" to TabProp("chat-inbox", Tab("Chats", "tab_chat")),
            "employerMyJobs" to TabProp("my-jobs", Tab("My Jobs", "tab_myjobs")),
            "employerProfile" to TabProp("employer-profile", Tab("Profile", "tab_profile"))
        )
        // The intro role gets a single TabProp with no Tab.
        val tabKeysByRole: Map<String, List<String>> = mapOf(
            "intro" to listOf("intro"),
            "jobseeker" to listOf("feed", "jobseekerChatInbox", "notifications", "jobseekerProfile"),
            "service-provider" to listOf("feed", "jobseekerChatInbox", "notifications", "jobseekerProfile"),
            "employer" to listOf("feed", "employerChatInbox", "employerMyJobs", "notifications", "employerProfile"),
            "service-requester" to listOf("feed", "jobseekerChatInbox", "serviceRequesterRequests", "notifications", "serviceRequesterProfile")
        )

        // getValue throws NoSuchElementException when a role lists a key that tabsByKey lacks. For
        // example, "employer" resolves to five TabProps, starting with default-universal-feed and
        // ending with employer-profile.
        return tabKeysByRole.mapValues { keys -> keys.value.map { tabsByKey.getValue(it) } }
    }

    /**
     * The !! reads of baseUrl, sessionToken, appVersion and buildVersion throw
     * NullPointerException when any of them is unset, so start needs all four stored.
     */
    private fun getGlobalProps(): GlobalProps {
        val url = Preferences.api.baseUrl!!.normalizeUrl()
        val uploadUrl = ApiConfig.getUploadUrl().normalizeUrl()
        val sumsubVerificationUrl = ApiConfig.getSumsubVerificationUrl().normalizeUrl()
        val guideArticlesUrl = ApiConfig.getGuideArticlesUrl().normalizeUrl()

        val devicePosition = AppBridge.state.devicePosition
        // An address is sent only when a device position is known, and each missing text field
        // becomes "-".
        val address: Address? = if (AppBridge.state.hasDevicePosition())
            Address(
                devicePosition.address ?: "-",
                devicePosition.countryCode ?: "-",
                devicePosition.city ?: "-",
                com.sylara.shell.model.Location(devicePosition.location.lat, devicePosition.location.lng)
            ) else null

        val session = Session(
            Preferences.api.sessionToken!!,
            Environment(
                AppBridge.getHeaders(),
                url,
                uploadUrl,
                sumsubVerificationUrl,
                guideArticlesUrl,
                BuildConfig.TEST_BUILD,
            )
        )

        return GlobalProps(
            session,
            Device.locale,
            Device.timeFormat,
            AppBridge.state.isFirstLaunch(),
            Preferences.app.introWalkthroughViewed,
            address,
            appVersion = Preferences.app.appVersion!!,
            buildVersion = Preferences.app.buildVersion!!,
            mobileServicesSource = Preferences.app.mobileServicesSource,
            userExperience = AppBridge.state.userExperience?.value,
            privacyConsent = Preferences.app.privacyConsent,
            appStoreCountryCode = Preferences.user.appStoreCountryCode,
        )
    }

    override fun openSsoScreen(ssoData: SsoData?) {
        // A null ssoData is ignored.
        ssoData?.let { LaunchAppViaSsoEvent(ssoData).fire() }
    }

    override fun openScreen(config: NavigationConfig) {
        // An invalid config is dropped and leaves any stored request untouched.
        if (!config.isValid) return

        // The request is stored before branching so that a role switch can be followed by start
        // replaying it.
        pendingNavigation = config
        // A switch is needed only when the user is authorized, the config names an experience, and
        // that experience differs from the stored one. For example, a stored Jobseeker with a
        // config for Employer dispatches NATIVE_DEEPLINK_ROLE_SWITCH, and the request stays
        // stored.
        if (
            AppBridge.state.isAuthorized
            && config.userExperience != null
            && Preferences.user.userExperience != config.userExperience
        ) {
            dispatchAction(
                type = "NATIVE_DEEPLINK_ROLE_SWITCH",
                mapOf("userExperience" to config.userExperience!!.value)
            )
        } else {
            // The stored request is cleared inside the deferred block, just before the shell
            // navigates.
            ReactUtils.instance.runContextAware(Priority.LAST) {
                pendingNavigation = null
                shell.navigate(config)
            }
        }
    }

    override fun getRootFragmentClass(): Class<out Fragment> {
        // Role.None returns IntroFragment without touching the bridge or the shell. Any other role
        // initializes the bridge, and appBridge!! throws if start has not run.
        return when (AppBridge.state.role) {
            Role.None -> IntroFragment::class.java
            else -> {
                appBridge!!.init()
                shell.rootFragmentClass
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Other activities are ignored, so context always points to a MainActivity or stays null.
        if (activity is MainActivity) {
            context = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is MainActivity) {
            // Paired with the unregister in onActivityStopped, so the @Subscribe methods receive
            // events only while MainActivity is started.
            bus.register(this)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is MainActivity) {
            bus.unregister(this)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @Subscribe
    fun showRateUs(event: ShowRateUsEvent) {
        // Uses the activity from the latest start. A failed review request is dropped silently,
        // and the flow launches only when the result succeeds.
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo: ReviewInfo = request.result
                manager.launchReviewFlow(activity, reviewInfo)
            }
        }
    }

    @Subscribe
    fun onAppLaunch(event: AppLaunchEvent) {
        // A null userExperience counts as false and takes the native analytics path.
        val isJsUserExperience = when (userExperience?.userRole) {
            Role.Jobseeker,
            Role.Employer -> true
            else -> false
        }

        if (!isJsUserExperience) {
            // The native event carries whether the app was just created, and the JS path is
            // skipped.
            AnalyticsEvent(EventAction.AppLaunch).put("first time", event.justCreated).fire()
            return
        }

        // Tracking goes through the JS app, so retry until the React context exists.
        val reactInstanceManager = getReactNativeHost().reactInstanceManager
        // Each retry reads userExperience again, so an experience that changes while waiting can
        // move the event to the native path.
        val js = reactInstanceManager?.currentReactContext

        js?.let {
            dispatchAction(
                "TRACK_AMPLITUDE", mapOf(
                    "payload" to mapOf("name" to "App Launch"),
                    "isActive" to true,
                    "platforms" to listOf("android")
                )
            )
        } ?: run {
            // Without a React context, the same event is retried after 1000 through
            // AppBridge.runOnUI.
            AppBridge.runOnUI({ onAppLaunch(event) }, 1000)
        }
    }

    private fun openTestSettingsScreen() {
        RouterTransaction.forScreen(JTTestSettingsFragment::class.java).open()
    }

    private fun openInAppTestScreen() {
        RouterTransaction.forScreen(JTInAppTestFragment::class.java).open()
    }

    /**
     * Clears the stored consent and pushes a null privacyConsent to JS, so both sides hold the
     * same value.
     */
    private fun clearPrivacyConsent() {
        Preferences.app.privacyConsent = null
        dispatchGlobalPropsUpdate(bundleOf("privacyConsent" to null))
    }

    @Subscribe
    fun onUserPositionObtained(e: DevicePositionChangedEvent) {
        // The position is converted to JSON and then to a Bundle, and it is pushed to JS under
        // initialAddress.
        dispatchGlobalPropsUpdate(
            bundleOf("initialAddress" to toBundle(e.position.toJsonObject()))
        )
    }

    override fun dispatchAction(type: String, payload: Map<String, Any?>) {
        // Priority.FIRST is used, and the React context is read when the block runs rather than
        // when dispatchAction is called.
        ReactUtils.instance.runContextAware(Priority.FIRST) {
            val js = getReactNativeHost().reactInstanceManager?.currentReactContext
            ReactEventBus.dispatchAction(js, type, payload)
        }
    }

    override fun dispatchGlobalPropsUpdate(payload: Bundle) {
        ReactUtils.instance.runContextAware(Priority.FIRST) {
            val js = getReactNativeHost()?.reactInstanceManager?.currentReactContext
            // The Bundle becomes a plain map through Arguments.fromBundle before it is dispatched.
            ReactEventBus.dispatchGlobalPropsUpdate(js, Arguments.fromBundle(payload).toHashMap())
        }
    }

    override fun dispatchDataEvent(key: ReactDataEventKeys, payload: Map<String, Any?>) {
        // Follows the same deferred pattern as dispatchAction, with a typed event key.
        ReactUtils.instance.runContextAware(Priority.FIRST) {
            val js = getReactNativeHost()?.reactInstanceManager?.currentReactContext
            ReactEventBus.dispatchDataEvent(js, key, payload)
        }
    }

    // Drops all trailing slashes.
    private fun String.normalizeUrl(): String {
        for (index in lastIndex downTo 0) {
            if (this[index] != '/') {
                return substring(0, index + 1)
            }
        }
        return ""
    }
}
