/*
 * Builds a Retrofit logout service once from the shared JTProvider adapter and exposes a logout
 * call that posts an empty body.
 */
package com.sylara.app.remotes

import com.sylara.core.remotes.EmptyBody
import com.sylara.core.remotes.JTMeta
import com.sylara.core.remotes.JTProvider
import com.sylara.core.remotes.JTResponseEmpty
import com.sylara.core.remotes.RockyRetrofitEmptyCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

object AuthProvider {

    val service: AuthService = JTProvider.Instance.restAdapter.create(
        AuthService::class.java
    )

    interface AuthService {
        @POST("v2/auth/logout")
        fun logout(@Body body: EmptyBody): Call<JTResponseEmpty<JTMeta>>
    }

    fun logout(callback: RockyRetrofitEmptyCallback<JTMeta>): Call<JTResponseEmpty<JTMeta>> {
        // The call is enqueued at once with the callback's Retrofit adapter and still returned, so
        // the caller can cancel it.
        return service.logout(EmptyBody()).also { it.enqueue(callback.retrofitCallback) }
    }
}
