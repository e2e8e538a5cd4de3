/*
 * Serializable latitude/longitude pair whose coordinates default to 0.0.
 */
package com.sylara.app

import kotlinx.serialization.Serializable

@Serializable
data class Coordinate(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
) {
    /**
     * True only when both are exactly 0.0, so (0.0, 5.0) is not empty.
     */
    fun isEmpty(): Boolean {
        return lat == 0.0 && lng == 0.0
    }
}
