/*
 * Exposes app-wide session state by reading and writing the shared Preferences stores, and
 * registers itself on both event buses when constructed.
 */
package com.sylara.core.state

import android.app.Application
import android.content.Context
import com.sylara.core.events.AnalyticsEvent
import com.sylara.core.events.DevicePositionChangedEvent
import com.sylara.app.analytics.EventAction
import com.sylara.core.events.absoluteBus
import com.sylara.core.events.bus
import com.sylara.core.models.Position
import com.sylara.core.models.Role
import com.sylara.core.models.UserExperience

class AppState(context: Application) {
    private val context: Context = context

    init {
        bus.register(this)
        absoluteBus.register(this)
    }

    fun isFirstLaunch(): Boolean {
        return !Preferences.app.wasInstalled
    }

    val userExperience: UserExperience?
        get() = Preferences.user.userExperience

    /**
     * Without a stored user experience, the role falls back to Role.None.
     */
    val role: Role
        get() = userExperience?.userRole ?: Role.None

    /**
     * Logout empties the stored session token, so this becomes false after logout().
     */
    val isAuthorized: Boolean
        get() = !Preferences.api.sessionToken.isNullOrBlank()

    fun hasDevicePosition(): Boolean {
        return !devicePosition.isUnknown()
    }

    var devicePosition: Position
        get() = Preferences.user.lastDevicePosition
        set(position) {
            // The position is saved before the event fires, so listeners that read devicePosition
            // see the new value.
            Preferences.user.lastDevicePosition = position
            DevicePositionChangedEvent(position).fire()
        }

    fun logout() {
        // The analytics event fires before any stored state is cleared.
        AnalyticsEvent(EventAction.Logout).put("status", "completed").fire()
        Preferences.api.logout()
        Preferences.user.logout()
    }
}
