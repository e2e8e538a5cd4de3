/*
 * Holds app-level settings: version strings, device id, install flags, deferred-link and
 * attribution tracking, privacy consent and install date, all under the same preferences file name
 * as the other stores. The constructor loads every field, and each setter changes one field and
 * calls save(). save() writes all fields with apply() and then reloads them. Because apply()
 * updates the in-memory preferences at once, the reload reads back the values just written and
 * passes them through the same conversions as a cold start.
 */
package com.sylara.core.state

import android.content.Context
import com.sylara.core.AppBridge
import com.sylara.core.MobileServicesSource
import com.sylara.core.models.PrivacyConsent
import java.util.Date

class AppPreferences {
    companion object {
        const val PREFERENCES_NAME = "SylaRaPreferences"
    }

    private var storedAppVersion: String? = null
    private var storedBuildVersion: String? = null
    private var storedDeviceId: String? = null
    private var storedWasInstalled = false
    private var storedIntroWalkthroughViewed = false
    private var storedTrackedInstallAttribution: String? = null
    private var storedLastTrackedDeferredLinkId: Int? = null
    private var storedMobileServicesSource: String? = null
    private var storedPrivacyConsent: PrivacyConsent? = null
    private var storedInstallDate: Long? = null

    init {
        load()
    }

    var deviceId: String?
        get() = storedDeviceId
        set(value) {
            storedDeviceId = value
            save()
        }

    var appVersion: String?
        get() = storedAppVersion
        set(value) {
            storedAppVersion = value
            save()
        }

    var buildVersion: String?
        get() = storedBuildVersion
        set(value) {
            storedBuildVersion = value
            save()
        }

    var wasInstalled: Boolean
        get() = storedWasInstalled
        set(value) {
            storedWasInstalled = value
            save()
        }

    var introWalkthroughViewed: Boolean
        get() = storedIntroWalkthroughViewed
        set(value) {
            storedIntroWalkthroughViewed = value
            save()
        }

    var trackedInstallAttribution: String?
        get() = storedTrackedInstallAttribution
        set(value) {
            storedTrackedInstallAttribution = value
            save()
        }

    var privacyConsent: PrivacyConsent?
        get() = storedPrivacyConsent
        set(value) {
            storedPrivacyConsent = value
            save()
        }

    // A stored value of 0 means the install date is unknown.
    val installDate: Date?
        get() = storedInstallDate?.let {
            // Any value of 0 or below gives null; for example, the 0 that load() stores on a fresh
            // install.
            if (it > 0) Date(it) else null
        }

    fun setInstallDate(installDate: Date) {
        this.storedInstallDate = installDate.time
        save()
    }

    fun lastTrackedDeferredLinkId(): Int {
        // load() stores 0 when no id was saved, so once the constructor has run this returns 0
        // instead of throwing.
        return storedLastTrackedDeferredLinkId!!
    }

    fun setLastTrackedDeferredLinkId(lastTrackedDeferredLinkId: Int) {
        storedLastTrackedDeferredLinkId = lastTrackedDeferredLinkId
        save()
    }

    var mobileServicesSource: MobileServicesSource
        get() = MobileServicesSource.valueOf(storedMobileServicesSource!!)
        set(value) {
            storedMobileServicesSource = value.name
            save()
        }

    fun save() {
        // The consent is stored as its toString() text and rebuilt by PrivacyConsent.fromJson in
        // load(), so those two must produce and accept the same format.
        val privacyConsentString = privacyConsent?.toString()
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        with(preferences.edit()) {
            putString("appVersion", appVersion)
            putString("buildVersion", buildVersion)
            putString("deviceId", deviceId)
            putBoolean("wasInstalled", wasInstalled)
            putBoolean("introWalkthroughViewed", introWalkthroughViewed)
            putString("trackedInstallAttribution", trackedInstallAttribution)
            putInt("lastTrackedDeferredLinkId", storedLastTrackedDeferredLinkId!!)
            putString("mobileServicesSource", storedMobileServicesSource)
            putString("privacyConsent", privacyConsentString)
            // load() fills this field and the deferred link id with 0 when their keys are absent,
            // so the !! calls here depend on load() having run first, as the constructor ensures.
            putLong("installDate", storedInstallDate!!)
            apply()
        }

        // putString with null removes the key, so the reload turns it into the load default; for
        // example, a null appVersion comes back as an empty string.
        load()
    }

    private fun load() {
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        with(preferences) {
            // A missing key loads as an empty string for the version and device fields but as null
            // for the install attribution.
            storedAppVersion = getString("appVersion", "")
            storedBuildVersion = getString("buildVersion", "")
            storedDeviceId = getString("deviceId", "")
            storedWasInstalled = getBoolean("wasInstalled", false)
            storedIntroWalkthroughViewed = getBoolean("introWalkthroughViewed", false)
            storedTrackedInstallAttribution = getString("trackedInstallAttribution", null)
            storedLastTrackedDeferredLinkId = getInt("lastTrackedDeferredLinkId", 0)
            storedMobileServicesSource = getString("mobileServicesSource", "GOOGLE")
            storedPrivacyConsent = PrivacyConsent.Companion.fromJson(
                getString(
                    "privacyConsent",
                    ""
                )
            )
            storedInstallDate = getLong("installDate", 0)
        }
    }
}
