/*
 * Serializable address whose fields all default to empty values; DEFAULT holds that all-empty
 * instance.
 */
package com.sylara.app

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val location: Coordinate? = null,
    val countryCode: String = "",
    val city: String = "",
    val address: String = "",
) {
    companion object {
        val DEFAULT = Address()
    }
}
