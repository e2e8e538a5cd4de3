/*
 * A UI event carrying one UserExperience value, posted through UIEvent.fire.
 */
package com.sylara.core.events

import com.sylara.core.models.UserExperience

class LaunchAppUnauthorizedEvent(
    val userExperience: UserExperience
) : UIEvent()
