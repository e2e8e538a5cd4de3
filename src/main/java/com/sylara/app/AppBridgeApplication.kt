/*
 * Contract the application implements for foreground state, current user, forwarded actions and
 * store country.
 */
package com.sylara.app

interface AppBridgeApplication {

    fun isInForeground(): Boolean

    val currentUserId: String?

    fun onActionReceived(rootTag: Int, type: String, payload: String)

    fun onAppStoreCountryCode(countryCode: String)
}
