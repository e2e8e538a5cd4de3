/*
 * Reads a navigation target from a JSON object whose "data" field holds a nested JSON string:
 * "object" becomes screenId, and "key", when present, becomes a one-entry state bundle.
 */
package com.sylara.app.deeplinks

import com.sylara.core.NavigationConfig
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.utils.bundleOf
import org.json.JSONObject

class LegacyBranchDeeplink(input: JSONObject?) : NavigationConfig() {
  init {
    // optString gives an empty string rather than null for a missing key, so only a null input
    // skips parsing.
    val dataString = input?.optString("data")
    val data = if (dataString != null) toJsonObject(dataString) else null
    val bundle = if (data != null) toBundle(data) else null

    if (bundle != null) {
      screenId = bundle.getString("object")
      state = bundle.getString("key")?.let { bundleOf("key" to it) }
    }
  }
}
