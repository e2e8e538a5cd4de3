/*
 * Sends a user activity event by POST to v2/user-activity-event through the Retrofit adapter
 * shared by JTProvider.Instance.
 */
package com.sylara.app.common.api.remotes

import com.sylara.app.common.api.models.UserActivityBody
import com.sylara.core.remotes.JTMeta
import com.sylara.core.remotes.JTProvider
import com.sylara.core.remotes.JTResponseEmpty
import com.sylara.core.remotes.JTResponseException
import com.sylara.core.remotes.RockyRetrofitEmptyCallback
import java.io.IOException
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

object UserActivityRemote {
    interface UserActivityService {
        @POST("v2/user-activity-event")
        fun track(@Body userActivity: UserActivityBody): Call<JTResponseEmpty<JTMeta>>
    }

    @Throws(IOException::class, JTResponseException::class)
    fun track(userActivity: UserActivityBody) {
        // A new service proxy is created on each call. The request is enqueued, so track returns
        // before it completes. The empty response with meta goes to the retrofitCallback of a new
        // RockyRetrofitEmptyCallback.
        JTProvider.Instance
            .restAdapter
            .create(UserActivityService::class.java)
            .track(userActivity)
            .enqueue(RockyRetrofitEmptyCallback<JTMeta>().retrofitCallback)
    }
}
