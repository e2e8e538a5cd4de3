package com.sylara.core.utils

import android.provider.Settings
import android.text.format.DateFormat
import com.sylara.core.AppBridge
import com.sylara.core.state.Preferences
import java.util.Locale
import java.util.UUID

/**
 * The device as the API headers describe it. The id is kept in Preferences.app.deviceId, so it
 * stays the same across launches.
 */
object Device {
    @JvmStatic
    val id: String
        get() {
            val stored = Preferences.app.deviceId
            if (!stored.isNullOrBlank()) return stored
            val androidId = Settings.Secure.getString(AppBridge.getContext().contentResolver, Settings.Secure.ANDROID_ID)
            // This one value is shared by many devices, so it counts as no id.
            val newId = if (androidId.isNullOrBlank() || androidId == "9774d56d682e549c") UUID.randomUUID().toString() else androidId
            Preferences.app.deviceId = newId
            return newId
        }

    @JvmStatic
    val language: String
        get() = Locale.getDefault().language.lowercase(Locale.getDefault())

    @JvmStatic
    val locale: String
        get() = Locale.getDefault().toString()

    @JvmStatic
    val timeFormat: String
        get() = if (DateFormat.is24HourFormat(AppBridge.getContext())) "24" else "12"
}
