package com.sylara.app.deeplinks

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sylara.core.AppBridge
import com.sylara.core.ui.utils.IntentHandler
import io.branch.referral.Branch
import org.json.JSONObject

/**
 * Branch links (host go.links.example). Branch resolves the link to the data it was made with; a
 * caller that registered for the link (the Deeplinking module) gets that data, otherwise the app
 * opens the screen that the data names.
 */
class BranchIntentHandler(val activity: Activity) : IntentHandler {
  override fun handle(context: Context, intent: Intent): Boolean {
    val uri = intent.data ?: return false
    if (uri.host != BRANCH_HOST) return false
    Branch.getInstance(context).initSession({ params, error ->
      if (error == null && params != null) {
        val retriever = retrievers.remove(uri.toString())
        if (retriever != null) retriever(params) else AppBridge.reactNativeApp.openScreen(LegacyBranchDeeplink(params))
      }
    }, uri, activity)
    return true
  }

  companion object {
    private const val BRANCH_HOST = "go.links.example"
    private val retrievers = HashMap<String, (JSONObject) -> Unit>()

    /** The next resolution of this link goes to the retriever instead of opening a screen. */
    fun registerExternalDataRetriever(link: String, retriever: (JSONObject) -> Unit) {
      retrievers[link] = retriever
    }

    fun awaits(link: String?) = retrievers.containsKey(link)
  }
}
