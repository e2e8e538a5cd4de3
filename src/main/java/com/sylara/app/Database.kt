/*
 * Persists the signed-in user, install and attribution markers, privacy consent, the last device
 * position and debug settings in one SharedPreferences instance, and reads them back through
 * getters that supply defaults. Every write goes through edit(commit = true), so it is committed
 * synchronously before the call returns. Structured values (address, privacy consent) are stored
 * as JSON strings through jsonCoder. The user is spread over several keys that saveUser writes and
 * deleteUser removes together.
 */
package com.sylara.app

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Date
import kotlinx.serialization.json.Json

class Database(val preferences: SharedPreferences) {

    /**
     * Unknown keys are skipped, so stored JSON with extra fields still decodes. explicitNulls =
     * false leaves null properties out when encoding and reads missing nullable ones as null. With
     * coerceInputValues off, a null or unknown value for a non-null field makes decoding throw,
     * and the getters below catch that.
     */
    private val jsonCoder = Json { ignoreUnknownKeys = true; coerceInputValues = false; explicitNulls = false; isLenient = true; encodeDefaults = true }

    init {
        // Reset a stored base URL that lacks the trailing slash
        if (!(preferences.getString("baseUrl", "https://api.placeholder.example/") ?: "https://api.placeholder.example/").endsWith("/")) {
            preferences.edit(commit = true) {
                putString("baseUrl", "https://api.placeholder.example/")
            }
        }
    }

    val user: User?
        get() {
            // Falls back to the legacy integer role key (0 when absent) when the userExperience
            // string yields null. If both yield null there is no user.
            val userExperience = UserExperience.from(preferences.getString("userExperience", null))
                ?: UserExperience.fromLegacyRole(preferences.getInt("role", 0)) ?: return null

            // Without a non-blank session token the getter returns null, even when an experience
            // is stored.
            val sessionToken = preferences.getString("sessionToken", null)?.takeIf { it.isNotBlank() } ?: return null
            // A blank stored id is treated as absent and passed on as null.
            val userId = preferences.getString("userId", null)?.takeIf { it.isNotBlank() }
            val firstName = preferences.getString("firstName", null)
            val email = preferences.getString("email", null)

            return User(userId, sessionToken, userExperience, firstName, email)
        }

    /**
     * Removes the keys that saveUser writes. The legacy role key stays, but with the session token
     * gone the user getter still returns null.
     */
    fun deleteUser() {
        preferences.edit(commit = true) {
            remove("userId")
            remove("userExperience")
            remove("firstName")
            remove("sessionToken")
            remove("email")
        }
    }

    /**
     * A null address is ignored, so the previously stored position stays in place.
     */
    fun saveAddress(address: Address?) {
        if (address == null) return
        preferences.edit(commit = true) {
            putString("lastDevicePosition", jsonCoder.encodeToString(Address.serializer(), address))
        }
    }

    fun saveAppStoreCountryCode(appStoreCountryCode: String) {
        preferences.edit(commit = true) {
            putString("appStoreCountryCode", appStoreCountryCode)
        }
    }

    /**
     * A null version passed to putString removes the key, so appVersion then reads null.
     */
    fun saveAppVersion(newAppVersion: String?) {
        preferences.edit(commit = true) {
            putString("appVersion", newAppVersion)
        }
    }

    fun saveDataCenterLocation(location: String?) {
        preferences.edit(commit = true) {
            // Null or blank clears the key, so the getter reads null rather than an empty string.
            if (location.isNullOrBlank()) remove("dataCenterLocation") else putString("dataCenterLocation", location)
        }
    }

    fun saveDebugApiUrl(apiUrl: String?) {
        preferences.edit(commit = true) {
            // Same rule as the data center location: null or blank removes the override.
            if (apiUrl.isNullOrBlank()) remove("debugApiUrl") else putString("debugApiUrl", apiUrl)
        }
    }

