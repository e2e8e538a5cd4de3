/*
 * Carries one of three reload modes with a token, user experience and user info, built only
 * through the companion factories because both constructors are private. logout leaves every
 * payload field null, switchRole copies them from a Profile, and sso takes them as given. asBundle
 * nests the payload under the mode's name, and the companion getters read such an inner bundle
 * back with defaults.
 */
package com.sylara.core.events

import android.os.Bundle
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.models.Profile
import com.sylara.core.models.UserExperience
import com.sylara.core.utils.bundleOf

class ReloadAppEvent private constructor(
    var mode: Mode,
    var token: String?,
    var userExperience: UserExperience?,
    var userInfo: Bundle?
) : UIEvent() {
    companion object {
        fun logout(): ReloadAppEvent = ReloadAppEvent()

        fun switchRole(profile: Profile) = ReloadAppEvent(
            mode = Mode.SWITCH_ROLE,
            token = profile.sessionToken,
            userExperience = profile.userExperience,
            userInfo = profile.toJsonObject().toBundle()
        )

        fun sso(ssoToken: String, userExperience: UserExperience, userInfo: Bundle?) = ReloadAppEvent(
            mode = Mode.SSO,
            token = ssoToken,
            userExperience = userExperience,
            userInfo = userInfo
        )

        fun getUserExperienceFromBundle(bundle: Bundle): UserExperience {
            // A missing key, or a string for which from returns null, falls back to Jobseeker.
            return UserExperience.from(bundle.getString("userExperience", UserExperience.Jobseeker.value)) ?: UserExperience.Jobseeker
        }

        /**
         * A missing token yields an empty string rather than null.
         */
        fun getTokenFromBundle(bundle: Bundle): String = bundle.getString("token", "")

        fun getUserInfoFromBundle(bundle: Bundle): Bundle? = bundle.getBundle("userInfo")
    }

    fun asBundle(): Bundle {
        return if (mode == Mode.LOGOUT) {
            // LOGOUT stores an empty bundle under the key LOGOUT.
            bundleOf(mode.name to bundleOf())
        } else {
            // These keys match what the companion getters read, with userExperience stored as its
            // value string.
            bundleOf(mode.name to bundleOf("token" to token,
                "userExperience" to userExperience?.value,
                "userInfo" to userInfo))
        }
    }

    private constructor() : this(
        mode = Mode.LOGOUT,
        token = null,
        userExperience = null,
        userInfo = null
    )

    enum class Mode {
        SWITCH_ROLE, SSO, LOGOUT
    }

}
