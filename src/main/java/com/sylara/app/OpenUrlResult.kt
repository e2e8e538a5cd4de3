/*
 * Lists the results of handling an opened URL as sealed cases, so a when over them needs no else
 * branch.
 */
package com.sylara.app

import android.net.Uri

sealed class OpenUrlResult {
    data class UniversalLink(
        val uri: Uri,
    ) : OpenUrlResult()

    data class LinkedIn(
        val code: String,
    ): OpenUrlResult()

    data class SetAuthorisationUserExperience(
        val userExperience: UserExperience
    ): OpenUrlResult()

    data class Navigate(
        val config: NavigationConfig,
    ) : OpenUrlResult()
}
