/*
 * Lists telemetry destinations, backend being the only one, with a name lookup.
 */
package com.sylara.core.analytics

/**
 * Telemetry.
 */
enum class TelemetryEventDestination {
    backend;

    companion object {
        /**
         * Exact, case-sensitive name match; returns null where valueOf would throw.
         */
        fun valueOfOrNull(name: String) : TelemetryEventDestination? {
            for (value in values()) {
                if (value.name == name) {
                    return value
                }
            }
            return null
        }
    }
}
