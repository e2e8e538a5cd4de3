package com.sylara.app.deeplinks

import android.net.Uri
import com.sylara.core.NavigationConfig
import com.sylara.core.utils.bundleOf

open class PlainDeeplink(uri: Uri?) : NavigationConfig() {
  init {
    // Other schemes leave screenId and state unset.
    if (uri != null && uri.scheme == "sylara") {
      when (uri.host) {
        "kiosk" -> {
          screenId = "kiosk"
          state = null
        }
        else -> {
          screenId = uri.host
          state = uri.query?.split("&")?.let { queries ->
            val state = bundleOf()
            queries.forEach {
              val (key, value) = it.split("=")
              state.putString(key, value)
            }

            state
          }
        }
      }
    }
  }
}
