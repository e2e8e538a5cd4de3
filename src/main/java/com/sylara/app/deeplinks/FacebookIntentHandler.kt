/*
 * Turns incoming and deferred app links into AuthDeeplink objects. When one is valid and carries a
 * user experience, it dispatches SET_AUTHORIZATION_EXPERIENCE to the React Native side through
 * AppBridge. Constructing the handler starts a deferred-link fetch, handle covers links in the
 * launching intent, and both paths meet in handleDeeplink.
 */
package com.sylara.app.deeplinks

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.applinks.AppLinkData
import com.sylara.core.AppBridge
import com.sylara.core.ui.utils.IntentHandler

class FacebookIntentHandler(val activity: Activity) : IntentHandler {
  init {
    fetchDeferredAppLinkData(activity)
  }

  override fun handle(context: Context, intent: Intent): Boolean {
    val data = intent.data
    val deeplink = AuthDeeplink(data)
    handleDeeplink(deeplink)
    // The result reports validity only, so a valid link without a user experience still returns
    // true but dispatches nothing.
    return deeplink.isValid()
  }

  companion object {
    fun handleDeeplink(deeplink: AuthDeeplink) {
      if (deeplink.isValid() && deeplink.userExperience != null) {
        AppBridge.reactNativeApp.dispatchAction(
          "SET_AUTHORIZATION_EXPERIENCE",
          mapOf(
            "payload" to mapOf(
              "userExperience" to deeplink.userExperience!!.value
            )
          )
        )
      }
    }

    fun fetchDeferredAppLinkData(context: Context) {
      AppLinkData.fetchDeferredAppLinkData(context, object : AppLinkData.CompletionHandler {
        override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
          // Process app link data
          if (appLinkData?.targetUri != null) {
            val deeplink = AuthDeeplink(appLinkData.targetUri)
            handleDeeplink(deeplink)
          }
        }
      })
    }
  }
}
