/*
 * Immutable value pairing a street address, country code and city with a Location.
 */
package com.sylara.shell.model

data class Address(
    val address: String,
    val countryCode: String,
    val city: String,
    val location: Location,
)
