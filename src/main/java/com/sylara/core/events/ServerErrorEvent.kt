/*
 * A UI event whose optional message reads back as the unexpected_error string when null or blank.
 */
package com.sylara.core.events

import com.sylara.app.R
import com.sylara.core.utils.Strings

class ServerErrorEvent(
    val message: String? = null,
    val sticky: Boolean = false
) : UIEvent() {

    fun getErrorMessage(): String {
        return if (message.isNullOrBlank()) Strings.getText(R.string.unexpected_error) else message
    }

}
