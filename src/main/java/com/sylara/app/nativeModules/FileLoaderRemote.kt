/*
 * Wraps a blocking OkHttp GET in an Observable that emits the raw Response once, with 60-second
 * connect, read and write timeouts.
 */
package com.sylara.app.nativeModules

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileLoaderRemote {
  private val client = OkHttpClient.Builder()
    .connectTimeout(60L, TimeUnit.SECONDS)
    .readTimeout(60L, TimeUnit.SECONDS)
    .writeTimeout(60L, TimeUnit.SECONDS)
    .build()

  fun download(fileUrl: String): Observable<Response> {
    return Observable.create { emitter ->
      try {
        val request = Request.Builder().url(fileUrl).build()
        // Non-2xx statuses still arrive through onNext, not onError, and the subscriber must close
        // the Response.
        val response = client.newCall(request).execute()
        emitter.onNext(response)
        emitter.onComplete()
      } catch (e: Exception) {
        emitter.onError(e)
      }
    }
  }
}
