/*
 * Maps a role and whether a session token is stored to an app mode. With a token, a role other
 * than Jobseeker or Employer gives Undefined; without a token, it gives plain Unauthorized.
 */
package com.sylara.core

import com.sylara.core.models.Role
import com.sylara.core.state.Preferences
import com.sylara.core.utils.Strings

enum class AppMode {
    Unauthorized,
    UnauthorizedJobseeker,
    UnauthorizedEmployer,

    AuthorizedJobseeker,
    AuthorizedEmployer,

    Undefined;

    companion object {
        fun from(role:Role):AppMode {
            return when {
                Strings.hasValue(Preferences.api.sessionToken) -> when (role) {
                    Role.Jobseeker -> AuthorizedJobseeker
                    Role.Employer -> AuthorizedEmployer
                    else -> Undefined
                }
                else -> when (role) {
                    Role.Jobseeker -> UnauthorizedJobseeker
                    Role.Employer -> UnauthorizedEmployer
                    else -> Unauthorized
                }
            }
        }
    }

}