    fun saveDeviceId(newDeviceId: String?) {
        preferences.edit(commit = true) {
            putString("deviceId", newDeviceId)
        }
    }

    fun saveInstallDate(installDate: Date) {
        preferences.edit(commit = true) {
            // Stored as epoch milliseconds. A date at or before the epoch reads back as null
            // through installDate.
            putLong("installDate", installDate.time)
        }
    }

    fun saveIntroWalkthroughViewed(introWalkthroughViewed: Boolean) {
        preferences.edit(commit = true) {
            putBoolean("introWalkthroughViewed", introWalkthroughViewed)
        }
    }

    fun saveLastTrackedDeferredLinkId(lastTrackedDeferredLinkId: Int) {
        preferences.edit(commit = true) {
            putInt("lastTrackedDeferredLinkId", lastTrackedDeferredLinkId)
        }
    }

    fun savePrivacyConsent(consent: PrivacyConsent) {
        preferences.edit(commit = true) {
            putString("privacyConsent", jsonCoder.encodeToString(PrivacyConsent.serializer(), consent))
        }
    }

    fun savePushToken(pushToken: String) {
        preferences.edit(commit = true) {
            putString("pushToken", pushToken)
        }
    }

    fun saveTrackedInstallAttribution(attribution: String) {
        preferences.edit(commit = true) {
            putString("trackedInstallAttribution", attribution)
        }
    }

    fun saveUser(user: User) {
        // Writes all user fields in one commit. A null field removes its key instead of keeping
        // the previous user's value.
        preferences.edit(commit = true) {
            putString("userId", user.id)
            // The stored string takes precedence over the legacy role key when the user is read
            // back.
            putString("userExperience", user.userExperience.value)
            putString("firstName", user.firstName)
            putString("sessionToken", user.sessionToken)
            putString("email", user.email)
        }
    }

    fun saveWasInstalled(newWasInstalled: Boolean) {
        preferences.edit(commit = true) {
            putBoolean("wasInstalled", newWasInstalled)
        }
    }

    fun getPushToken(): String {
        // Reads an empty string when no token has been saved.
        return preferences.getString("pushToken", "")!!
    }

    val privacyConsent: PrivacyConsent?
        get() {
            // A missing value, an empty string and undecodable JSON all yield null.
            val str = preferences.getString("privacyConsent", "")
            return try {
                if (str.isNullOrEmpty()) null else jsonCoder.decodeFromString(PrivacyConsent.serializer(), str)
            } catch (e: Exception) {
                null
            }
        }

    val introWalkthroughViewed: Boolean
        get() = preferences.getBoolean("introWalkthroughViewed", false)

    val address: Address?
        get() {
            // A missing key gives null, but stored JSON that fails to decode gives Address.DEFAULT
            // instead.
            val str = preferences.getString("lastDevicePosition", null) ?: return null
            return try {
                jsonCoder.decodeFromString(Address.serializer(), str)
            } catch (e: Exception) {
                Address.DEFAULT
            }
        }

    val installDate: Date?
        get() {
            val timestamp = preferences.getLong("installDate", 0)
            // 0 marks an absent date, so 0 and any negative value give null.
            return if (timestamp > 0) Date(timestamp) else null
        }

    val wasInstalled: Boolean
        get() = preferences.getBoolean("wasInstalled", false)

    val appVersion: String?
        get() = preferences.getString("appVersion", null)

    val appStoreCountryCode: String?
        get() = preferences.getString("appStoreCountryCode", null)

    val deviceId: String?
        get() = preferences.getString("deviceId", null)

    val trackedInstallAttribution: String?
        get() = preferences.getString("trackedInstallAttribution", null)

    val lastTrackedDeferredLinkId: Int
        get() = preferences.getInt("lastTrackedDeferredLinkId", 0)

    val debugApiUrl: String?
        get() = preferences.getString("debugApiUrl", null)

    val dataCenterLocation: String?
        get() = preferences.getString("dataCenterLocation", null)
}
