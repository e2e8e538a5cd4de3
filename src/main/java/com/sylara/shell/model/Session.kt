/*
 * Immutable value pairing a session token string with an Environment.
 */
package com.sylara.shell.model

data class Session(
    val sessionToken: String,
    val environment: Environment,
)
