/*
 * Holds a starting JSON array of tabs, plus other tab arrays keyed by a variant string.
 */
package com.sylara.shell.model

import com.google.gson.JsonArray

data class TabBarConfig(
    val initialTabs: JsonArray,
    val tabsByVariant: Map<String, JsonArray>
)
