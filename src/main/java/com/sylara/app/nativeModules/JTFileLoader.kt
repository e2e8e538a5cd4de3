/*
 * Gives React Native a download method that fetches a URL through FileLoaderRemote, writes the
 * body to the app's external Documents directory under the given name, and resolves the promise
 * with a FileProvider content URI for the file. The fetch and the write run on the io scheduler,
 * and the promise settles on the main thread. saveToDiskRx closes the response and refuses names
 * that resolve outside Documents.
 */
package com.sylara.app.nativeModules

import android.annotation.SuppressLint
import android.net.Uri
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
import okhttp3.Response
import okio.buffer
import okio.sink

class JTFileLoader(val reactContext: ReactApplicationContext) : BaseJavaModule() {
  override fun getName(): String {
    return "JTFileLoader"
  }

  @ReactMethod
  @SuppressLint("CheckResult")
  fun download(
    url: String,
    fileName: String,
    promise: Promise,
  ) {
    FileLoaderRemote()
      .download(url)
      .flatMap { response -> saveToDiskRx(fileName, response) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { result -> promise.resolve(result) },
        { throwable -> promise.reject(IllegalStateException("ouch")) },
      )
  }

  fun saveToDiskRx(
    fileName: String,
    response: Response,
  ): Observable<String> {
    return Observable.create { subscriber ->
      try {

        val body = response.body!!

        // A response with an error status still comes through as a normal emission, so its status
        // is checked here before anything is written.
        if (!response.isSuccessful) {
          subscriber.onError(IOException("Download failed with code: ${response.code}"))
          return@create
        }

        val sourceDir =
          reactContext.getExternalFilesDir(
            Environment.DIRECTORY_DOCUMENTS,
          )!!
        if (!sourceDir.exists()) {
          sourceDir.mkdirs()
        }
        val destinationFile = File(sourceDir, fileName)
        // The trailing separator keeps a sibling such as Documents2 from passing the prefix test.
        // A fileName of "../x" resolves outside the base, so the call errors.
        val basePath = sourceDir.canonicalPath + File.separator
        if (!destinationFile.canonicalPath.startsWith(basePath)) {
          subscriber.onError(IOException("Invalid file name: $fileName"))
          return@create
        }
        if (!destinationFile.exists()) {
          destinationFile.createNewFile()
        }

        // getUriForFile needs a FileProvider registered under this authority, the package name
        // plus ".fileprovider".
        val fileUri: Uri =
          FileProvider.getUriForFile(
            reactContext,
            reactContext.packageName + ".fileprovider",
            destinationFile,
            fileName,
          )

        // Truncates any existing file of that name. Both streams close even if the copy fails,
        // and a partly written file is deleted.
        try {
          body.source().use { source ->
            destinationFile.sink().buffer()
              .use { sink -> sink.writeAll(source) }
          }
        } catch (e: IOException) {
          destinationFile.delete()
          throw e
        }

        subscriber.onNext(fileUri.toString())
        subscriber.onComplete()
      } catch (e: IOException) {
        subscriber.onError(e)
      } finally {
        // Runs on every path, including the early returns, so the response is always closed.
        response.close()
      }
    }
  }
}
