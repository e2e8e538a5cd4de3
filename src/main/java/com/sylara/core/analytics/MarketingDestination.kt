/*
 * Names the marketing destinations an event can target, and looks them up by name, returning null
 * on no match.
 */
package com.sylara.core.analytics

/**
 * Marketing.
 */
enum class MarketingDestination {
    appsflyer,
    ga4,
    tiktok;

    companion object {
        /**
         * Mutable; MarketingTracker uses it when an event lists no destinations.
         */
        var defaultDestinations = listOf(appsflyer, ga4, tiktok)

        fun valueOfOrNull(name: String) : MarketingDestination? {
            for (value in values()) {
                if (value.name == name) {
                    return value
                }
            }
            return null
        }
    }
}
