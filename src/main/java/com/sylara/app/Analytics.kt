/*
 * Sends user identity and privacy consent to the Branch, Firebase Analytics, Crashlytics,
 * AppsFlyer and Facebook SDKs for MainActivity. attach adds TelemetryTracker, MarketingTracker and
 * an Analytics instance as lifecycle observers. Constructing Analytics applies any stored consent,
 * then sets or clears the user identity depending on AppBridge.state.isAuthorized. From ON_CREATE
 * to ON_DESTROY the instance and the activity are registered on the Otto bus, so AuthorizatedEvent
 * and ReloadAppEvent reach them only in that window. Consent and user fields are always read from
 * Preferences rather than from the events.
 */
package com.sylara.app

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.Firebase
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylara.app.deeplinks.FacebookIntentHandler
import com.sylara.core.AppBridge
import com.sylara.core.analytics.MarketingTracker
import com.sylara.core.analytics.TelemetryTracker
import com.sylara.core.events.AuthorizatedEvent
import com.sylara.core.events.ReloadAppEvent
import com.sylara.core.events.bus
import com.sylara.core.models.PrivacyConsent
import com.sylara.core.models.UserExperience
import com.sylara.core.state.Preferences
import com.squareup.otto.Subscribe
import io.branch.referral.Branch

/**
 *  Lifecycle observer that keeps analytics SDKs in sync
 *  with the activity's event bus registration and the user session
 */

class Analytics private constructor(val activity: MainActivity) : LifecycleEventObserver {
    /**
     * Runs inside attach before the observer is added. When no PrivacyConsent is stored, the
     * consent setup is skipped here, including the AppsFlyer start and Facebook initialization.
     */
    init {
        Preferences.app.privacyConsent?.let {
            initWithPrivacyConsent(activity, it)
        }
        // Update analytics data if user is authorized
        if (AppBridge.state.isAuthorized) {
            // A missing id or name becomes an empty string here, whereas onAuth asserts both are
            // non-null.
            setUserData(
                Preferences.user.userId ?: "",
                Preferences.user.firstName ?: "",
                Preferences.user.userExperience
            )
        } else {
            dropUserData()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            bus.register(this)
            bus.register(activity)
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            bus.unregister(this)
            bus.unregister(activity)
        }
    }

    // Callback called on app reload
    @Subscribe
    fun logout(event: ReloadAppEvent) {
        // Clears identity on every reload event, whether or not a user was signed in.
        dropUserData()
    }

    // Callback called after user auth
    @Subscribe
    fun onAuth(event: AuthorizatedEvent) {
        // The !! operators throw NullPointerException if the id or first name is not yet in
        // Preferences when the event arrives, so both must be stored before the event is posted.
        setUserData(
            Preferences.user.userId!!,
            Preferences.user.firstName!!,
            Preferences.user.userExperience
        )
    }

    // Reset user data
    private fun dropUserData() {
        Branch.getInstance().logout()
        FirebaseAnalytics.getInstance(activity).setUserId(null)
        AppsFlyerLib.getInstance().setCustomerUserId(null)
        // After a reset, Crashlytics still identifies the device by its ANDROID_ID and labels the
        // user Anonymous.
        FirebaseCrashlytics.getInstance().let {
            it.setUserId(
                Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )
            it.setCustomKey("Name", "Anonymous")
        }
    }
    // Set user info
    private fun setUserData(userId: String, first_name: String, experience: UserExperience?) {
        FirebaseAnalytics.getInstance(activity).setUserId(userId)
        Branch.getInstance().setIdentity(userId)
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
        FirebaseCrashlytics.getInstance().let {
            it.setUserId(userId)
            // The name key is the role followed by the first name. For example, role value X and
            // name Ana give "X Ana". With no experience or role, %s prints "null Ana".
            it.setCustomKey(
                "Name",
                String.format(
                    "%s %s",
                    experience?.userRole?.value,
                    first_name,
                )
            )
        }
    }

