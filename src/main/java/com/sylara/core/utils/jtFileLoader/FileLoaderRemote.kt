/*
 * Builds a Retrofit client with RxJava2 call adapters and exposes a service whose single GET call
 * fetches the URL it is given and returns the raw response body in an Observable.
 */
package com.sylara.core.utils.jtFileLoader

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class FileLoaderRemote {
    private val retrofit: Retrofit

    init {
        retrofit = Retrofit.Builder()
            .baseUrl("https://api.app.example/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder().build())
            .build()
    }

    val service: FileLoaderRemoteService =
        retrofit.create(FileLoaderRemoteService::class.java)

    interface FileLoaderRemoteService {
        // The base URL only satisfies the builder: an absolute @Url replaces it for the call, and
        // a relative one resolves against it.
        @GET
        fun download(
            @Url fileUrl: String
        ): Observable<Response<ResponseBody>>
    }
}
