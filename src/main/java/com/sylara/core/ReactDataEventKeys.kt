/*
 * Data event kinds, each paired with the string code for it.
 */
package com.sylara.core

enum class ReactDataEventKeys(val code: String) {
    LinkedInAuthorisationCode("linkedin-authorisation-code");

}
