/*
 * Reads Google Play install referrer data and turns its UTM parameters into an InstallAttribution
 * delivered through Callback. A successful setup response is parsed through parseReferrerDetails
 * and parseQueryString. Every other response code, and any exception while reading, yields null.
 * The connection is ended before the callback runs, and a service disconnect also reports null.
 */
package com.sylara.app

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

class InstallReferrerHelper(private val context: Context) {

    interface Callback {
        fun onResult(attribution: InstallAttribution?)
    }

    fun fetchInstallReferrer(callback: Callback) {
        // Each call builds its own client, so separate calls do not share a connection.
        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                var attribution: InstallAttribution? = null
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val response = referrerClient.installReferrer
                            attribution = parseReferrerDetails(response)
                        } catch (e: Exception) {
                            Logger.e("Failed to get install referrer: ${e.message}")
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        Logger.log("Install Referrer API not supported")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        Logger.log("Install Referrer service unavailable")
                    }
                    else -> {
                        Logger.log("Install Referrer unknown response code: $responseCode")
                    }
                }
                // Ended after any reading and before the callback, whatever the response code was.
                referrerClient.endConnection()
                callback.onResult(attribution)
            }

            override fun onInstallReferrerServiceDisconnected() {
                Logger.log("Install Referrer service disconnected")
                callback.onResult(null)
            }
        })
    }

    /**
     * Returns null when there is no usable source. For example,
     * utm_source=news&utm_medium=email&utm_campaign=spring&utm_content=c1 gives source news,
     * medium email, campaign spring and campaignId c1.
     */
    private fun parseReferrerDetails(details: ReferrerDetails): InstallAttribution? {
        val referrer = details.installReferrer

        // The encoded placeholder is rejected as a whole here. The decoded (not set) check below
        // catches it in other combinations, such as when only the source is unset.
        if (referrer.isNullOrBlank() || referrer == "utm_source=(not%20set)&utm_medium=(not%20set)") {
            return null
        }

        val params = parseQueryString(referrer)

        val source = params["utm_source"]
        val medium = params["utm_medium"]
        val campaign = params["utm_campaign"]
        val content = params["utm_content"]

        if (source.isNullOrBlank() || source == "(not set)") {
            return null
        }

        val installBeginTimestampSeconds = details.installBeginTimestampSeconds
        // The install-begin time in seconds, as decimal text, serves as the attribution id.
        val attributionId = installBeginTimestampSeconds.toString()

        return InstallAttribution(
            attributionId = attributionId,
            attributionSource = AttributionSource.PLAY_STORE,
            campaign = campaign,
            campaignId = content,
            source = source,
            medium = medium
        )
    }

    /**
     * Splits each pair only at the first "=", so a=b=c maps a to b=c. Pairs without "=" are
     * dropped, and both sides are URL-decoded, so "+" becomes a space. For a repeated key the last
     * value wins.
     */
    private fun parseQueryString(query: String): Map<String, String> {
        return query.split("&")
            .mapNotNull { pair ->
                val parts = pair.split("=", limit = 2)
                if (parts.size == 2) {
                    java.net.URLDecoder.decode(parts[0], "UTF-8") to java.net.URLDecoder.decode(parts[1], "UTF-8")
                } else null
            }
            .toMap()
    }
}
