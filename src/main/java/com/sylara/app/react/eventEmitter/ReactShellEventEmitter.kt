/*
 * Receives named events from React Native JavaScript through one bridge method and turns each into
 * native work: writing preferences, firing app events, navigating, reloading or logging analytics.
 * Each payload arrives as a JSON string, which most handlers convert to a Bundle before passing it
 * on. Some handlers also push values back to JavaScript as global props.
 */
package com.sylara.app.react.eventEmitter

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Intent

import androidx.core.os.bundleOf

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.sylara.app.Analytics
import com.sylara.core.AppBridge
import com.sylara.core.Transition
import com.sylara.core.analytics.MarketingDestination
import com.sylara.core.analytics.TelemetryEventDestination
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.events.AuthorizatedEvent
import com.sylara.core.events.MarketingEvent
import com.sylara.core.events.ReactAnalyticsEvent
import com.sylara.core.events.ReloadAppEvent
import com.sylara.core.events.ReloadTabsEvent
import com.sylara.core.events.ShowRateUsEvent
import com.sylara.core.models.PrivacyConsent
import com.sylara.core.models.Profile
import com.sylara.core.models.UserExperience
import com.sylara.core.state.Preferences
import com.sylara.shell.Shell
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.navigation.getNavigationHandler

import org.json.JSONException
import org.json.JSONObject

