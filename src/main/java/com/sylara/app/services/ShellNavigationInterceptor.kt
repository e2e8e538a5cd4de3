/*
 * Intercepts shell navigation to the "web-page" screen and opens its URL in a Custom Tab of an
 * installed browser, returning true only when the tab was launched. The activity-result launcher
 * reports the tab's dismissal to React Native as NATIVE_SCREEN_DISMISSED, carrying the _storeKey
 * that handle saved just before launching, and then clears it. Any other screen, a missing URL, a
 * destroyed activity or no suitable browser leaves handle returning false.
 */
package com.sylara.app.services

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import com.sylara.core.AppBridge
import com.sylara.shell.ShellNavigationInterceptorInterface

class ShellNavigationInterceptor(private val context: FragmentActivity) : ShellNavigationInterceptorInterface {
    private var _storeKey: String? = null

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this object has
     * to be built early in the activity's life.
     */
    private val customTabLauncher = context.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        AppBridge.getReactNativeApp().dispatchAction(
            "NATIVE_SCREEN_DISMISSED",
            _storeKey?.let { mapOf("_storeKey" to it) } ?: emptyMap()
        )
        // Only one key is held at a time; a second launch before dismissal overwrites the first
        // key.
        _storeKey = null
    }

    override fun handle(screenId: String?, state: Bundle?) : Boolean {
        if (screenId == "web-page") {
            // Any exception from parsing or launching is caught and the method falls through to
            // return false.
            try {
                val url = state?.getString("url")?.let { Uri.parse(it) }
                if (url != null) {
                    if (!context.isDestroyed) {
                        // With no Custom Tabs browser the block is skipped and navigation is left
                        // to the caller.
                        getCustomTabsPackage(context)?.let {
                            val customTabsIntent = CustomTabsIntent.Builder()
                                .setToolbarColor(Color.parseColor("#0E54FF"))
                                .build()
                            customTabsIntent.intent.setPackage(it)
                            _storeKey = state?.getString("_storeKey")
                            customTabLauncher.launch(
                                customTabsIntent.intent.apply {
                                    data = url
                                }
                            )
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return false
    }

    /**
     * Queries apps for a browsable http VIEW intent, drops this app's own package, and returns the
     * first remaining package, in PackageManager's order, that also resolves the Custom Tabs
     * service; null if none does.
     */
    private fun getCustomTabsPackage(context: Context): String? {
        val pm: PackageManager = context.packageManager
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Get all apps that can handle VIEW intents.
        val resolvedActivityList: List<ResolveInfo> =
            pm.queryIntentActivities(activityIntent, 0)
        val alternateBrowsers = resolvedActivityList
            .map { it.activityInfo.packageName }
            .filter { !it.equals(context.packageName) }
        // Pick the first browser that also resolves the Custom Tabs service.
        return alternateBrowsers.find {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(it)
            return@find pm.resolveService(serviceIntent, 0) != null
        }
    }
}
