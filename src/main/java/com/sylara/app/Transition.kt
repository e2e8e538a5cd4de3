/*
 * Pairs each screen transition with its string value, and looks values up by string without regard
 * to case.
 */
package com.sylara.app

/**
 * The style of transition between screens.
 */
enum class Transition(val value: String) {
    PUSH("push"),
    PRESENT("present"),
    OPEN_TAB("openTab"),
    BACK("pop"),
    DISMISS("dismiss"),
    SHOW_INAPP_MESSAGE("showInAppMessage");

    companion object {
        /**
         * Returns null for a null or unknown string; for example, "POP" gives BACK, while "back"
         * gives null.
         */
        fun fromString(value: String?): Transition? =
            Transition.entries.firstOrNull { it.value.lowercase() == value?.lowercase() }
    }
}
