/*
 * Groups an SSO token with a user experience and optional user info.
 */
package com.sylara.core

import android.os.Bundle
import com.sylara.core.models.UserExperience

open class SsoData(val ssoToken: String, val userExperience: UserExperience, val userInfo: Bundle?)
