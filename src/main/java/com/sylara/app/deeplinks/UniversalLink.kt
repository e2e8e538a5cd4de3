/*
 * A NavigationConfig subclass that adds no members, so all behaviour is inherited.
 */
package com.sylara.app.deeplinks

import com.sylara.core.NavigationConfig

class UniversalLink : NavigationConfig()
