/*
 * Records install attribution from Firebase Dynamic Links. handle asks Firebase to resolve the
 * intent's link, then fetches the installation ID and passes it, with the link extensions, to
 * InstallAttributionTracker. Constructing the handler turns on Crashlytics collection.
 */
package com.sylara.app.deeplinks

import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.installations.FirebaseInstallations
import com.sylara.core.analytics.InstallAttribution
import com.sylara.core.analytics.InstallAttributionTracker
import com.sylara.core.ui.utils.IntentHandler

class FirebaseIntentHandler(val context: Context) : IntentHandler {
  init {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
  }

  override fun handle(context: Context, intent: Intent): Boolean {
    FirebaseDynamicLinks.getInstance()
      .getDynamicLink(intent)
      .addOnSuccessListener() { pendingDynamicLinkData ->
        if (pendingDynamicLinkData?.link == null) return@addOnSuccessListener

        FirebaseInstallations.getInstance().getId().addOnCompleteListener { task ->
          val instanceId = task.result
          val attribution = InstallAttribution.fromFirebaseData(instanceId, pendingDynamicLinkData.extensions)
          InstallAttributionTracker.track(attribution)
        };
      }

    val deeplinkIntentKey = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
    // This is computed at once from the intent extras, without waiting for the asynchronous lookup
    // above, so true only means the intent carries dynamic-link data.
    return intent.extras != null && intent.extras!!.containsKey(deeplinkIntentKey)
  }
}
