/*
 * Builds a navigation config from a push bundle whose "screen" entry is a JSON string. After
 * conversion to a Bundle, that string supplies screenId, state, transition, nativeProps and a user
 * experience.
 */
package com.sylara.app.deeplinks

import android.os.Bundle
import com.sylara.core.NavigationConfig
import com.sylara.core.Transition
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.models.UserExperience
import com.sylara.core.models.UserProfileType

class PushLink(bundle: Bundle?) : NavigationConfig() {
  private val navigationConfigKey = "screen"

  init {
    val dataString = bundle?.getString(navigationConfigKey)
    val data = if (dataString != null) toJsonObject(dataString) else null
    val config = if (data != null) toBundle(data) else null

    if (config != null) {
      screenId = config.getString("screenId")
      state = config.getBundle("state")

      transition = Transition.fromString(config.getString("transition"), Transition.PRESENT)
      // The predefinedProfile string passes through UserProfileType before UserExperience, so the
      // experience is derived from the profile type rather than read directly.
      userExperience = UserExperience.from(UserProfileType.from(config.getString("predefinedProfile")))

      nativeProps = config.getBundle("nativeProps")
    }
  }
}
