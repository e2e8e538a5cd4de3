/*
 * Bundles a user's session token and experience with optional profile fields.
 */
package com.sylara.app

data class User(
    val id: String? = null,
    val sessionToken: String,
    val userExperience: UserExperience,
    val firstName: String? = null,
    val email: String? = null,
)
