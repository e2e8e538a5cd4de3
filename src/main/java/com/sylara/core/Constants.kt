/*
 * Shared key string and NOT_SPECIFIED, an integer sentinel of -1.
 */
package com.sylara.core

object Constants {
    const val MARK_OF_DEATH_KEY = "MARK_OF_DEATH_KEY"

    const val NOT_SPECIFIED = -1

}
