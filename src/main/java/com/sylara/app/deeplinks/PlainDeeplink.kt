package com.sylara.app.deeplinks

import android.net.Uri
import com.sylara.core.NavigationConfig
import com.sylara.core.utils.bundleOf

open class PlainDeeplink(uri: Uri?) : NavigationConfig() {
  init {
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
            // A parameter without "=" carries no value and is left out.
            queries.forEach {
              // The split happens on the first "=" only, so "?id=7&tab=a=b" yields id "7" and tab
              // "a=b".
              val pair = it.split("=", limit = 2)
              if (pair.size > 1) state.putString(pair[0], pair[1])
            }

            state
          }
        }
      }
    }
  }
}
