/*
 * Keeps the API base URL, session token and push token in memory and mirrors them to a private
 * SharedPreferences file. The constructor loads all three, and each setter updates its field and
 * then rewrites all three keys with commit(), so the write reaches disk before the setter returns.
 */
package com.sylara.core.state

import android.content.Context
import com.sylara.app.BuildConfig
import com.sylara.core.AppBridge

class ApiPreferences {
    companion object {
        private const val PREFERENCES_NAME = "SylaRaPreferences"
        private const val BASE_URL_KEY = "baseUrl"
        private const val SESSION_TOKEN_KEY = "sessionToken"
        private const val PUSH_TOKEN_KEY = "pushToken"
    }
    private var storedBaseUrl: String = "https://api.service.example/"
    private var storedSessionToken: String = ""
    private var storedPushToken: String = ""

    init {
        load()
    }

    // Only test builds may use a stored base URL; other builds always use the default one.
    var baseUrl: String
        get() {
            return if (BuildConfig.TEST_BUILD) storedBaseUrl else "https://api.service.example/"
        }
        set(value) {
            storedBaseUrl = value
            save()
        }

    var sessionToken: String
        get() = storedSessionToken
        set(value) {
            storedSessionToken = value
            save()
        }

    var pushToken: String
        get() = storedPushToken
        set(value) {
            storedPushToken = value
            save()
        }

    private fun save() {
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        with(preferences.edit()) {
            // The base URL is written through its getter, so outside test builds the default URL
            // is written here, not storedBaseUrl.
            putString(BASE_URL_KEY, baseUrl)
            putString(SESSION_TOKEN_KEY, storedSessionToken)
            putString(PUSH_TOKEN_KEY, storedPushToken)
            commit()
        }
    }

    private fun load() {
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        with(preferences) {
            // Each default is non-null, so a missing key gives the default; a missing session or
            // push token loads as an empty string.
            storedBaseUrl = getString(BASE_URL_KEY, "https://api.service.example/")!!
            storedSessionToken = getString(SESSION_TOKEN_KEY, "")!!
            storedPushToken = getString(PUSH_TOKEN_KEY, "")!!

            // A base URL without a trailing slash is replaced by the default one.
            if (baseUrl.endsWith("/").not()) {
                storedBaseUrl = "https://api.service.example/"
                save()
            }
        }
    }

    fun logout() {
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        with(preferences.edit()) {
            remove(SESSION_TOKEN_KEY)
            commit()
        }
        // Reloading after the removal resets storedSessionToken to its empty default, which
        // AppState.isAuthorized treats as logged out.
        load()
    }
}
