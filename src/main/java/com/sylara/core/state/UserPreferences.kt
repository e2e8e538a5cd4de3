/*
 * Keeps per-user data in memory, backed by the shared preferences file: user experience, id, first
 * name, last device position, tab variant, intro flag and store country code. The constructor
 * loads every field, and each setter updates one field and calls save(). save() writes all fields
 * with apply() and, unlike AppPreferences, does not reload. logout() removes the user keys,
 * including ones no longer written here, and then reloads so the fields match the cleared file.
 */
package com.sylara.core.state

import android.content.Context
import android.content.SharedPreferences
import com.sylara.core.AppBridge
import com.sylara.core.events.absoluteBus
import com.sylara.core.models.Position
import com.sylara.core.models.Role
import com.sylara.core.models.UserExperience
import com.sylara.core.utils.JsonUtil

class UserPreferences {
    companion object {
        private const val PREFERENCES_NAME = "SylaRaPreferences"
    }

    private var storedUserId: String? = null
    private var storedUserExperience: UserExperience? = null
    private var storedLastDevicePosition: Position = Position.getDefault()
    private var introWasShown: Boolean = false
    private var storedTabsVariant: String? = null
    private var storedFirstName: String? = null
    private var storedAppStoreCountryCode: String? = null

    init {
        load()
    }

    fun save() {
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        with(preferences.edit()) {
            // The experience is stored by its value and rebuilt with UserExperience.from in
            // load().
            putString("userExperience", storedUserExperience?.value)
            putString("userId", storedUserId)
            putBoolean("introWasShown", introWasShown)
            // The position is written as its toString() text and read back with JsonUtil.fromJson,
            // so that text must be JSON that parses into a Position.
            putString("lastDevicePosition", storedLastDevicePosition.toString())
            putString("tabsVariant", storedTabsVariant)
            putString("firstName", storedFirstName)
            putString("appStoreCountryCode", storedAppStoreCountryCode)
            apply()
        }
    }

    private fun load() {
        absoluteBus.register(this)

        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        with(preferences) {
            // When UserExperience.from gives null, the experience is taken from the older integer
            // "role" key.
            storedUserExperience = UserExperience.from(getString("userExperience", null)) ?: findUserExperienceForLegacyRole(preferences)
            // Without the key, the field keeps its current value instead of being reset, which is
            // why logout() resets it first.
            if (contains("lastDevicePosition")) {
                val defaultValue = Position.getDefault().toString()
                storedLastDevicePosition =
                    JsonUtil.fromJson<Position>(getString("lastDevicePosition", defaultValue), Position::class.java)
            }
            introWasShown = getBoolean("introWasShown", false)
            storedTabsVariant = getString("tabsVariant", null)
            storedFirstName = getString("firstName", null)
            storedUserId = getString("userId", null)
            storedAppStoreCountryCode = getString("appStoreCountryCode", null)
        }
    }

    fun logout() {
        val preferences = AppBridge.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        with(preferences.edit()) {
            // "role" is the key read by findUserExperienceForLegacyRole; removing it stops an old
            // role from restoring the experience on the next load.
            remove("role")
            remove("userExperience")
            remove("introWasShown")
            remove("userId")
            remove("firstName")
            remove("lastDevicePosition")
            remove("lastNotNowClickOnRateWidgetDate")
            remove("positionFromIp")
            remove("tabsVariant")
            // appStoreCountryCode is not removed, so it survives logout.
            apply()
        }
        // Fields whose keys were removed go back to their load defaults: null, false or the default position.
        storedLastDevicePosition = Position.getDefault()
        load()
    }

    // Maps the legacy stored "role" value to a user experience.
    private fun findUserExperienceForLegacyRole(pref: SharedPreferences): UserExperience? {
        // A missing key gives Role.None, which maps to null like every role other than the two
        // handled below.
        val role: Role? = Role.from(pref.getInt("role", Role.None.value))

        return when (role) {
            Role.Jobseeker -> UserExperience.Jobseeker
            Role.Employer -> UserExperience.Employer
            else -> null
        }
    }

    var lastDevicePosition: Position
        get() = storedLastDevicePosition
        set(value) {
            storedLastDevicePosition = value
            save()
        }

    var tabsVariant: String?
        get() = storedTabsVariant?.lowercase()
        set(newTabsVariant) {
            storedTabsVariant = newTabsVariant?.lowercase()
            save()
        }

    val tabVariants: String?
        get() = tabsVariant

    var userExperience: UserExperience?
        get() = storedUserExperience
        set(value) {
            storedUserExperience = value
            save()
        }

    var firstName: String?
        get() = storedFirstName
        set(value) {
            storedFirstName = value
            save()
        }

    var userId: String?
        get() = storedUserId
        set(value) {
            storedUserId = value
            save()
        }

    var appStoreCountryCode: String?
        get() = storedAppStoreCountryCode
        set(countryCode) {
            storedAppStoreCountryCode = countryCode
            save()
        }

    /** Stores the user experience that the role stands for (None clears it). */
    fun setRole(role: Role) {
        // Assigning through the property setter saves immediately.
        userExperience = when (role) {
            Role.Jobseeker -> UserExperience.Jobseeker
            Role.Employer -> UserExperience.Employer
            else -> null
        }
    }
}
