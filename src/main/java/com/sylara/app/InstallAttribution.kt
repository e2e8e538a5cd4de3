/*
 * Holds one install's attribution: its id, source kind and campaign tracking fields.
 */
package com.sylara.app

data class InstallAttribution(
    val attributionId: String?,
    val attributionSource: AttributionSource,
    val campaign: String?,
    val campaignId: String?,
    val source: String?,
    val medium: String?
)
