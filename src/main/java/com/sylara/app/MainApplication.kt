/*
 * Installs an updated security provider through Google Play services so network connections can
 * use newer TLS. If that fails, it shows a Play services error notification instead of throwing.
 */
package com.sylara.app

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

internal fun Context.enableModernTLS() {
    try {
        ProviderInstaller.installIfNeeded(this)
    } catch (e: GooglePlayServicesRepairableException) {
        // A repairable failure only gets the notification, and the function returns without the
        // updated provider.
        GoogleApiAvailability.getInstance()
            .showErrorNotification(applicationContext, e.connectionStatusCode)
    } catch (e: GooglePlayServicesNotAvailableException) {
        // When Play services is unavailable, the error code is also passed to Logger.e.
        GoogleApiAvailability.getInstance()
            .showErrorNotification(applicationContext, e.errorCode)
        Logger.e("Can't enable Modern TLS Support")
    }
}
