/*
 * Holds one shared instance of each preferences store, loaded on first access.
 */
package com.sylara.core.state

object Preferences {
    @JvmField
    var app = AppPreferences()
    @JvmField
    var api = ApiPreferences()
    @JvmField
    var user = UserPreferences()
}
