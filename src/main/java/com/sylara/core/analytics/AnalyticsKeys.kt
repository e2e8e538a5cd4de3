/*
 * Holds shared analytics property keys as compile-time string constants.
 */
package com.sylara.core.analytics

object AnalyticsKeys {
    const val failureReason = "failure reason"
    const val firstTime = "first time"
}
