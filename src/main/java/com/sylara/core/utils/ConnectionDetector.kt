/*
 * Reports whether the active network has internet capability. It answers false when the context is
 * null, when the connectivity service is missing, or when there is no active network.
 */
package com.sylara.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectionDetector(private val context: Context?) {
    val isConnectedToInternet: Boolean
        get() {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
}
