/*
 * Event name with optional Bundle props; valid only when the name is non-empty.
 */
package com.sylara.core

import android.os.Bundle

open class AnalyticsParams(
    val name: String?,
    val props: Bundle? = null
) {
    val isValid: Boolean get() = name != null && name.isNotEmpty()

}
