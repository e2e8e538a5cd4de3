/*
 * Immutable coordinate pair of doubles, compared exactly by data-class equality.
 */
package com.sylara.shell.model

data class Location(
    val lat: Double,
    val lng: Double,
)
