/*
 * Holds a user's consent flags and converts them to and from JSON and Android Bundles. The
 * companion builds instances from a JSON string or a Bundle, and toString writes the JSON form.
 */
package com.sylara.core.models

import android.os.Bundle
import com.sylara.core.bundleconverter.jtSerializer
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.bundleconverter.toJsonString

data class PrivacyConsent(
    val eligibleForGDPR: Boolean,
    val analyticsStorage: Boolean,
    val adStorage: Boolean,
    val adUserData: Boolean,
    val adPersonalization: Boolean
) {

    override fun toString(): String {
        return this.toJsonObject().toJsonString()
    }

    companion object {

        /**
         * Null or empty input yields null without calling the serializer.
         */
        fun fromJson(json: String?): PrivacyConsent? {
            return if (json.isNullOrEmpty()) null
            else jtSerializer.fromJson(json, PrivacyConsent::class.java)
        }

        /**
         * A missing key reads as false, so an empty Bundle grants no consent.
         */
        fun fromBundle(bundle: Bundle): PrivacyConsent {
            return PrivacyConsent(
                bundle.getBoolean("eligibleForGDPR"),
                bundle.getBoolean("analyticsStorage"),
                bundle.getBoolean("adStorage"),
                bundle.getBoolean("adUserData"),
                bundle.getBoolean("adPersonalization")
            )
        }
    }
}