class ReactShellEventEmitter(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds this module in NativeModules by this exact string, so renaming it breaks
     * every caller.
     */
    override fun getName() = "ReactShellEventEmitter"

    @ReactMethod
    @SuppressLint("unused")
    fun dispatch(tag: Int, name: String, data: String) {
        // The tag argument is unused, and a name with no branch here is ignored without error.
        when (name) {
            "navigate" -> onNavigationEvent(data)
            "update counters" -> onUpdateCounters(name, data)
            "authenticate" -> onAuthenticate(data)
            "switch role" -> onRoleSwitched(data)
            "logout" -> onLogout()
            "reload tabs" -> onReloadTabs(data)
            "show inapp message" -> onShowInAppMessage(data)
            "intro walkthrough viewed" -> onIntroWalkthroughView(data)
            "show rate us" -> onShowRateUs()
            "privacy consent confirmation" -> onPrivacyConsentConfirmed(data)
            "open downloads folder" -> openDownloadFolder()
            "log event" -> onLogEvent(data)
            "log marketing event" -> onLogMarketingEvent(data)
        }
    }

    private fun openDownloadFolder() {
        AppBridge.context.let {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context used need not be an Activity,
            // and starting an activity from a non-Activity context without it fails.
            val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    /**
     * The one Bundle is stored in preferences, used to set up analytics, and then echoed to
     * JavaScript under "privacyConsent", so native and JS hold the same consent.
     */
    private fun onPrivacyConsentConfirmed(data: String) {
        val props = data.toJsonObject()
        val bundle = props.toBundle()

        val privacyConsent = PrivacyConsent.fromBundle(bundle)
        Preferences.app.privacyConsent = privacyConsent
        Analytics.initWithPrivacyConsent(AppBridge.context, privacyConsent)

        AppBridge.reactNativeApp.dispatchGlobalPropsUpdate(
            bundleOf(
                "privacyConsent" to bundle,
            )
        )
    }

    private fun onShowRateUs() {
        ShowRateUsEvent().fire()
    }

    /**
     * The data argument is ignored; any call marks the walkthrough as viewed and tells JavaScript
     * through global props.
     */
    private fun onIntroWalkthroughView(data: String) {
        Preferences.app.introWalkthroughViewed = true
        AppBridge.reactNativeApp.dispatchGlobalPropsUpdate(
            bundleOf(
                "introWalkthroughViewed" to true,
            )
        )
    }

    private fun onShowInAppMessage(data: String) {
        val props = data.toJsonObject()
        val bundle = props.toBundle()
        getNavigationHandler().handle(NavigationEvent(Transition.SHOW_INAPP_MESSAGE).withArgs(bundle))
    }

    private fun onUpdateCounters(name: String, data: String) {
        val props = data.toJsonObject()
        // The event name is passed along with the payload, so the shell receives the literal
        // "update counters".
        Shell.current.handleUpdateCounters(name, props.toBundle())
    }

    private fun onNavigationEvent(data: String) {
        val props = data.toJsonObject()
        Shell.current.onNavigationEvent(props.toBundle())
    }

    private fun onAuthenticate(data: String) {
        val props = data.toJsonObject()
        val bundle = props.toBundle()
        val profile = Profile(bundle)
        // Bundle.getBoolean returns false when "isNewUser" is missing, so a payload without it is
        // treated as a returning user.
        val isNewUser = bundle.getBoolean("isNewUser")

        // Preferences are written before AuthorizatedEvent fires, so anything reacting to it can
        // read the new session token and user fields.
        Preferences.api.sessionToken = profile.sessionToken
        Preferences.user.userId = profile.id.toString()
        Preferences.user.firstName = profile.firstName
        Preferences.user.userExperience = profile.userExperience

        AuthorizatedEvent().fire()

        // A new user gets one or two marketing events: "registration-completed" always, plus a
        // role-specific one for the four listed experiences; any other experience gets only the
        // first.
        if (isNewUser) {
            MarketingEvent.from("registration-completed").fire()

            when(profile.userExperience) {
                UserExperience.Jobseeker -> {
                    MarketingEvent.from("registered-jobseeker").fire()
                }
                UserExperience.Employer -> {
                    MarketingEvent.from("registered-employer").fire()
                }
                UserExperience.ServiceProvider -> {
                    MarketingEvent.from("registered-service-provider").fire()
                }
                UserExperience.ServiceRequester -> {
                    MarketingEvent.from("registered-service-requester").fire()
                }
                else -> {}
            }
        }
    }

    private fun onRoleSwitched(data: String) {
        val props = data.toJsonObject()
        val bundle = props.toBundle()
        ReloadAppEvent.switchRole(Profile(bundle)).fire()
    }

    private fun onLogout() {
        ReloadAppEvent.logout().fire()
    }

    private fun onReloadTabs(data: String) {
        try {
            val json = JSONObject(data)
            // JSONObject.get throws when "variant" is missing, so no reload fires then; a present
            // but non-string variant reloads with a null variant.
            val variant = json.get("variant")
            ReloadTabsEvent(if (variant is String) variant else null).fire()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Two parsers read the same string: JSONObject supplies the name and props, while the
     * toJsonObject tree supplies the destination list.
     */
    private fun onLogEvent(data: String) {
        try {
            val json = JSONObject(data)
            val jsonObject = data.toJsonObject()
            // A missing "destinations" key leaves destinations null, which is passed on as null
            // rather than as an empty list.
            val destinationsArray = jsonObject["destinations"]?.asJsonArray;
            val destinations =
                if (destinationsArray == null) null
                else ArrayList<TelemetryEventDestination>().apply {
                    for (destination in destinationsArray) {
                        // Names that match no TelemetryEventDestination are dropped, so a list of
                        // two names where only one matches gives a one-element list.
                        TelemetryEventDestination.valueOfOrNull(destination.asString)?.let {
                            add(it)
                        }
                    }
                }

            // getString throws when "name" is missing; the catch below then skips the event
            // entirely.
            ReactAnalyticsEvent(json.getString("name"))
                .withProperties(if (json.has("props")) json.getJSONObject("props") else null)
                .withDestinations(destinations)
                .fire()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onLogMarketingEvent(data: String) {
        try {
        val json = JSONObject(data)
        // Props are optional and become null when absent; a "props" value that is not an object
        // throws and skips the event.
        val props = if (json.has("props")) json.getJSONObject("props") else null
        val jsonElement = data.toJsonObject()
        val jsonArray = jsonElement["destinations"]?.asJsonArray
        val destinations =
            if (jsonArray == null) null
            else ArrayList<MarketingDestination>().apply {
                for (destination in jsonArray) {
                    // Unknown marketing destination names are dropped just as in onLogEvent, and a
                    // missing key leaves destinations null.
                    MarketingDestination.valueOfOrNull(destination.asString)?.let {
                        add(it)
                    }
                }
            }

        MarketingEvent.from(
            json.getString("name"),
            destinations,
            props
        ).fire()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Empty on purpose: the JavaScript NativeEventEmitter calls addListener and removeListeners on
     * its module, so both must exist even though nothing is tracked.
     */
    @ReactMethod
    fun addListener(type: String?) {}

    @ReactMethod
    fun removeListeners(type: Int?) {}
}
