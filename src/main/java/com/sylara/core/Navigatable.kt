/*
 * Adds an optional preset role and analytics parameters to navigation configuration.
 */
package com.sylara.core

import com.sylara.core.models.Role

open class Navigatable(var predefinedRole:Role = Role.None, var analytics:AnalyticsParams? = null) : NavigationConfig() {}
