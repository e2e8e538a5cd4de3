package com.sylara.app.deeplinks

import android.net.Uri

open class LinkedInDeeplink(uri: Uri?) {
  var code = ""

  val isValid: Boolean
    get() = code.isNotEmpty()

  init {
    if (uri != null && uri.scheme == "sylara" && uri.host == "linkedin") {
      code = uri.getQueryParameter("code") ?: ""
    }
  }
}