    companion object {
        /**
         * Apart from the raw flags passed to setDMAParamsForEEA, every restriction below applies
         * only when eligibleForGDPR is true. For other users everything is granted or enabled,
         * whatever the individual flags say.
         */
        fun initWithPrivacyConsent(context: Context, privacyConsent: PrivacyConsent) {
            Branch.getInstance().setDMAParamsForEEA(
                privacyConsent.eligibleForGDPR,
                privacyConsent.adPersonalization,
                privacyConsent.adUserData
            )
            // For GDPR users, tracking is off if any of adUserData, adStorage or adPersonalization
            // is false. For example, all three true keeps tracking on, but adStorage false
            // disables it. analyticsStorage plays no part here.
            Branch.getInstance().disableTracking(
                privacyConsent.eligibleForGDPR &&
                    (!privacyConsent.adUserData || !privacyConsent.adStorage || !privacyConsent.adPersonalization)
            )

            // Each consent type is DENIED only when the user is GDPR-eligible and withheld that
            // specific flag. A non-GDPR user with every flag false is still GRANTED for all four.
            Firebase.analytics.setConsent(ConsentBuilder().apply {
                setAnalyticsStorage(
                    when {
                        !privacyConsent.analyticsStorage && privacyConsent.eligibleForGDPR -> FirebaseAnalytics.ConsentStatus.DENIED
                        else -> FirebaseAnalytics.ConsentStatus.GRANTED
                    }
                )
                setAdStorage(
                    when {
                        !privacyConsent.adStorage && privacyConsent.eligibleForGDPR -> FirebaseAnalytics.ConsentStatus.DENIED
                        else -> FirebaseAnalytics.ConsentStatus.GRANTED
                    }
                )
                setAdPersonalization(
                    when {
                        !privacyConsent.adPersonalization && privacyConsent.eligibleForGDPR -> FirebaseAnalytics.ConsentStatus.DENIED
                        else -> FirebaseAnalytics.ConsentStatus.GRANTED
                    }
                )
                setAdUserData(
                    when {
                        !privacyConsent.adUserData && privacyConsent.eligibleForGDPR -> FirebaseAnalytics.ConsentStatus.DENIED
                        else -> FirebaseAnalytics.ConsentStatus.GRANTED
                    }
                )
            }.asMap())

            // Collection stays enabled for non-GDPR users, and for GDPR users who granted
            // analyticsStorage.
            Firebase.analytics.setAnalyticsCollectionEnabled(
                !privacyConsent.eligibleForGDPR || privacyConsent.analyticsStorage
            )

            AppsFlyerLib.getInstance().setConsentData(
                when {
                    privacyConsent.eligibleForGDPR -> AppsFlyerConsent.forGDPRUser(
                        privacyConsent.adUserData,
                        privacyConsent.adPersonalization
                    )
                    else -> AppsFlyerConsent.forNonGDPRUser()
                }
            )
            // Consent data is set on the line above, before start is called.
            AppsFlyerLib.getInstance().start(context)

            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.setIsDebugEnabled(false)
            FacebookSdk.setAutoLogAppEventsEnabled(
                !privacyConsent.eligibleForGDPR || privacyConsent.analyticsStorage
            )
            // For GDPR users, advertiser ID collection needs both adUserData and adStorage, while
            // automatic event logging above depends only on analyticsStorage.
            FacebookSdk.setAdvertiserIDCollectionEnabled(
                !privacyConsent.eligibleForGDPR || (privacyConsent.adUserData && privacyConsent.adStorage)
            )
            FacebookSdk.setLimitEventAndDataUsage(
                context,
                privacyConsent.eligibleForGDPR && !privacyConsent.adPersonalization
            )
            // Runs after every Facebook flag is set. The deferred app link fetch follows once the
            // SDK is initialized.
            FacebookSdk.fullyInitialize()
            FacebookIntentHandler.fetchDeferredAppLinkData(context)
        }

        /**
         * This is the only way to create an Analytics instance, because its constructor is
         * private. Its init side effects run here, after the two tracker observers are added.
         */
        fun attach(activity: MainActivity) {
            activity.lifecycle.addObserver(TelemetryTracker(activity))
            activity.lifecycle.addObserver(MarketingTracker(activity))
            activity.lifecycle.addObserver(Analytics(activity))
        }
    }
}
