/*
 * Exposes a React Native module, "Deeplinking", that sends links on one fixed host to the app's
 * current activity as a VIEW intent. navigate only reports through the promise whether the link
 * was fired. retrieveBranchData first registers a callback with BranchIntentHandler and only then
 * fires the intent, so the callback is in place before handling starts, and its promise resolves
 * when that callback runs. Both methods need context.activity to be non-null when the link is
 * fired.
 */
package com.sylara.app.react.deeplinking

import android.content.Intent
import android.net.Uri

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.sylara.IActivityProvider
import com.sylara.app.deeplinks.BranchIntentHandler
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject

class DeeplinkingModule(val context: IActivityProvider) : BaseJavaModule() {
    override fun getName() = "Deeplinking"

    @ReactMethod
    fun navigate(link: String, promise: Promise) {
        val url = Uri.parse(link)

        // Links on any other host resolve false and fire nothing.
        if (url.host != "go.links.example") {
            promise.resolve(false)
        } else {
            fireBranchEvent(url)
            promise.resolve(true)
        }
    }

    @ReactMethod
    fun retrieveBranchData(link: String, promise: Promise) {
        val url = Uri.parse(link)

        if (url.host != "go.links.example") {
            promise.reject("-1", "Non branch link")
        } else {
            BranchIntentHandler.registerExternalDataRetriever(link) { data ->
                val jsonObject = data.toJsonObject()
                val bundle = jsonObject.toBundle()
                val writableMap = Arguments.fromBundle(bundle)
                promise.resolve(writableMap)
            }

            fireBranchEvent(url)
        }
    }

    private fun fireBranchEvent(url: Uri) {
        // The intent targets the class of the activity now shown, with a forced new session flag.
        val intent = Intent(context.activity!!, (context.activity!!)::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("branch_force_new_session", true)
        intent.data = url
        context.activity!!.startActivity(intent)
    }
}
