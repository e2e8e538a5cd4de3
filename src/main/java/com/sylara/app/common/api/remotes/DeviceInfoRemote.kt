/*
 * Posts a device's info to the device endpoint through the shared REST adapter, with no result
 * handed back to the caller.
 */
package com.sylara.app.common.api.remotes

import com.sylara.app.common.api.models.DeviceInfoBody
import com.sylara.core.ApiConfig
import com.sylara.core.remotes.JTMeta
import com.sylara.core.remotes.JTProvider
import com.sylara.core.remotes.JTResponseEmpty
import com.sylara.core.remotes.RockyRetrofitEmptyCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

object DeviceInfoRemote {
    interface DeviceInfoService {
        @POST(ApiConfig.deviceUrl)
        fun update(@Body deviceInfo: DeviceInfoBody): Call<JTResponseEmpty<JTMeta>>
    }

    /**
     * The call is enqueued, so this returns before the server answers.
     */
    fun update(deviceInfo: DeviceInfoBody) {
        // A service proxy is built from the adapter on each call, and the answer goes to a fresh
        // empty callback rather than to the caller.
        JTProvider.Instance
            .restAdapter
            .create(DeviceInfoService::class.java)
            .update(deviceInfo)
            .enqueue(RockyRetrofitEmptyCallback<JTMeta>().retrofitCallback)
    }
}
