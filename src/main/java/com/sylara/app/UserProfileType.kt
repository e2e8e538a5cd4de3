/*
 * Lists profile types whose values equal their names; from matches exactly, otherwise null.
 */
package com.sylara.app

enum class UserProfileType(val value: String) {
    JOB_SEARCH("JOB_SEARCH"),
    BUSINESS("BUSINESS"),
    SERVICE_REQUESTER("SERVICE_REQUESTER"),
    SERVICE_PROVIDER("SERVICE_PROVIDER");

    companion object {
        fun from(value: String?): UserProfileType? = entries.firstOrNull { it.value == value }
    }
}
