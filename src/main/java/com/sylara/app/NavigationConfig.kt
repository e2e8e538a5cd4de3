/*
 * Describes a navigation target: a screen id, mutable optional state, an optional experience and a
 * transition that defaults to PRESENT.
 */
package com.sylara.app

data class NavigationConfig(
    val screenId: String,
    var state: Map<String, Any?>? = null,
    val userExperience: UserExperience? = null,
    val transition: Transition? = Transition.PRESENT
)
