/*
 * Lets React Native open Android share targets: a plain-text chooser, a chooser for one file URI,
 * and an email compose intent built from optional map fields. Each call launches from the current
 * activity and does nothing when no activity is attached.
 */
package com.sylara.core.utils.jtShare

import android.content.Intent
import android.net.Uri

import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class JTShare(val reactContext: ReactApplicationContext) : BaseJavaModule() {
    override fun getName(): String {
        return "JTShare"
    }

    @ReactMethod
    fun shareMessage(message: String, dialogTitle: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)

        reactContext.currentActivity?.startActivity(Intent.createChooser(shareIntent, dialogTitle))
    }

    @ReactMethod
    fun shareFile(filePath: String, dialogTitle: String) {
        // The string is parsed as a URI and not opened as a file. The content URI string that
        // JTFileLoader.download resolves with has this form.
        val fileUri = Uri.parse(filePath)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, fileUri)
            // The MIME type comes from the content resolver for that URI; if the resolver reports
            // none, the intent carries no type.
            setDataAndType(fileUri, reactContext.contentResolver.getType(fileUri))
            // Grants the chosen app temporary read access to the URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        reactContext.currentActivity?.startActivity(Intent.createChooser(shareIntent, dialogTitle))
    }

    @ReactMethod
    fun sendEmail(data: ReadableMap) {
        // Every field is optional, and a missing key leaves the matching extra off the intent.
        val message = if (data.hasKey("message")) data.getString("message") else null
        val subject = if (data.hasKey("subject")) data.getString("subject") else null
        val recipient = if (data.hasKey("recipient")) data.getString("recipient") else null
        val filePath = if (data.hasKey("filePath")) data.getString("filePath") else null
        val fileUri = if (filePath != null) Uri.parse(filePath) else null
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Only activities that accept the message/rfc822 type can match this intent.
            type = "message/rfc822"

            if (recipient != null) {
                // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in one.
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            }

            if (message != null) {
                putExtra(Intent.EXTRA_TEXT, message)
            }

            if (subject != null) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }

            if (fileUri != null) {
                putExtra(Intent.EXTRA_STREAM, fileUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        val packageManager = reactContext.currentActivity?.packageManager
        // There is no chooser here, unlike the share methods. The intent starts only when some
        // activity resolves it; otherwise the call returns without any effect.
        if (packageManager != null && shareIntent.resolveActivity(packageManager) != null) {
            reactContext.currentActivity?.startActivity(shareIntent)
        }
    }
}
