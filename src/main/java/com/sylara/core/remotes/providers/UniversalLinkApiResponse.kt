/*
 * Parsed universal link: target screen, state, transition and optional profile. The no-argument
 * constructor gives an empty screen id and state, PRESENT and no profile.
 */
package com.sylara.core.remotes.providers

import com.sylara.core.Transition
import com.sylara.core.models.UserProfileType

class UniversalLinkApiResponse(
    var screenId: String,
    var state: Map<String, Any>,
    var transition: Transition,
    var predefinedProfile: UserProfileType?
){
    constructor() : this( "", mapOf() ,	Transition.PRESENT, null)
}
