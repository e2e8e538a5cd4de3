/*
 * A UI event carrying a counter value for a tab, with a badge flag.
 */
package com.sylara.navigation.ui.events

import com.sylara.dependencies.events.UIEvent

class UpdateCountersEvent(
  val tab: String,
  val value: Int,
  val shouldUpdateApplicationAppBadge: Boolean
) : UIEvent()
