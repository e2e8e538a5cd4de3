/*
 * Immutable bundle of a string header map, four URL strings and a development flag.
 */
package com.sylara.shell.model

data class Environment(
    val headers: Map<String, String>,
    val apiUrl: String,
    val uploadUrl: String,
    val sumsubVerificationUrl: String,
    val guideArticlesUrl: String,
    val isDev: Boolean,
)
