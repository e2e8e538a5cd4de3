package com.sylara.core

import com.fasterxml.jackson.annotation.JsonCreator

/**
 *  Represents possible transitions used for navigation.
 *  Values are matched case-insensitively; unknown values map to [UNKNOWN].
 */
enum class Transition(val value: String) {
    UNKNOWN(""),
    PUSH("push"),
    PRESENT("present"),
    OPEN_TAB("openTab"),
    BACK("pop"),
    DISMISS("dismiss"),
    SHOW_INAPP_MESSAGE("showInAppMessage");

    /**
     * Prints the wire value, e.g. BACK prints "pop".
     */
    override fun toString(): String =
        value

    companion object {
        /**
         * Jackson calls this when reading JSON. Unknown values become UNKNOWN instead of failing.
         */
        @JsonCreator @JvmStatic fun forValue(value: String): Transition = fromString(value)

        /**
         * Matching ignores case, e.g. "OPENTAB" gives OPEN_TAB. A null or unmatched value yields
         * defaultTransition, or UNKNOWN if none is given.
         */
        fun fromString(value: String?, defaultTransition: Transition? = null): Transition =
            values().firstOrNull { it.value.lowercase() == value?.lowercase() } ?: defaultTransition ?: UNKNOWN

    }

}
