/*
 * Gives React Native three methods that start Android activities from the current activity. They
 * share plain text, share a file URI with read access granted, and compose an email from a map of
 * optional keys. Each returns silently when there is no current activity, and none reports a
 * result back to JavaScript.
 */
package com.sylara.app.nativeModules

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

/**
 * Reads an optional string entry from the map.
 */
fun get(map: ReadableMap, key: String): String? =
  if (map.hasKey(key)) map.getString(key) else null

class JTShare(val reactContext: ReactApplicationContext) : BaseJavaModule() {
  override fun getName(): String {
    return "JTShare"
  }

  @ReactMethod
  fun shareMessage(
    message: String,
    dialogTitle: String,
  ) {
    val sendIntent: Intent =
      Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, message)
        type = "text/plain"
      }
    val shareIntent = Intent.createChooser(sendIntent, dialogTitle)
    reactContext.currentActivity?.startActivity(shareIntent)
  }

  @ReactMethod
  fun shareFile(
    filePath: String,
    dialogTitle: String,
  ) {
    val fileUri = Uri.parse(filePath)
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
    // The MIME type comes from the content resolver, so a content URI such as one from
    // JTFileLoader carries its real type. If getType returns null, the type stays unset.
    shareIntent.setDataAndType(fileUri, reactContext.contentResolver.getType(fileUri))
    // Lets the receiving app read the URI without holding its own permission.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chooser = Intent.createChooser(shareIntent, dialogTitle)
    reactContext.currentActivity?.startActivity(chooser)
  }

  @ReactMethod
  fun sendEmail(data: ReadableMap) {
    val message = get(data, "message")
    val subject = get(data, "subject")
    val recipient = get(data, "recipient")
    val filePath = get(data, "filePath")

    val manager: PackageManager? = reactContext.currentActivity?.getPackageManager()
    val uri: Uri? = if (filePath != null) Uri.parse(filePath) else null

    val i: Intent =
      Intent(Intent.ACTION_SEND).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The message/rfc822 type limits matching to apps that handle email.
        type = "message/rfc822"
      }

    // EXTRA_EMAIL expects an array, so the single recipient is wrapped in one.
    if (recipient != null) i.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
    if (message != null) i.putExtra(Intent.EXTRA_TEXT, message)
    if (subject != null) i.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (uri != null) {
      i.putExtra(Intent.EXTRA_STREAM, uri)
      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // Without this check, startActivity would throw ActivityNotFoundException when no app can
    // handle the email intent.
    if (manager == null || i.resolveActivity(manager) == null) return

    reactContext.currentActivity?.startActivity(i)
  }
}
