/*
 * Posts user activity events without waiting for a result. track builds a new Retrofit service on
 * every call, enqueues the request, and passes the response to a fresh empty-body callback; no
 * Call is returned.
 */
package com.sylara.core.remotes.providers

import com.sylara.core.remotes.JTMeta
import com.sylara.core.remotes.JTProvider
import com.sylara.core.remotes.JTResponseEmpty
import com.sylara.core.remotes.RockyRetrofitEmptyCallback
import com.sylara.core.remotes.models.UserActivityBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

object UserActivityProvider {

    interface UserActivityProvider{

        /**
         * Without a leading slash, Retrofit resolves this path against the base URL's path instead
         * of the host root.
         */
        @POST("v2/user-activity-event")
        fun track(@Body info: UserActivityBody): Call<JTResponseEmpty<JTMeta>>

    }

    fun track(userActivity: UserActivityBody) {
        JTProvider.Instance.restAdapter.create(UserActivityProvider::class.java).track(userActivity)
            .enqueue(RockyRetrofitEmptyCallback<JTMeta>().retrofitCallback)
    }

}
