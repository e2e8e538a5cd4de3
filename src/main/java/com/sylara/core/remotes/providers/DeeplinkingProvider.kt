/*
 * Sends universal link data to the backend parse endpoint and returns the parsed navigation target
 * asynchronously. The Retrofit service is created once, when the object is first used, from the
 * shared rest adapter. retrieveNavigationParamsFrom enqueues the POST with the caller's callback
 * and returns the Call, so the caller can cancel it.
 */
package com.sylara.core.remotes.providers

import com.sylara.core.remotes.JTMeta
import com.sylara.core.remotes.JTProvider
import com.sylara.core.remotes.JTResponse
import com.sylara.core.remotes.RockyRetrofitCallback
import com.sylara.core.remotes.models.UniversalLinkBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

object DeeplinkingProvider {

    interface DeeplinkingService {
        @POST("/v1/deeplinking/universal/parse")
        fun parseUniversalLink(@Body body:UniversalLinkBody): Call<JTResponse<JTMeta, UniversalLinkApiResponse>>
    }

    private val service: DeeplinkingService = JTProvider.Instance.restAdapter.create(DeeplinkingService::class.java)

    @JvmStatic
    fun retrieveNavigationParamsFrom(
        linkData: UniversalLinkBody,
        callback: RockyRetrofitCallback<JTMeta, UniversalLinkApiResponse>
    ): Call<JTResponse<JTMeta, UniversalLinkApiResponse>> {
        val call = service.parseUniversalLink(linkData)
        call.enqueue(callback.retrofitCallback)
        return call
    }
}
