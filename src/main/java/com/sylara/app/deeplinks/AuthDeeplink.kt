package com.sylara.app.deeplinks

import android.net.Uri
import com.sylara.core.models.UserExperience

/**
 * A link that opens the app for one side: its "userExperience" parameter names it (jobseeker,
 * employer...). A link that has the parameter is valid, even when it names no known experience.
 */
class AuthDeeplink(private val uri: Uri?) {
  val userExperience: UserExperience? =
    if (isValid()) UserExperience.from(uri!!.getQueryParameter("userExperience")) else null

  fun isValid(): Boolean = uri != null && uri.isHierarchical && uri.getQueryParameter("userExperience") != null
}
