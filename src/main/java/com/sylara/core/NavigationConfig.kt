/*
 * Describes a screen to open. transition defaults to PRESENT, and the config is valid only with a
 * non-empty screenId.
 */
package com.sylara.core

import android.os.Bundle
import com.sylara.core.models.UserExperience

open class NavigationConfig(
    var transition: Transition? = Transition.PRESENT,
    var screenId: String? = null,
    var state: Bundle? = null,
    var userExperience: UserExperience? = null,
    var nativeProps: Bundle? = null
) {

    val isValid: Boolean get() = screenId != null && screenId!!.isNotEmpty()

}
