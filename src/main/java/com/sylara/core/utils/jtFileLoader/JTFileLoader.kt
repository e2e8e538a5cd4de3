/*
 * Exposes to React Native a download method that fetches a URL, writes the body into the app's
 * external Documents folder and resolves the JS promise with a FileProvider content URI string for
 * the saved file. FileLoaderRemote supplies the HTTP call, and saveToDiskRx turns each response
 * into an Observable that emits one URI.
 */
package com.sylara.core.utils.jtFileLoader

import android.os.Environment

import androidx.core.content.FileProvider

import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import okio.buffer
import okio.sink

import retrofit2.Response

class JTFileLoader(val reactContext: ReactApplicationContext) : BaseJavaModule() {
    override fun getName(): String {
        return "JTFileLoader"
    }

    @ReactMethod
    fun download(url: String, fileName: String, promise: Promise) {
        val downloadService = FileLoaderRemote().service
        // The response goes to saveToDiskRx through flatMap, so the network and disk work both run
        // on the IO scheduler and only the promise callbacks run on the main thread.
        val downloadFile = downloadService.download(url)
            .flatMap { saveToDiskRx(fileName, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        downloadFile.subscribe(
            {
                promise.resolve(it)
            }, {
                promise.reject(IllegalStateException("ouch"))
            }
        )
    }

    fun saveToDiskRx(fileName: String, response: Response<ResponseBody>): Observable<String> =
        Observable.create { emitter ->
            try {
                // A null body, as on a non-2xx response, becomes an IOException carrying the error
                // body text, so the stream fails instead of writing an empty file.
                val downloadedFile = response.body() ?: throw IOException(response.errorBody()?.string())
                val dir = reactContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                val basePath = dir.canonicalPath + File.separator
                // Canonical paths resolve '..' segments, so fileName '../x.pdf' lands in the
                // Documents folder's parent, lacks the 'dir/' prefix and is rejected. The trailing
                // separator stops a sibling folder such as 'Documents2' from passing the prefix
                // test.
                if (!file.canonicalPath.startsWith(basePath)) {
                    throw IOException("Invalid file name: $fileName")
                }
                if (!file.exists()) file.createNewFile()
                // The URI is built before the write. The authority is the package name plus
                // '.fileprovider', and fileName is passed as the display name.
                val fileUri = FileProvider.getUriForFile(
                    reactContext,
                    reactContext.packageName + ".fileprovider",
                    file,
                    fileName
                )

                try {
                    // use closes the sink even when the write fails, and an existing file with the
                    // same name is overwritten.
                    file.sink().buffer().use { sink ->
                        sink.writeAll(downloadedFile.source())
                    }

                    emitter.onNext(fileUri.toString())
                    emitter.onComplete()
                } catch (e: IOException) {
                    // A failed write deletes the partial file before the error reaches the
                    // subscriber.
                    file.delete()
                    emitter.onError(e)
                }
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }
}
