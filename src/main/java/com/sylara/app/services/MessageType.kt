/*
 * Turns a payload's type string into a MessageType, ignoring case; null or unmatched strings
 * become Unknown.
 */
package com.sylara.app.services

enum class MessageType(val value: String) {
    Unknown(""),
    Message("message"),
    Error("error"),
    Application("application");

    companion object {
        fun from(value: String?): MessageType = MessageType.entries.firstOrNull {
            it.value.equals(value, true)
        } ?: MessageType.Unknown
    }
}
