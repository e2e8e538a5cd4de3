/*
 * Builds install attribution records from each provider's raw payload and serializes them as JSON.
 * The constructor is private, so only the companion factories create instances. The AppsFlyer,
 * Firebase and Branch factories return null when their payload does not show a non-organic
 * install. The organic instance uses Device.id and leaves every campaign field null.
 */
package com.sylara.core.analytics

import android.os.Bundle
import com.sylara.core.utils.Device
import com.sylara.core.utils.JsonUtil

/**
 * Attribution data.
 */
class InstallAttribution private constructor(val attributionId: String, val attributionSource: AttributionSource,
                                             val campaign: String?, val campaignId: String?,
                                             val source: String?, val medium: String?) {
    companion object {
        /**
         * Evaluated once, when the companion object initializes, with the Device.id value at that
         * moment.
         */
        val organic = InstallAttribution(Device.id, AttributionSource.Organic, null, null, null, null)

        fun fromAppsflyerData(id: String, input: Map<String, Any>) : InstallAttribution? {
            val values = convert(input)
            val status = values["af_status"]
            // Only the exact status "Non-organic" yields an attribution; a missing, blank or any
            // other status returns null.
            return if (!status.isNullOrBlank() && status == "Non-organic") {
                InstallAttribution(
                    id, AttributionSource.Appsflyer,
                    values["campaign"], values["campaign_id"],
                    values["media_source"], values["af_channel"]
                )
            } else {
                null
            }
        }

        fun fromFirebaseData(id: String, input: Bundle?) : InstallAttribution? {
            // The campaign data sits two bundles deep, so a missing level anywhere leaves all
            // three values null and the factory returns null.
            val values = input?.getBundle("scionData")?.getBundle("_cmp")
            val campaign = values?.getString("campaign")
            val source = values?.getString("source")
            val medium = values?.getString("medium")
            return if (!source.isNullOrBlank()) {
                // The payload has one campaign value, so it fills both campaign and campaignId.
                InstallAttribution(id, AttributionSource.Firebase, campaign, campaign, source, medium)
            } else {
                null
            }
        }

        fun fromBranchData(id: String, input: Bundle?) : InstallAttribution? {
            // Branch reads the tilde-prefixed keys straight from the top-level bundle; a blank or
            // absent channel returns null.
            val source =  input?.getString("~channel")
            val campaign = input?.getString("~campaign")
            val medium = input?.getString("~feature")
            return if (!source.isNullOrBlank()) {
                InstallAttribution(id, AttributionSource.Branch, campaign, campaign, source, medium)
            } else {
                null
            }
        }

        /**
         * The Play Store's install referrer, as InstallReferrerHelper reads it.
         */
        fun fromPlayStoreData(input: com.sylara.app.InstallAttribution) = InstallAttribution(
            input.attributionId ?: Device.id, AttributionSource.PlayStore,
            input.campaign, input.campaignId, input.source, input.medium
        )

        private fun convert(input: Map<String, Any>): Map<String, String> {
            val result = HashMap<String, String>()
            for (entry in input) {
                // Non-string values are turned into JSON text, so every value in the map is a
                // string that can be compared directly.
                result[entry.key] = if (entry.value is String) entry.value as String else JsonUtil.toJson(entry.value)
            }
            return result
        }
    }

    override fun toString(): String {
        // Serializes the whole object, including the source enum, through JsonUtil.
        return JsonUtil.toJson(this)
    }
}
