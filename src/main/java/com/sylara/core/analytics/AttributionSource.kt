/*
 * Enumerates the sources an InstallAttribution can record as its origin.
 */
package com.sylara.core.analytics

// Attribution source.
enum class AttributionSource {
    Appsflyer,
    Firebase,
    Branch,
    Organic,
    PlayStore
}
